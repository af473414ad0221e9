package com.health.aimanager.manager.filemanager.filesearcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** J34: typing a name lists the matching file; searching with no keyword asks for one. */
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
        // The search starts from the keyboard's search action, not from setting the text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TextView count = activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_count_7);
        // Built from the same string resource with a count of 1, so the check follows the
        // resource's wording.
        final String found = activity.getString(R.string.filemanager_search_result_count_7, 1);
        // Results arrive asynchronously, so both the row and the count text are awaited.
        TabHost.waitFor(() -> rows.getChildCount() == 1 && found.contentEquals(count.getText()));
        TextView name = rows.getChildAt(0).findViewById(R.id.filemanager_layout_elvifen_name_app_7);
        assertEquals("holiday_notes.txt", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_7).getVisibility());
        assertEquals(found, count.getText().toString());

        // A keyword of only spaces counts as empty. The results clear, the result panel hides, a
        // toast asks for a keyword and the empty view shows.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.filemanager_layoutid_file_searcher_result_7).getVisibility());
        assertEquals(activity.getString(R.string.mainmanager_search_hint_keyword_02), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.filemanager_layoutid_empty_view_search_7).isShown());
    }
}
