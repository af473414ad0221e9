/*
 * Drives the file search screen through its input box. Sending the IME search action runs a search
 * over the test media index, and results show as RecyclerView rows with a count line and a
 * progress bar that reaches 100 when done. The search helper types a keyword, waits for one row
 * and full progress, and returns that row for the highlight, tick and long-press tests. Other
 * tests cover an empty keyword, a media query that throws, and recursive folder deletion through
 * FileSearchDeleteHelper.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Typing a name lists the matching file; searching with no keyword asks for one. */
@RunWith(RobolectricTestRunner.class)
public class FileSearchActivityTest {

    @Test
    public void keywordListsTheMatchingFileAndEmptyKeywordAsksForOne() throws Exception {
        MediaFiles.install();
        MediaFiles.add("Download/holiday_notes.txt", 300, System.currentTimeMillis());
        MediaFiles.add("Download/report.pdf", 300, System.currentTimeMillis());

        final FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.filemanager_layoutid_toolbar_input_edittext_7);
        final RecyclerView rows = activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_search_7);
        input.setText("holiday");
        // Sends the search action the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TextView count = activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_count_7);
        // The expected count line is built from the app's own format string with a count of 1.
        final String found = activity.getString(R.string.filemanager_search_result_count_7, 1);
        // Both the row and the count text are awaited, since they may update at different times.
        TabHost.waitFor(() -> rows.getChildCount() == 1 && found.contentEquals(count.getText()));
        TextView name = rows.getChildAt(0).findViewById(R.id.filemanager_layout_elvifen_name_app_7);
        assertEquals("holiday_notes.txt", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_7).getVisibility());
        assertEquals(found, count.getText().toString());

        // Whitespace counts as no keyword: the results are cleared and hidden, a toast asks for a
        // keyword, and the empty view shows.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_7).getVisibility());
        assertEquals(activity.getString(R.string.mainmanager_search_hint_keyword_02), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.filemanager_layoutid_empty_view_search_7).isShown());
    }

    /** Lists the one file that the keyword finds and gives its row. */
    static View search(FileSearchActivity activity, String keyword) throws Exception {
        TextView input = activity.findViewById(R.id.filemanager_layoutid_toolbar_input_edittext_7);
        RecyclerView rows = activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_search_7);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Full progress marks the search as ended, so the single row is final when it is returned.
        TabHost.waitFor(() -> rows.getChildCount() == 1 && activity.progressBar.getProgress() == 100);
        return rows.getChildAt(0);
    }

    /** The keyword is lit where it stands in the shown name, also when upper case makes the name longer. */
    @Test
    public void keywordIsLitWhereItStandsInTheName() throws Exception {
        MediaFiles.install();
        // Upper-casing ß gives SS. notes starts at index 7 in the name but at 8 in its upper-cased
        // copy, so a highlight placed by indices from that copy would be off by one.
        MediaFiles.add("Download/straße_notes.txt", 300, System.currentTimeMillis());
        FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        TextView name = search(activity, "notes").findViewById(R.id.filemanager_layout_elvifen_name_app_7);
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan[] lit = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one span, and it must cover notes itself.
        assertEquals(1, lit.length);
        assertEquals("notes", text.subSequence(text.getSpanStart(lit[0]), text.getSpanEnd(lit[0])).toString());
    }

    /** A row long-pressed again while checked, then unticked, is no longer among the checked files. */
    @Test
    public void untickedRowLeavesTheCheckedFiles() throws Exception {
        MediaFiles.install();
        MediaFiles.add("Download/holiday_notes.txt", 300, System.currentTimeMillis());
        FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        View row = search(activity, "holiday");
        row.findViewById(R.id.filemanager_layout_elvifen_rip_view_7).performLongClick();
        // Each gesture is followed by an idle so the adapter has settled before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.filemanager_layout_elvifen_rip_view_7).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.appmanager_layout_checkbox_app_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the untick nothing may remain checked, whatever the two long presses did.
        assertTrue(activity.adapter.getCheckedDatas().isEmpty());
    }

    /** A long press on a row, finger down and up, leaves the row ticked. */
    @Test
    public void longPressTicksTheRow() throws Exception {
        MediaFiles.install();
        MediaFiles.add("Download/holiday_notes.txt", 300, System.currentTimeMillis());
        FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        View row = search(activity, "holiday").findViewById(R.id.filemanager_layout_elvifen_rip_view_7);
        // A real down and up with one second of fake time between them, longer than the platform's
        // long-press timeout, so the long press fires before the finger lifts.
        long t = SystemClock.uptimeMillis();
        // The touch lands at the row's centre so it stays inside the view.
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getCheckedDatas().size());
        // The data item itself must be marked checked, not only listed among the checked data.
        assertTrue(activity.adapter.getData().get(0).isChecked());
    }

    /** A media index that refuses the app, as without the storage permission. */
    public static class RefusingMedia extends MediaFiles {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query throws, as the media provider would for an app without storage
            // permission.
            throw new SecurityException("no storage permission");
        }
    }

    @Test
    public void aFailedQueryEndsTheSearch() throws Exception {
        // Registered under the media authority in place of the normal index, so the search's query
        // fails.
        Robolectric.setupContentProvider(RefusingMedia.class, "media");
        final FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        TextView input = activity.findViewById(R.id.filemanager_layoutid_toolbar_input_edittext_7);
        input.setText("holiday");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Progress must still reach 100 after the failure; then the no-result view shows and the
        // searcher is no longer searching.
        assertTrue(MediaFiles.waitFor(() -> activity.progressBar.getProgress() == 100));
        assertTrue(activity.findViewById(R.id.filemanager_layoutid_empty_view_search_empty2_7).isShown());
        assertFalse(activity.searcher.isSearching());
    }

    @Test
    public void deletingAFolderRemovesEveryFileInIt() throws Exception {
        MediaFiles.install();
        // Timestamps are 0; the folder holds three files plus a subfolder with one more.
        File[] files = {MediaFiles.make("Download/trip/a.txt", 10, 0), MediaFiles.make("Download/trip/b.txt", 10, 0),
                MediaFiles.make("Download/trip/c.txt", 10, 0), MediaFiles.make("Download/trip/d/e.txt", 10, 0)};
        final File folder = files[0].getParentFile();
        FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        FileSearchItem item = new FileSearchItem();
        item.setFile(folder);
        item.setChecked(true);
        // The helper gets a callback that does nothing and a list holding the one checked folder
        // item.
        new FileSearchDeleteHelper(activity, () -> { }).startDelete(new ArrayList<>(Collections.singletonList(item)));
        // The whole folder must go, subfolder included, and every file in it.
        assertTrue(MediaFiles.waitFor(() -> !folder.exists()));
        for (File f : files) {
            assertFalse(f.exists());
        }
    }
}
