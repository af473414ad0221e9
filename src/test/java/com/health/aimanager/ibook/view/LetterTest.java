package com.health.aimanager.ibook.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.member.view.AccountServer;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.Map;

import app.book.table.BookDetailFragment;
import app.util2.PreferenceStore;
import appserver.AppServerStandIn;

/** A template group configured on the settings screen opens as a letter with the database's text (fresh install). */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {

    ShadowApplication app;
    BookDetailSettingActivity settings;

    /** From the home tab's chip to the settings screen, once its option rows are loaded. */
    BookDetailFragment openSettings() throws Exception {
        TabHost home = TabHost.withHome();
        TabHost.findText(home.getWindow().getDecorView(), Chip.class, "迟到系列检讨书").performClick();
        app = shadowOf(RuntimeEnvironment.getApplication());
        settings = Robolectric.buildActivity(BookDetailSettingActivity.class, app.getNextStartedActivity()).setup().get();
        return loadedDetail(settings);
    }

    /** The settings screen's option fragment once both option rows are loaded, or null. */
    public static BookDetailFragment loadedDetail(BookDetailSettingActivity settings) throws Exception {
        BookDetailFragment[] detail = new BookDetailFragment[1];
        TabHost.waitFor(() -> {
            for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
                if (f instanceof BookDetailFragment && ((BookDetailFragment) f).filterGroups != null
                        && ((BookDetailFragment) f).filterGroups.size() == 2) {
                    detail[0] = (BookDetailFragment) f;
                }
            }
            return detail[0] != null;
        });
        return detail[0];
    }

    /** The letter as the settings screen opens it (the paywall aside) for its chosen scene and count, as one
     *  of the day's first views: past the daily limit (30) the letter warns from a pool thread and closes. */
    public static BookFinishActivity openedLetter(BookDetailSettingActivity settings, BookDetailFragment detail) {
        PreferenceStore.getInstance().putInt("vip_service_looked_book_count_local", 1);
        Intent letter = new Intent(settings, BookFinishActivity.class).putExtra("keyName", detail.selectedKeyName)
                .putExtra("bookCount", detail.selectedAllCount).putExtra("Scene", detail.savedScene)
                .putExtra("comefrom", detail.comeFrom).putExtra("DbStr", detail.isFirstDb);
        return Robolectric.buildActivity(BookFinishActivity.class, letter).setup().get();
    }

    /** Taps the button under the options; the first tap of a day asks a signed-out user to log in. */
    Intent openLetter(BookDetailFragment detail) {
        detail.getView().findViewById(R.id.tv_book_detail).performClick();
        Intent letter = app.getNextStartedActivity();
        if (letter == null) {
            detail.getView().findViewById(R.id.tv_book_detail).performClick();
            letter = app.getNextStartedActivity();
        }
        return letter;
    }

    /** The newest DialogX dialog's view (DialogX keeps its own notion of the top activity). */
    static View dialogView() {
        List<BaseDialog> open = BaseDialog.getRunningDialogList();
        BaseDialog last = open.isEmpty() ? null : open.get(open.size() - 1);
        return last instanceof CustomDialog ? ((CustomDialog) last).getCustomView() : null;
    }

    @Test
    public void configuredLetterShowsTemplateText() throws Exception {
        Intent letter = openLetter(openSettings());
        assertEquals("上课迟到检讨书", letter.getStringExtra("keyName"));
        assertEquals("300", letter.getStringExtra("bookCount"));
        BookFinishActivity finish = Robolectric.buildActivity(BookFinishActivity.class, letter).setup().get();
        String first = ((TextView) finish.findViewById(R.id.first_tv)).getText().toString();
        assertTrue(first, first.contains("今天早上我上课迟到了"));
    }

    /** A word count above the free limit (400) opens the VIP offer instead of the letter. */
    @Test
    public void longLetterIsBehindThePaywall() throws Exception {
        BookDetailFragment detail = openSettings();
        TabHost.findText(detail.getView(), CheckBox.class, "600").performClick();
        detail.getView().findViewById(R.id.tv_book_detail).performClick();
        detail.getView().findViewById(R.id.tv_book_detail).performClick();
        TabHost.waitFor(() -> true);
        assertNull(app.getNextStartedActivity());
        TextView offer = TabHost.findText(dialogView(), TextView.class, "此模板为付费模板，您还不是VIP会员.");
        assertTrue(offer != null && offer.isShown());
    }

    /** A reload message rebuilds the options and the line under them on the main thread, without a wrong-thread error. */
    @Test
    public void reloadRebuildsOptionsOnTheMainThread() throws Exception {
        BookDetailFragment detail = openSettings();
        TextView tip = detail.getView().findViewById(R.id.select_tip);
        tip.setText("");
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        try {
            detail.handler.sendEmptyMessage(detail.reloadMessageWhat);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
            assertNull(thrown[0]);
            assertEquals(2, detail.filterGroups.size());
            assertTrue(tip.getText().toString().contains("上课迟到检讨书"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    /** On the letter, the tip dialog's button orders 0.50 by WeChat for the signed-in user. */
    @Test
    public void tipOrdersFiftyFen() throws Exception {
        AppServerStandIn server = AccountServer.start();
        BookDetailFragment detail = openSettings();
        AccountServer.signIn(settings, "letter-reader");
        BookFinishActivity finish = Robolectric.buildActivity(BookFinishActivity.class, openLetter(detail)).setup().get();
        finish.findViewById(R.id.tv_pay).performClick();
        TabHost.waitFor(() -> true);
        dialogView().findViewById(R.id.tv_pay_5).performClick();
        AccountServer.waitFor(() -> !server.rows("order").isEmpty());
        Map<String, Object> order = server.rows("order").get(0);
        assertEquals(50, ((Number) order.get("total")).intValue());
        assertTrue(String.valueOf(order.get("attach")).endsWith("(打赏)"));
        server.stop();
    }
}
