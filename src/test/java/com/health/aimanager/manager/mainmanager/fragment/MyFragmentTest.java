/*
 * Hosts MyFragment alone in a small activity and runs it against an account server started for
 * each test. The first test picks the yearly plan and a pay method, and checks the order total on
 * the server. It then posts the pay result and waits for the tab to show that the user is not a
 * member. The second tries login from the dialog and finds the theme row blocked. It then signs
 * in, buys a month, marks the order paid and sees the row open BjszActivity. The third opens the
 * share and rate dialogs. up starts the server before adding the fragment and down stops it, so
 * each test gets its own server. Dialog views are found through inDialog, and fragment views
 * through the host's decor view.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.health.aimanager.TabHost.assertOnScreen;
import static com.health.aimanager.TabHost.inDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.manager.minemanager.BjszActivity;
import com.health.aimanager.member.view.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;
import appserver.AppServerStandIn;
import eventbus.EventObserver;
import eventbus.LiveEventBus;

/** The Mine tab hosted alone: VIP purchase, login and the VIP gate, share and rate. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /** The tab host's part that MyFragment needs (MainTabActivity implements it). */
    public static class Host extends AppCompatActivity implements SelectedFragmentListener {
        /**
         * This is left empty because the tests never check which fragment the host reports as
         * selected.
         */
        @Override
        public void setSelectedFragment(BackHandledFragment selectedFragment) {
        }
    }

    /**
     * The server is started in up and stopped in down; its rows are read to see orders and pay
     * statements.
     */
    AppServerStandIn server;
    AppCompatActivity host;
    MyFragment mine;

    @Before
    public void up() throws Exception {
        server = AccountServer.start();
        host = Robolectric.buildActivity(Host.class).setup().get();
        mine = new MyFragment();
        // Start behind the tamper check that the tab's first load runs (ApkNameCheckTask exits here).
        mine.needLoad = false;
        // commitNow adds the fragment synchronously, but its view is still awaited before any test
        // looks up views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        AccountServer.waitFor(() -> mine.getView() != null);
    }

    @After
    public void down() {
        server.stop();
    }

    View find(int id) {
        // The whole window is searched, because the fragment sits under the host's
        // android.R.id.content.
        return host.getWindow().getDecorView().findViewById(id);
    }

    /** Plan and pay method picked in the dialog, the order reaches the server and comes back unpaid. */
    @Test
    public void vipOrderGoesToTheServerAndComesBackUnpaid() throws Exception {
        AccountServer.signIn(host, "wx-open-6");
        // A one-element array lets the anonymous observer write the value; it stays null until the
        // order info event arrives.
        String[] orderInfo = new String[1];
        // The observer is registered before the dialog opens, so the event posted after the pay
        // click is not missed.
        LiveEventBus.getDefault("get_alipayinfo").observeForever(new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                orderInfo[0] = String.valueOf(value);
            }
        });
        mine.showVipDailog(host, "mycenter");
        // The dialog's views appear after showVipDailog returns, so the test waits until the pay
        // method row can be found.
        AccountServer.waitFor(() -> inDialog(R.id.rl_alipay) != null);
        assertOnScreen(inDialog(R.id.button_paygo));
        assertOnScreen(inDialog(R.id.btn_close));
        assertNotNull(((ImageView) inDialog(R.id.btn_close)).getDrawable());
        inDialog(R.id.rl_year).performClick();
        inDialog(R.id.rl_alipay).performClick();
        inDialog(R.id.button_paygo).performClick();
        AccountServer.waitFor(() -> orderInfo[0] != null);
        // The yearly plan picked above must reach the server as an order total of 19.99 on the
        // first order row.
        assertEquals("19.99", server.rows("order").get(0).get("total"));

        // The order info from the event goes to PayTask.payV2, and its resultStatus is posted back
        // as the statement; nothing is paid, so the local VIP flag stays false.
        String status = new PayTask(host).payV2(orderInfo[0], true).get("resultStatus");
        VipPayHelper.postAliPayStatementToDB(host, true, status);
        AccountServer.waitFor(() -> server.rows("userPayStatement").size() == 1);
        // The app asks for the VIP state after the statement and shows the answer on the tab: not a member.
        AccountServer.waitFor(() -> "您还不是会员".contentEquals(((TextView) find(R.id.user_date)).getText()));
        assertFalse(VipPayHelper.getVipStatusLocal());
    }

    /** QQ login from the login dialog answers not signed in; the theme screen stays closed until the user is signed in and paid. */
    @Test
    public void loginFailsAndTheVipGateOpensOnlyAfterPayment() throws Exception {
        find(R.id.button_logoin).performClick();
        AccountServer.waitFor(() -> inDialog(R.id.button_qq) != null);
        View qq = inDialog(R.id.button_qq);
        assertOnScreen(qq);
        assertNotNull(((ImageView) inDialog(R.id.btn_close)).getDrawable());
        // The check box is ticked before the QQ button is clicked; the login does not succeed, so
        // the local logged-in flag stays false.
        inDialog(R.id.cb_member_check).performClick();
        qq.performClick();
        assertFalse(VipPayHelper.getUserLoginedStatusLocal());

        Thread.sleep(1100);
        find(R.id.one_item).performClick();
        // The user is not signed in, so the theme row starts no activity and the pay dialog opens
        // instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        AccountServer.waitFor(() -> inDialog(R.id.button_paygo) != null);

        AccountServer.signIn(host, "wx-open-7");
        Thread.sleep(1100);
        inDialog(R.id.rl_1month).performClick();
        inDialog(R.id.rl_wxpay).performClick();
        inDialog(R.id.button_paygo).performClick();
        AccountServer.waitFor(() -> server.rows("order").size() == 1);
        // notifyPaid marks the only order as paid with an end date; the status query by product
        // union id that follows is what sets the local VIP flag.
        server.notifyPaid(String.valueOf(server.rows("order").get(0).get("out_trade_no")), "2099-12-31");
        VipPayHelper.getVipPayStatusByPayStatementMyProductUnionId(host, true, VipPayHelper.getMyProductUnionId());
        AccountServer.waitFor(VipPayHelper::getVipStatusLocal);

        Thread.sleep(1100);
        // The user is now signed in and paid, so the same row must start BjszActivity.
        find(R.id.one_item).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BjszActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Share offers the installer, rate shows the review dialog and its button sends the user to the store. */
    @Test
    public void shareAndRateDialogsOpen() throws Exception {
        find(R.id.two_item).performClick();
        // The share row shows an AlertDialog whose positive button offers the installer; the
        // negative button closes it.
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals(host.getString(R.string.发送安装包), share.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        share.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountServer.waitFor(() -> !share.isShowing());

        find(R.id.there_item).performClick();
        // The test waits until the rate dialog's info view is a TextView whose text contains 好评.
        AccountServer.waitFor(() -> inDialog(R.id.tv_info) instanceof TextView
                && ((TextView) inDialog(R.id.tv_info)).getText().toString().contains("好评"));
        assertOnScreen(inDialog(R.id.tv_sure));
        inDialog(R.id.tv_sure).performClick();
        // The confirm button does not open the store in the test; it leaves this toast text.
        assertEquals("请到应用市场给个好评吧", ShadowToast.getTextOfLatestToast());
    }
}
