package com.health.aimanager.manager.filemanager.filesearcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J34: a search by name finds the matching file; an empty keyword searches nothing. */
@RunWith(RobolectricTestRunner.class)
public class FileSearchActivityTest {

    @Test
    public void keywordFindsTheMatchingFileAndEmptyKeywordFindsNothing() throws Exception {
        MediaFiles.install();
        File wanted = MediaFiles.add("Download/holiday_notes.txt", 300, System.currentTimeMillis());
        MediaFiles.add("Download/report.pdf", 300, System.currentTimeMillis());

        final FileSearchActivity activity = Robolectric.buildActivity(FileSearchActivity.class).setup().get();
        activity.searchInput.setText("holiday");
        activity.search(true);
        assertTrue(MediaFiles.waitFor(() -> activity.items.size() == 1));
        assertEquals(wanted, activity.items.get(0).getFile());

        activity.searchInput.setText("  ");
        activity.search(true);
        assertTrue(activity.items.isEmpty());
        assertTrue(ShadowToast.getLatestToast() != null);
    }
}
