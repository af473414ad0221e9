/*
 * Runs a membership purchase screen. onCreate inflates the layout, binds root and toolbar through
 * the matching ButterKnife binding class, colours the status bar from a saved theme value, and
 * sets up two nested radio groups. Their listeners keep the price and payType fields in step with
 * the chosen plan and payment method. choose reads payType and, only when the local login check
 * passes, builds an order. For WeChat it passes the order to VipPayHelper. The toolbar's
 * navigation button leads to onBackPressed.
 */
package com.health.aimanager.member;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.SpKeys;
import app.util2.AppPreferences;

public class VipMainAcitity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.root)

    ViewGroup root;

    @BindView(R.id.toolbar)

    Toolbar toolbar;



    public TextView priceNormal1View;

    public TextView priceNormal2View;

    public TextView priceNormal3View;



    public Button payGoButton;

    /**
     * Replaced in onCreate by the plan that starts checked, then by the plan listener; for
     * example, choosing rl_3month sets "9.99".
     */
    public String price = "0.01";

    /**
     * Holds "wx" or "zfb", the substrings that choose matches on.
     */
    public String payType = "wx";


    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_vip_main);

        // Must follow setContentView, because the binding looks views up from the window's decor
        // view and throws if root or toolbar is not there yet.
        ButterKnife.bind(this);



        // Reads the saved theme colour, falling back to SpKeys.themeColor when no value has been
        // stored.
        String statusColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(statusColor).navigationBarColor(R.color.backgroundColor).init();



        toolbar.setTitle(getString(R.string.会员特权));

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));



        priceNormal1View = findViewById(R.id.tv_price_normal1);

        priceNormal2View = findViewById(R.id.tv_price_normal2);

        priceNormal3View = findViewById(R.id.tv_price_normal3);

        payGoButton = findViewById(R.id.button_paygo);



        NestedRadioGroup groupMonth = findViewById(R.id.nestedGroup);

        // The OR keeps the existing paint flags and adds strike-through, which shows the normal
        // prices as crossed out.
        priceNormal1View.setPaintFlags(priceNormal1View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        priceNormal2View.setPaintFlags(priceNormal2View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        priceNormal3View.setPaintFlags(priceNormal3View.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



        NestedRadioLayout layoutYear = findViewById(R.id.rl_year);

        // The states are set before the checks below, so only rl_1month is checked and price
        // becomes "5.99"; because the checks run in order, the last checked layout would win.
        layoutYear.setChecked(false);



        NestedRadioLayout layoutMonth3 = findViewById(R.id.rl_3month);

        layoutMonth3.setChecked(false);



        NestedRadioLayout layoutMonth1 = findViewById(R.id.rl_1month);

        layoutMonth1.setChecked(true);



        if (layoutYear.isChecked()) price = "19.99";

        if (layoutMonth3.isChecked()) price = "9.99";

        if (layoutMonth1.isChecked()) price = "5.99";

        // Runs only on later selection changes; an id that is not one of the three layouts leaves
        // price unchanged.
        groupMonth.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(NestedRadioGroup group, @IdRes int checkedId) {

                if (checkedId == R.id.rl_year) {

                    price = "19.99";

                } else if (checkedId == R.id.rl_3month) {

                    price = "9.99";

                } else if (checkedId == R.id.rl_1month) {

                    price = "5.99";

                }

            }

        });



        NestedRadioGroup groupPay = findViewById(R.id.nestedGroup2);

        NestedRadioLayout wxPay = findViewById(R.id.rl_wxpay);

        wxPay.setChecked(true);

        NestedRadioLayout alipay = findViewById(R.id.rl_alipay);

        alipay.setChecked(false);



        // wxPay starts checked, so payType stays "wx"; if both were checked, "zfb" would win
        // because it is assigned last.
        if (wxPay.isChecked()) payType = "wx";

        if (alipay.isChecked()) payType = "zfb";



        groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(NestedRadioGroup group, @IdRes int checkedId) {

                if (checkedId == R.id.rl_wxpay) {

                    payType = "wx";

                } else if (checkedId == R.id.rl_alipay) {

                    payType = "zfb";

                }

            }

        });



    }



    /**
     * Does nothing when the local login status is false or payType is null.
     */
    public void choose(View view) {

        if (VipPayHelper.getUserLoginedStatusLocal()) {

            if (payType != null) {

                // Uses contains rather than equals, so any value that includes "wx" takes this
                // branch.
                if (payType.contains("wx")) {

                    WxAppPayInfo info = new WxAppPayInfo();

                    info.setDescription("季会员");

                    // The description, total and attach are fixed values; the selected price field
                    // is not read here.
                    info.setTotal(1);

                    info.setAttach("季会员自定义");

                    VipPayHelper.postWxPayData(this, true, info);

                } else if (payType.contains("zfb")) {

                    // Alipay order is only built here, it is not submitted
                    AliAppPayInfo info = new AliAppPayInfo();

                    info.setSubject("年会员");

                    info.setTotal("0.01");

                    info.setBody("年会员自定义");

                } else {

                    // Any payType that matches neither substring falls back to the same WeChat
                    // order as the first branch.
                    WxAppPayInfo info = new WxAppPayInfo();

                    info.setDescription("季会员");

                    info.setTotal(1);

                    info.setAttach("季会员自定义");

                    VipPayHelper.postWxPayData(this, true, info);

                }

            }

        }

    }



    private void onNavigationClick(View view) {

        onBackPressed();

    }



    /**
     * Only forwards to the superclass.
     */
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);



    }



    public void logoIn() {



    }

}
