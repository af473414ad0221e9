package com.health.aimanager.ibook.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.httpdemo.http.api.UserOpenDataApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.book.table.BookDetailFragment;
import app.util2.PreferenceStore;

/** J3: a template group configured on the settings screen opens as a letter with the database's text. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {

    ShadowApplication app;

    /** From the home tab's chip to the settings screen, once its option rows are loaded. */
    BookDetailFragment openSettings() throws Exception {
        // The server's VIP config as the app caches it: only the word-count row (1) is paid.
        UserOpenDataApi.Bean config = new UserOpenDataApi.Bean();
        config.setContentValue1("1");
        PreferenceStore.getInstance().putObject("vip_service_config_local", config);
        TabHost home = TabHost.withHome();
        TabHost.findText(home.getWindow().getDecorView(), Chip.class, "迟到系列检讨书").performClick();
        app = shadowOf(RuntimeEnvironment.getApplication());
        BookDetailSettingActivity settings = Robolectric.buildActivity(BookDetailSettingActivity.class,
                app.getNextStartedActivity()).setup().get();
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

    @Test
    public void configuredLetterShowsTemplateText() throws Exception {
        BookDetailFragment detail = openSettings();
        // The first tap of a day asks a signed-out user to log in; the next one opens the letter.
        detail.getView().findViewById(R.id.tv_book_detail).performClick();
        Intent letter = app.getNextStartedActivity();
        if (letter == null) {
            detail.getView().findViewById(R.id.tv_book_detail).performClick();
            letter = app.getNextStartedActivity();
        }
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
        assertTrue(ShadowDialog.getLatestDialog() != null || detail.getActivity().getWindow().getDecorView()
                .findViewById(R.id.button_paygo) != null);
    }
}
