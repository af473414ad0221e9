package com.health.aimanager.manager.mainmanager.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.raldemex.BaseSplashActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.my.AgreementActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import permission.IntegrityChecker;

import app.util.ToastUtils2;

public class AboutActivity extends BaseSplashActivity {

    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.about_code_img)
    ImageView aboutCodeImg;
    @BindView(R.id.qq_code_name_tv)
    TextView qqCodeNameTv;
    @BindView(R.id.public_name_tv)
    TextView publicNameTv;
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;
    @BindView(R.id.company_name_tv)
    TextView companyNameTv;
    @BindView(R.id.check_update_layout)
    RelativeLayout checkUpdateBtnText;
    @BindView(R.id.user_protocol_layout)
    RelativeLayout userProtocolBtnText;
    @BindView(R.id.user_member_layout)
    RelativeLayout userMenber;

    @BindView(R.id.rl_privacy_policy)
    RelativeLayout rl_privacy_policy;
    @BindView(R.id.work_name_tv)
    TextView work_name_tv;

    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @BindView(R.id.feedback_info)
    TextView feedback_info;
    @BindView(R.id.rl_fans)
    RelativeLayout rl_fans;
    @BindView(R.id.rl_good)
    RelativeLayout rl_good;

    public Unbinder unbinder;

    /**
     * Reads the APP_CHANNEL entry from this app's manifest meta-data through the shared package
     * manager, locking on that manager object. Any exception, such as a null metaData bundle,
     * leaves the default "error channel". If the bundle exists but lacks the key, Bundle.getString
     * returns null instead.
     */
    public static String getAppChannelID() {
        String channelId = "error channel";
        try {
            ApplicationInfo applicationInfo;
            synchronized (Apoo00on.getPackManager()) {
                applicationInfo = Apoo00on.getPackManager().getApplicationInfo(Apoo00on.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            }
            channelId = applicationInfo.metaData.getString("APP_CHANNEL");
        } catch (Exception e) {
        }
        return channelId;
    }

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        // Runs after the base theme is applied and asks ImmersionBar to handle soft-keyboard
        // resizing for this window.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    /**
     * Replaces the current primary clip with a plain-text clip that has a null label, so earlier
     * clipboard content is lost.
     */
    public final void copyToClipboard(String connectMsg){
        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, connectMsg);
        cmb.setPrimaryClip(clip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp_about;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Must run after views are bound, because it writes to companyNameTv. If the integrity check
     * fails, it shows a dialog that cannot be cancelled, so the user can only tap the button,
     * which finishes the activity. If building or showing the dialog throws, the activity finishes
     * at once. Both paths cast mContext to Activity, so mContext must be an Activity.
     */
    public final void initData() {
        companyNameTv.setText("版权所有©companyName");
        IntegrityChecker vf = new IntegrityChecker(mContext);
        if (!vf.check()) {
            try {
                new AlertDialog.Builder(mContext, com.health.aimanager.R.style.Theme_AppCompat_Light_Dialog).setMessage(AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA==")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity a = (Activity)mContext;
                        a.finish();
                    }
                }).setCancelable(false).create().show();
            } catch (Throwable e) {
                Activity a = (Activity)mContext;
                a.finish();
                e.printStackTrace();
            }
        }
    }


    /**
     * Counts taps on appNameTv and is reset to 0 on every third tap.
     */
    public int clickCount;
    /**
     * Holds the last three tap times on work_name_tv in uptime milliseconds, oldest at index 0.
     * The slots stay 0 until that many taps are recorded.
     */
    public final long[] clickTimes = new long[3];

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    @Override
    public void initView() {
        // Binding must come first, because every view field below is null until ButterKnife fills
        // it. The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        versionNameTv.setText("当前版本号:" + DeviceUtils2.getAppVersionName(this));
        setBackTitle(DeviceUtils2.getContext().getString(R.string.about_msg));

        // When isFree() is true, the fan-group row, the rating row and the author note are hidden.
        // The note still gets text below but stays gone.
        if(DeviceUtils2.isFree()){
            rl_fans.setVisibility(View.GONE);
            rl_good.setVisibility(View.GONE);
            work_name_tv.setVisibility(View.GONE);
        }
        initData();
        // A second, separate check picks the note's text. On failure it shows the same
        // AppPreferences.getHttpTempoolooloo string that initData's dialog uses; otherwise it
        // shows a fixed thank-you note.
        IntegrityChecker vf = new IntegrityChecker(mContext);
        if (!vf.check()) {
            work_name_tv.setText(AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="));
        } else {
            work_name_tv.setText("作者语：软件是作者辛勤之作，如若喜欢，希望可以去下载的市场中评论支持作者或介绍给朋友用，谢谢！ \n");
        }
    }

    /**
     * user_member_layout is listed here but has no case below, so its taps reach default and do
     * nothing.
     */
    @OnClick({R.id.app_name_tv, R.id.about_code_img, R.id.back_rl, R.id.user_protocol_layout, R.id.user_member_layout, R.id.rl_privacy_policy, R.id.work_name_tv,
            R.id.rl_feedback,R.id.rl_fans,R.id.rl_good
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finishAfterTransition();
                break;
            case R.id.app_name_tv:
                // Every third tap shows a fixed long toast and resets the counter. For example,
                // taps 1 and 2 do nothing, tap 3 shows the toast, and tap 6 shows it again.
                clickCount++;
                if (clickCount == 3) {
                    try {
                        ToastUtils2.showLong("2021.09.11");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clickCount = 0;
                }

                break;
            case R.id.user_protocol_layout:
                //用户协议
                if(DeviceUtils2.isFastClick())return;
                Intent agreement = new Intent(AboutActivity.this, AgreementActivity.class);
                agreement.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(agreement);
                break;
            case R.id.rl_privacy_policy:
                if(DeviceUtils2.isFastClick())return;
                Intent intent = new Intent(AboutActivity.this, AgreementActivity.class);
                // Opens the same activity as the user agreement. The "code" extra of 2 is the only
                // difference; the agreement launch sends no extra.
                intent.putExtra("code", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                if(DeviceUtils2.isFastClick())return;
                // Reveals the hidden text. Only when isFree() is true is its text replaced;
                // otherwise the layout's own text shows.
                feedback_info.setVisibility(View.VISIBLE);
                if(DeviceUtils2.isFree()){
                    feedback_info.setText("若有建议反馈，请联系作者：feedback@company.example");
                }
                break;
            case R.id.rl_fans:
                if(DeviceUtils2.isFastClick())return;
                // Copies a fixed group number and confirms it with a short toast.
                copyToClipboard("123456789");
                Toast.makeText(this, "已复制QQ群号123456789", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_good:
                if(DeviceUtils2.isFastClick())return;
                // Picks a store by testing the channel_id string resource in order, with the
                // DeviceUtils2 check placed between the string compares, and the first match wins.
                // Each match opens this app's detail page in a different store package through
                // FileCleaner.launchAppDetail. Any other channel only shows a toast asking the
                // user to rate in a store.
                String channel_id = DeviceUtils2.getContext().getString(R.string.channel_id);
                if(channel_id.equals("20210921")){
                    FileCleaner.launchAppDetail(AboutActivity.this, "com.health.aimanager","com.huawei.appmarket");
                }else if(DeviceUtils2.isXiaoer_20211029()){
                    FileCleaner.launchAppDetail(AboutActivity.this, "com.health.aimanager", "com.xiaomi.market");
                }else if(channel_id.equals("20211030")){
                    FileCleaner.launchAppDetail(AboutActivity.this, "com.health.aimanager","com.heytap.market");
                }else if(channel_id.equals("20211101")){
                    FileCleaner.launchAppDetail(AboutActivity.this, "com.health.aimanager","com.bbk.appstore");
                }else if(channel_id.equals("20211102")){
                    FileCleaner.launchAppDetail(AboutActivity.this, "com.health.aimanager","com.tencent.android.qqdownloader");
                }else{
                    Toast.makeText(this, "请到应用商店评论", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.work_name_tv:
                // Example: taps at 10000, 11000 and 12500 ms leave [10000, 11000, 12500]. Since
                // 10000 is at least 12500 - 3000 = 9500, the check runs, but only on SDK above 21.
                // A fourth tap at 14500 gives [11000, 12500, 14500], and 11000 is below 11500, so
                // nothing happens.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                //记录左移，末位存入开机以来的时间；若三次点击都在3秒内则触发
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if(clickTimes[0] >= (SystemClock.uptimeMillis() - 3000) && Build.VERSION.SDK_INT > 21)
                {
                    IntegrityChecker vf = new IntegrityChecker(mContext);
                    if (!vf.check()) {
                        try {
                            new AlertDialog.Builder(mContext, com.health.aimanager.R.style.Theme_AppCompat_Light_Dialog).setMessage(AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA==")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Activity a = (Activity) mContext;
                                    a.finish();
                                }
                            }).setCancelable(false).create().show();
                        } catch (Throwable e) {
                            Activity a = (Activity) mContext;
                            a.finish();
                            e.printStackTrace();
                        }
                    }else{
                        // On a passing check, the toast shows the value from getAppChannelID,
                        // which can be "error channel" or null as described there.
                        ToastUtils2.showLong("官方版本，渠道号：" + getAppChannelID());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isCanShowSplash() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initView bound the views. unbind throws on
        // a second call, so it must run only once per binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
