/*
 * Seeds three documents changed just now, three days back and forty days back, opens the recent
 * files screen and checks its grouped docList. It checks which day headers exist, how many files
 * sit under them, and the rows drawn on screen. The test waits first on docList and then on the
 * RecyclerView child count, because loading and layout both finish after setup returns.
 */
package com.health.aimanager.manager.filemanager.ixlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileSectionHeader;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

/** Recent documents are grouped by the day they changed; older than 30 days are left out. */
@RunWith(RobolectricTestRunner.class)
public class RecentFileActivityTest {

    @Test
    public void groupsDocumentsByDay() throws Exception {
        // This is the number of milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        MediaFiles.install();
        MediaFiles.add("Documents/today.doc", 500, now - 60 * 1000);
        // Three days plus one minute back; this file is expected under the header for day 3.
        MediaFiles.add("Documents/earlier.pdf", 500, now - 3 * day - 60 * 1000);
        // Forty days back lies outside the window, so this file must appear in no group, which the
        // file count of 2 confirms.
        MediaFiles.add("Documents/old.xls", 500, now - 40 * day);

        final RecentFileActivity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        assertTrue(MediaFiles.waitFor(() -> !activity.docList.isEmpty()));

        Set<Integer> days = new TreeSet<>();
        int files = 0;
        for (MultiItemEntity entity : activity.docList) {
            // Every top-level entry of docList is a section header; the cast would throw if a file
            // row sat at the top level.
            FileSectionHeader group = (FileSectionHeader) entity;
            days.add(group.getFileTimeByDay());
            files += group.getSubItems().size();
        }
        // TreeSet equality ignores order, so this checks that headers exist for days 0 and 3 and
        // for no other day.
        assertEquals(new TreeSet<>(java.util.Arrays.asList(0, 3)), days);
        assertEquals(2, files);

        // On screen: two day headers and their files, and no "nothing recent" text over them.
        final RecyclerView rows = activity.findViewById(R.id.mainmanager_recent_file_0_recycview);
        // Four rows means two headers, each followed by its one file, so index 1 is the first file
        // row.
        TabHost.waitFor(() -> rows.getChildCount() == 4);
        TextView first = rows.getChildAt(1).findViewById(R.id.filemanager_layout_elvifen_name_app_7);
        assertEquals("today.doc", first.getText().toString());
        assertFalse(activity.findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1).isShown());
    }
}
