package com.health.aimanager.manager.filemanager.ixlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.filemanager.FileSectionHeader;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

/** J27: recent documents are grouped by the day they changed; older than 30 days are left out. */
@RunWith(RobolectricTestRunner.class)
public class RecentFileActivityTest {

    @Test
    public void groupsDocumentsByDay() throws Exception {
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        MediaFiles.install();
        MediaFiles.add("Documents/today.doc", 500, now - 60 * 1000);
        MediaFiles.add("Documents/earlier.pdf", 500, now - 3 * day - 60 * 1000);
        MediaFiles.add("Documents/old.xls", 500, now - 40 * day);

        final RecentFileActivity activity = Robolectric.buildActivity(RecentFileActivity.class).setup().get();
        assertTrue(MediaFiles.waitFor(() -> !activity.docList.isEmpty()));

        Set<Integer> days = new TreeSet<>();
        int files = 0;
        for (MultiItemEntity entity : activity.docList) {
            FileSectionHeader group = (FileSectionHeader) entity;
            days.add(group.getFileTimeByDay());
            files += group.getSubItems().size();
        }
        assertEquals(new TreeSet<>(java.util.Arrays.asList(0, 3)), days);
        assertEquals(2, files);
    }
}
