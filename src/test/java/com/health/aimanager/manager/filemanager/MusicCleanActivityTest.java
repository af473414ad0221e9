package com.health.aimanager.manager.filemanager;

import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J31: music clean lists the media store's songs that exist, sizes a selection and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MusicCleanActivityTest {

    @Test
    public void listsSongsDeletesTheSelectionAndRefusesAnEmptyOne() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        File song = MediaFiles.add("Music/a.mp3", 3000, now);
        MediaFiles.add("Music/b.mp3", 5000, now);
        MediaFiles.index(new File(song.getParentFile(), "gone.mp3")); // no file: left out

        MusicCleanActivity a = Robolectric.buildActivity(MusicCleanActivity.class).setup().get();
        assertTrue(waitFor(() -> a.scanFinished));
        assertEquals(2, a.musicList.size());

        a.cleanButton.setEnabled(true);
        a.cleanButton.performClick(); // nothing selected: only a hint
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(song.exists());

        File chosen = new File(a.musicList.get(0).getUrl());
        File kept = new File(a.musicList.get(1).getUrl());
        a.musicList.get(0).setChecked(true);
        a.refreshUI();
        assertEquals(a.musicList.get(0).getSize(), a.cleanListAdapter.getCurrentTotalCleanSize());
        a.cleanButton.performClick();
        DeleteConfirmDialog dialog = (DeleteConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.sureButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, a.musicList.size());
        assertFalse(chosen.exists());
        assertTrue(kept.exists());
    }
}
