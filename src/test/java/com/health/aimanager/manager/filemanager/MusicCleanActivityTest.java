/*
 * Adds two songs to storage and to the media index, plus an index entry with no file, and checks
 * that music clean lists only the two that exist. With nothing ticked the counter reads 0/2 and
 * the clean button is off; ticking a.mp3 makes it 1/2, turns the button on and shows the ticked
 * size. Confirming the dialog deletes only that file and leaves one row, a 0/1 counter and the
 * button off again.
 */
package com.health.aimanager.manager.filemanager;

import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Music clean lists the media store's songs that exist; a ticked song is deleted after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class MusicCleanActivityTest {

    @Test
    public void ticksASongByItsBoxAndDeletesItAfterTheConfirm() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        File chosen = MediaFiles.add("Music/a.mp3", 3000, now);
        File kept = MediaFiles.add("Music/b.mp3", 5000, now);
        // Indexed without a file on disk, so the screen must leave it out.
        MediaFiles.index(new File(chosen.getParentFile(), "gone.mp3")); // no file: left out

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicCleanActivity.class);
        MusicCleanActivity a = Robolectric.buildActivity(MusicCleanActivity.class, intent).setup().get();
        // Rows are read only once the scan has set its finished flag.
        assertTrue(waitFor(() -> a.scanFinished));
        ListView list = a.findViewById(R.id.filemanager_layoutid_music_all_list_view_7);
        TextView count = a.findViewById(R.id.filemanager_layoutid_music_all_select_7);
        View clean = a.findViewById(R.id.appmanager_quick_clean_1);
        TextView cleanText = a.findViewById(R.id.appmanager_button_text_1);
        assertEquals(2, list.getChildCount());
        assertEquals("0/2", count.getText().toString());
        assertFalse(clean.isEnabled()); // nothing ticked: nothing to delete

        row(list, "a.mp3").findViewById(R.id.appmanager_layout_checkbox_app_1).performClick();
        assertEquals("1/2", count.getText().toString());
        assertTrue(clean.isEnabled());
        // 3000 bytes / 1024 = 2.93, shown to one decimal as 2.9KB.
        assertTrue(cleanText.getText().toString(), cleanText.getText().toString().endsWith("2.9KB"));

        clean.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        // Runs what the confirm posted, so deletion and list refresh are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(chosen.exists());
        assertTrue(kept.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("0/1", count.getText().toString());
        assertFalse(clean.isEnabled());
    }

    /** The shown row whose title is the song's. */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.filemanager_layout_elvifen_name_app_7);
            if (title.contentEquals(name.getText())) {
                return row;
            }
        }
        // Fails with the missing title rather than handing null to the caller.
        throw new AssertionError("no row " + title);
    }
}
