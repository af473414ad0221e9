package com.health.aimanager.manager.filemanager.other;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.filemanager.photo.CategoryGroup;

/** J35: photo clean sorts the media store's photos into screenshots, similar and old photos and
 *  deletes the selected thumbnail cache. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCleanActivityTest {
    static final long DAY = 24L * 3600 * 1000;

    @Test
    public void sortsPhotosIntoCardsAndDeletesTheSelectedCache() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        MediaFiles.add("DCIM/Screenshots/Screenshot_1.png", 2000, now);
        MediaFiles.add("DCIM/Camera/a.jpg", 3000, now - 5000);
        MediaFiles.add("DCIM/Camera/b.jpg", 4000, now - 2000);
        MediaFiles.add("DCIM/Camera/old.jpg", 5000, now - 800 * DAY);
        File thumb = make("DCIM/.thumbnails/t1.jpg", 700, now);

        PhotoCleanActivity a = Robolectric.buildActivity(PhotoCleanActivity.class).setup().get();
        assertTrue(waitFor(() -> a.loaded));

        CategoryGroup shots = a.getListByInfoTag("screenshot").get(0);
        CategoryGroup similar = a.getListByInfoTag("similar").get(0);
        CategoryGroup old = a.getListByInfoTag("old").get(0);
        assertEquals(1, shots.getTotalNum());
        assertEquals(2, similar.getTotalNum());
        assertEquals(7000, similar.getTotalSize());
        assertEquals(3, similar.getList().size()); // one set header and its two photos
        assertEquals(1, old.getTotalNum());
        assertEquals(1, a.fileList.size());
        assertEquals(700, a.totalSize);
        assertFalse(a.suggestFragment.deleteButton.isEnabled()); // nothing selected yet

        a.suggestFragment.headerCheckBox.setChecked(false);
        a.suggestFragment.headerCheckBox.performClick(); // checks the whole thumbnail cache
        assertEquals(700, a.selectedSize);
        assertTrue(a.suggestFragment.deleteButton.isEnabled());
        a.suggestFragment.deleteButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(waitFor(() -> !thumb.exists()));
        assertEquals(0, a.fileList.size());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg").exists());
    }
}
