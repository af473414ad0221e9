package com.health.aimanager.assist.raldemex;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.clean.AdapterHolder;
import app.util2.PreferenceStore;
import raldemex.PicCacheCleaner;

/** J36: picture-cache clean finds apps' small cache pictures, groups and sizes them, cleans a selection. */
@RunWith(RobolectricTestRunner.class)
public class RaldeMexActivityTest {

    @Test
    public void findsCacheImagesAndCleansTheSelectedGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaFiles.install();
        long now = System.currentTimeMillis();
        MediaFiles.add("DCIM/Camera/own.jpg", 50000, now); // the user's photo
        File p1 = make("Android/data/com.demo/cache/img/p1.png", 4000, now);
        File p2 = make("Android/data/com.demo/cache/img/p2.jpg", 6000, now);
        File big = make("Android/data/com.demo/cache/img/big.png", 60000, now); // over 20 KB: no cache
        File noExt = new File(p1.getParentFile(), "thumb0");
        try (FileOutputStream out = new FileOutputStream(noExt)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 0, 0, 0});
        }

        RaldeMexActivity a = Robolectric.buildActivity(RaldeMexActivity.class).setup().get();
        PicCacheCleaner cleaner = AdapterHolder.getInstance();
        assertTrue(waitFor(cleaner::isFinish));
        assertEquals(2, cleaner.getCachePicData().size());
        assertEquals(1, cleaner.getNoExtensionData().size());
        assertEquals(10000, cleaner.getCachePicDataWrapper().getTotalSize());
        assertEquals(3, cleaner.getAllPicSelectedNum()); // found pictures start selected

        View clean = a.findViewById(R.id.btn_fastclean);
        cleaner.checkCachePicDatas(false);
        cleaner.checkNoExtensionDatas(false);
        a.cleanFragment.adapterNotify();
        assertFalse(clean.isEnabled()); // nothing selected: nothing to clean

        cleaner.checkCachePicDatas(true);
        a.cleanFragment.adapterNotify();
        PreferenceStore.getInstance().putLong("clean_delay_click_fast", 0);
        clean.performClick();
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("pic_clean_num", 0));
        assertEquals(10000L, result.getLongExtra("garbageSize", 0));
        assertTrue(waitFor(() -> !p1.exists() && !p2.exists()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noExt.exists());
        assertTrue(big.exists());
    }
}
