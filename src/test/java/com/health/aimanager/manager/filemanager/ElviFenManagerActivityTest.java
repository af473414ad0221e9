package com.health.aimanager.manager.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J32: the big-file screen lists the files of 10 MB and more, and only those. */
@RunWith(RobolectricTestRunner.class)
public class ElviFenManagerActivityTest {

    @Test
    public void findsOnlyFilesOverTheThreshold() throws Exception {
        MediaFiles.install();
        File big = MediaFiles.add("Movies/trip/clip.mp4", 11 * 1024 * 1024, System.currentTimeMillis());
        MediaFiles.add("Movies/trip/small.mp4", 1024 * 1024, System.currentTimeMillis());

        final ElviFenManagerActivity activity = Robolectric.buildActivity(ElviFenManagerActivity.class).setup().get();
        assertTrue(MediaFiles.waitFor(() -> !activity.getFiles().isEmpty()));
        MediaFiles.waitFor(() -> activity.getFiles().size() > 1);
        assertEquals(1, activity.getFiles().size());
        assertEquals(big, activity.getFiles().get(0).getFile());
    }
}
