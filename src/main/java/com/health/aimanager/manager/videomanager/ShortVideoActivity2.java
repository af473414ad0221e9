/*
 * Shows a single short-video cleanup screen by placing a fresh ShortVideoCleanFragment into
 * R.id.container. initView reads where the user came from off the intent, binds the title bar and
 * buttons, clears the fragment class's static shortVideoItems list and hands the origin to the new
 * fragment. The same list is cleared again in onDestroy so its items do not outlive the screen.
 * The favourites button opens PictureVideoCollectActivity, and both the back button and the title
 * close the activity.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.picturerecovery.PictureVideoCollectActivity;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import app.util2.DeviceUtils2;

import app.clean.video.ShortVideoCleanFragment;

public class ShortVideoActivity2 extends BaseFragmentActivity implements SelectedFragmentListener, View.OnClickListener {

    public String comeFrom = "";
    public boolean firstResume = true;

    public View favButton;



    public final void bindViews() {
        TextView titleText = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        titleText.setText(getString(R.string.mainmanager_short_video_title_0));
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        findViewById(R.id.videomanager_layoutid_only_replay_3).setOnClickListener(this);
        favButton = findViewById(R.id.videomanager_layoutid_only_fav_3);
        favButton.setOnClickListener(this);
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        // Sets the status bar colour as a side effect before returning the layout id.
        setStatusBarColor(R.color.mainmanager_transparanet_0);
        return R.layout.videomanager_only_short_video_3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // getStringExtra returns null when the key is absent, which replaces the empty
            // default, so comeFrom may be null when it is passed to the fragment.
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        DeviceUtils2.setStatuBarState(this, false, R.color.mainmanager_transparanet_0);
        bindViews();
        ShortVideoCleanFragment shortVideoCleanFragment = new ShortVideoCleanFragment();
        // The list is static and shared across instances, so leftovers from an earlier screen are
        // dropped before the new fragment uses it.
        ShortVideoCleanFragment.shortVideoItems.clear();
        shortVideoCleanFragment.setComefrom(comeFrom);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of that transaction not being kept in the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, shortVideoCleanFragment).commitAllowingStateLoss();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.videomanager_layoutid_only_fav_3:
                Intent intent = new Intent(ShortVideoActivity2.this, PictureVideoCollectActivity.class);
                startActivity(intent);
                break;

            case R.id.filemanager_layout_allfie_back_1:
            // Tapping the title closes the screen just as the back button does.
            case R.id.filemanager_layoutid_document_textview_title_7:
                finish();
                break;
        }
    }

    public void shortDataLoadComplete() {

    }


    @Override
    public void onDestroy() {
        ShortVideoCleanFragment.shortVideoItems.clear();
        // ImmersionBar 3 releases an activity's bar itself when the activity is destroyed.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty bundle is saved so the fragment state is not restored
        super.onSaveInstanceState(new Bundle());
    }
}
