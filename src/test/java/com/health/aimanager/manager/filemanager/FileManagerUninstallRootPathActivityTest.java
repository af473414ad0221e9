package com.health.aimanager.manager.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;

import app.clean.model.CleanFilePathInfo;
import app.util2.FileCleaner;
import permission.PrivacyHelper;

/**
 * J37: the folders an uninstalled app left behind are found and sized (an installed app's are not),
 * and open in the file manager to remove.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerUninstallRootPathActivityTest {

    private static File residue(DbManager db, String packageName, String path, int bytes) throws Exception {
        CleanFilePathInfo row = new CleanFilePathInfo();
        row.setPackageName(packageName);
        row.setAppName(packageName.substring(packageName.lastIndexOf('.') + 1));
        row.setFilePath(path);
        db.save(row);
        File dir = new File(Environment.getExternalStorageDirectory(), path.toLowerCase());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
            out.write(new byte[bytes]);
        }
        return dir;
    }

    @Test
    public void findsResidueOfAnUninstalledAppAndOpensItForRemoval() throws Exception {
        // The screen lower-cases the whole stored path, as device storage paths are; so is this one.
        File storage = java.nio.file.Files.createTempDirectory("sdcard").toFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MediaFiles.install();
        FileCleaner.copyDatabase(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1));
        File cache = residue(db, "com.example.gone", "/GoneApp/cache", 3000);
        residue(db, "com.example.gone", "/GoneApp/files", 2000);
        // Folders of an app that is still installed are no residue.
        PrivacyHelper.authUserAgreement();
        PackageInfo alive = new PackageInfo();
        alive.packageName = "com.example.alive";
        alive.applicationInfo = new ApplicationInfo();
        alive.applicationInfo.packageName = alive.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alive);
        residue(db, "com.example.alive", "/AliveApp/cache", 4000);

        final FileManagerUninstallRootPathActivity list =
                Robolectric.buildActivity(FileManagerUninstallRootPathActivity.class).setup().get();
        assertTrue(MediaFiles.waitFor(() -> list.uninstallItems.size() == 1 && list.uninstallItems.get(0).getAllSize() == 5000));
        assertEquals("gone", list.uninstallItems.get(0).getName());

        final ListView rows = list.findViewById(R.id.filemanager_layout_delete_more_list_7);
        TabHost.waitFor(() -> rows.getChildCount() == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0); // the tap on the row
        Intent paths = shadowOf(list).getNextStartedActivity();
        assertEquals(2, paths.getStringArrayListExtra("rootdata").size());

        final RootPathDeleteActivity detail = Robolectric.buildActivity(RootPathDeleteActivity.class, paths).setup().get();
        assertTrue(MediaFiles.waitFor(() -> detail.pathItems.size() == 2));
        int index = detail.pathItems.get(0).getRootPath().equals(cache.getAbsolutePath()) ? 0 : 1;
        final ListView folders = detail.findViewById(R.id.filemanager_layout_delete_more_list_7);
        TabHost.waitFor(() -> folders.getChildCount() == 2);
        folders.performItemClick(folders.getChildAt(index), index, index);
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(cache.getAbsolutePath(), browse.getStringExtra("folderPath"));
    }
}
