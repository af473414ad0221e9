/*
 * Account centre tests run against a local AppServerStandIn that is started before each test and
 * stopped after it. Each test signs in through AccountServer and then drives the screen. Logout
 * confirms in a dialog and clears the local login. Deletion goes through a second screen and a
 * confirmation, then removes the server's login row. A pay notice sent by the app itself must not
 * make either the server-reported or the local status paid.
 */
package com.health.aimanager.member.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.health.aimanager.TabHost.assertOnScreen;
import static com.health.aimanager.TabHost.inDialog;

import android.content.Intent;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.UserPayNotifyApi;
import com.health.aimanager.ibook.httpdemo.http.model.HttpData;
import com.kongzue.baseokhttp.util.JsonMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServerStandIn;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import eventbus.EventObserver;
import eventbus.LiveEventBus;
import com.hjq.http.EasyHttp;

/** Account centre: logout and deletion against the server stand-in; the paid state comes only from the payment provider. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    AppServerStandIn server;

    @Before
    public void up() throws Exception {
        // Paired with down, which stops this server after every test.
        server = AccountServer.start();
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void logoutSignsOut() throws Exception {
        PersonalMessageActivity centre = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        AccountServer.signIn(centre, "wx-open-out");
        assertOnScreen(centre.findViewById(R.id.tv_btn_text));
        centre.findViewById(R.id.tv_btn_text).performClick();
        // The logout confirmation is a dialog, and its tv_sure is clicked once the dialog is
        // shown.
        AccountServer.waitFor(() -> inDialog(R.id.tv_sure) != null);
        inDialog(R.id.tv_sure).performClick();
        // The local login flag is cleared and the account screen closes.
        assertFalse(VipPayHelper.getUserLoginedStatusLocal());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void deletionRemovesTheAccountAndSignsOut() throws Exception {
        PersonalMessageActivity centre = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        AccountServer.signIn(centre, "wx-open-del");
        // Signing in wrote exactly one userLogin row on the server.
        assertEquals(1, server.rows("userLogin").size());
        assertOnScreen(centre.findViewById(R.id.tv_btn_cancellation));
        centre.findViewById(R.id.tv_btn_cancellation).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // The destroy screen is built from the captured intent, so it keeps the extras the centre
        // put in.
        DestroyPersonalMessageActivity screen = Robolectric.buildActivity(DestroyPersonalMessageActivity.class, next).setup().get();

        assertOnScreen(screen.findViewById(R.id.tv_sure));
        // Deletion needs two confirmations: first the screen's own sure button, then the dialog's.
        screen.findViewById(R.id.tv_sure).performClick();
        AccountServer.waitFor(() -> inDialog(R.id.tv_sure) != null);
        inDialog(R.id.tv_sure).performClick();
        TextView result = screen.findViewById(R.id.tv_content_vip);
        // The result text fills in once the server's reply arrives.
        AccountServer.waitFor(() -> result.getText().length() > 0);

        assertEquals("注销账号成功", result.getText().toString());
        assertTrue(server.rows("userLogin").isEmpty());
        assertFalse(VipPayHelper.getUserLoginedStatusLocal());
    }

    @Test
    public void appsOwnPayNoticeDoesNotMakeTheUserPaid() throws Exception {
        PersonalMessageActivity host = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        AccountServer.signIn(host, "wx-open-pay");
        JsonMap notice = new JsonMap();
        notice.put("outTradeNo", "T1");
        notice.put("myProductUnionId", VipPayHelper.getMyProductUnionId());
        notice.put("tradeState", "SUCCESS");
        notice.put("vipPayStatus", "1");
        notice.put("vipEndDay", "2099-12-31");
        // One-element arrays let the anonymous callbacks write results that the test reads.
        boolean[] answered = new boolean[1];
        EasyHttp.post(host).api(new UserPayNotifyApi().setApiAddValue("insert")).body(new JsonBody(notice))
                .request(new HttpCallback<HttpData<Object>>(null) {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        // Success and failure both just end the wait; the outcome of the post
                        // itself is not asserted.
                        answered[0] = true;
                    }

                    @Override
                    public void onFail(Exception e) {
                        answered[0] = true;
                    }
                });
        AccountServer.waitFor(() -> answered[0]);

        String[] status = new String[1];
        // observeForever needs no lifecycle owner, so the status event is caught whenever it is
        // posted.
        LiveEventBus.getDefault("get_paystatement_vippaystatus").observeForever(new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                status[0] = String.valueOf(value);
            }
        });
        // Asks for this product's pay status. The answer comes back as an event on the bus
        // observed above.
        VipPayHelper.getVipPayStatusByPayStatementMyProductUnionId(host, true, VipPayHelper.getMyProductUnionId());
        AccountServer.waitFor(() -> status[0] != null);
        // The not-a-member message shows that the notice claiming success did not grant
        // membership.
        assertEquals("您还不是会员", status[0]);
        // The local VIP flag stays off as well.
        assertFalse(VipPayHelper.getVipStatusLocal());
    }
}
