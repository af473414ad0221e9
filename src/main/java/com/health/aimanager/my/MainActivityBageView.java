/*
 * Demonstrates badge views. The activity sets fixed counts on a badge layout and a badge image and
 * gives three badge text views their own click behaviour. It also subscribes on the default
 * EventBus to MessagePayload events, which set the third badge to 10. The subscription is made in
 * onCreate and removed in onDestroy.
 */
package com.health.aimanager.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.health.aimanager.ibook.R;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.my.badgeview.BadgeLinearLayout;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.health.aimanager.stepview.master.StepViewActivity;

import java.util.Random;

import app.badge2.DensityUtil;

import app.message.MessagePayload;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityBageView  extends Activity {

    public BadgeTextView badgeView;

    /**
     * MAIN thread mode delivers events on the main thread, so the handler can touch the badge view
     * directly; the payload itself is not read.
     */
    @Subscribe(threadMode  = ThreadMode.MAIN)
    public void  Event(MessagePayload messagePayload)
    {
        badgeView.setBadgeCount(10);
        badgeView.setBadgeShown(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_badgeview);
        EventBus.getDefault().register(this);
        BadgeLinearLayout  badgeLinearLayout = (BadgeLinearLayout) findViewById(R.id.test_linear2);
        badgeLinearLayout.setBadgeCount(20);

        BadgeImageView bageLayoutOpen = (BadgeImageView) findViewById(R.id.mainmanger_layoutid_fragment_main_content_wx_pic_0);
        bageLayoutOpen.setBadgeCount(2);
        bageLayoutOpen.setImageResource(R.drawable.main_cleaned_ok);


        // Declared final so the anonymous click listener can capture it.
        final  BadgeTextView badgeTv1 = (BadgeTextView) findViewById(R.id.badge_tv1);
        badgeTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                badgeTv1.setBadgeCount(87);
            }
        });

        final  BadgeTextView badgeTv2 = (BadgeTextView) findViewById(R.id.badge_tv2);
        badgeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click picks a random top padding of 0 to 9 dp and right padding of 0 to 49
                // dp, converted to pixels, then a black badge with a count from 0 to 99.
                badgeTv2.setPaddingTop(DensityUtil.dip2px(v.getContext(), new Random()
                        .nextInt(10)));
                badgeTv2.setPaddingRight(DensityUtil.dip2px(v.getContext(), new Random()
                        .nextInt(50)));
                badgeTv2.setBadgeColor(Color.BLACK);
                badgeTv2.setBadgeCount(new Random().nextInt(100));
            }
        });

         badgeView = (BadgeTextView) findViewById(R.id.badge_tv3);
        badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is cleared and hidden before StepViewActivity is opened.
                badgeView.setBadgeCount(0);
                badgeView.setBadgeShown(false);
                Intent intent = new Intent();
                intent.setClass(MainActivityBageView.this, StepViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only a subscriber that is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
