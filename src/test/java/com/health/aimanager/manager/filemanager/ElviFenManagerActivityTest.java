/*
 * Adds an 11 MiB and a 1 MiB video under one folder and checks that the big-file screen reports
 * only the first. The row for it must then be laid out in the RecyclerView, visible on screen,
 * with a name ending in clip.mp4.
 */
package com.health.aimanager.manager.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The big-file screen lists the files of 10 MB and more, and only those. */
@RunWith(RobolectricTestRunner.class)
public class ElviFenManagerActivityTest {

    @Test
    public void findsOnlyFilesOverTheThreshold() throws Exception {
        MediaFiles.install();
        // 11 MiB is over the 10 MB threshold; the 1 MiB file is under it.
        File big = MediaFiles.add("Movies/trip/clip.mp4", 11 * 1024 * 1024, System.currentTimeMillis());
        MediaFiles.add("Movies/trip/small.mp4", 1024 * 1024, System.currentTimeMillis());

        final ElviFenManagerActivity activity = Robolectric.buildActivity(ElviFenManagerActivity.class).setup().get();
        assertTrue(MediaFiles.waitFor(() -> !activity.getFiles().isEmpty()));
        // The result is not checked: this only gives a wrongly included second file time to appear
        // before the size is asserted.
        MediaFiles.waitFor(() -> activity.getFiles().size() > 1);
        assertEquals(1, activity.getFiles().size());
        assertEquals(big, activity.getFiles().get(0).getFile());

        // The row is on screen, under the title and the summary.
        final RecyclerView rows = activity.findViewById(R.id.filemanager_layout_big_elvifen_7);
        TabHost.waitFor(() -> rows.getChildCount() == 1);
        // getGlobalVisibleRect returns true when some part of the row is visible on screen.
        assertTrue(rows.getChildAt(0).getGlobalVisibleRect(new Rect()));
        TextView name = rows.getChildAt(0).findViewById(R.id.filemanager_layout_elvifen_name_app_7);
        assertTrue(name.getText().toString().endsWith("clip.mp4"));
    }
}
