package com.health.aimanager.member.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxUserInfo;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import appserver.AppServerStandIn;
import app.util2.PreferenceStore;
import permission.PrivacyHelper;

/** Test setup for the account jobs: the server stand-in on loopback, the app's HTTP set up as Apoo00on does it. */
public final class AccountServer {
    private AccountServer() {
    }

    public static AppServerStandIn start() throws Exception {
        AppServerStandIn server = AppServerStandIn.start("YOUR_APP_ID", "YOUR_APP_SECRET");
        // The HTTP setup casts the test's Application to Apoo00on, so any other Application class
        // throws ClassCastException here.
        PrivacyHelper.authUserAgreement();
        ((Apoo00on) RuntimeEnvironment.getApplication()).initRxeasyHttp();
        return server;
    }

    /** The test's own sign-in: a WeChat user as the login code stores it, reported to the server. */
    public static void signIn(FragmentActivity activity, String openId) throws Exception {
        WxUserInfo info = new WxUserInfo();
        info.setOpenid(openId);
        info.setNickname("测试用户");
        // The login flag and the user info are stored before the post, and the saved login bean is
        // passed along; on a first sign-in that bean may be null.
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", true);
        VipPayHelper.setWxUserInfo(info);
        VipPayHelper.postUserLoginToDB(activity, true,
                PreferenceStore.getInstance().getObject("geted_userlogin_bean_local", UserLoginApi.Bean.class));
        // A stored bean carrying a myProductUnionId shows that the server's reply has been saved.
        waitFor(() -> {
            UserLoginApi.Bean b = PreferenceStore.getInstance().getObject("geted_userlogin_bean_local", UserLoginApi.Bean.class);
            return b != null && b.getMyProductUnionId() != null;
        });
    }

    /**
     * The condition is checked before any idle, so a condition that already holds returns after
     * one final idle. Unlike TabHost.waitFor, this one fails with "timed out" after 30 s instead
     * of returning quietly.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Drains whatever the last background post queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
