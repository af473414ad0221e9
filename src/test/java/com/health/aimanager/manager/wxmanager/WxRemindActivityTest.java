/*
 * Checks the two ways into the MicroMsg clean screen. The reminder activity opens it from its
 * confirm button with a source tag, resets the stored total, and closes at once when the size is
 * small. The shortcut activity opens it as soon as it is created and then finishes.
 */
package com.health.aimanager.manager.wxmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PreferenceStore;

/** The WeChat-junk reminder banner and the desktop shortcut, both opening the clean screen. */
@RunWith(RobolectricTestRunner.class)
public class WxRemindActivityTest {

    @Test
    public void reminderAndShortcutOpenTheWeChatCleanScreen() {
        // A nonzero stored total makes the reset to 0 after confirming visible.
        PreferenceStore.getInstance().putLong("clean_wx_total_size", 5000);
        Intent in = new Intent().putExtra("cleanDeleteWeChatFileSize", 5000L)
                .putExtra("clean_content", "clean_content_wxClean");
        WxRemindActivity remind = Robolectric.buildActivity(WxRemindActivity.class, in).setup().get();
        remind.findViewById(R.id.appmanager_layout_confirm_clean_1).performClick();
        Intent next = shadowOf(remind).getNextStartedActivity();
        assertEquals(WxClearActivity.class.getName(), next.getComponent().getClassName());
        // The source tag tells the clean screen which way it was opened.
        assertEquals("clean_comefrom_wx_desk_dialog", next.getStringExtra("clean_comefrom"));
        assertEquals(0, PreferenceStore.getInstance().getLong("clean_wx_total_size"));

        // a reminder for 10 bytes or less closes at once
        Intent small = new Intent().putExtra("cleanDeleteWeChatFileSize", 10L);
        assertTrue(Robolectric.buildActivity(WxRemindActivity.class, small).setup().get().isFinishing());

        // No click is needed, because creating the shortcut screen already starts the clean
        // screen.
        WxShortcutActivity shortcut = Robolectric.buildActivity(WxShortcutActivity.class).setup().get();
        Intent fromDesk = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(WxClearActivity.class.getName(), fromDesk.getComponent().getClassName());
        assertEquals("clean_comefrom_desk_wxclean_shortcust", fromDesk.getStringExtra("clean_comefrom"));
        assertTrue(shortcut.isFinishing());
    }
}
