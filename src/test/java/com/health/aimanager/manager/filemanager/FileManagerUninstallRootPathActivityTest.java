/*
 * Tests the leftover-folder screens: a list of uninstalled apps whose folders remain, a per-app
 * list of those folders, and the hand-off to the file manager. The first test points external
 * storage at a temporary folder and plants folders both for an app missing from the package
 * manager and for one installed through Robolectric. It then follows the intents from the app list
 * to the folder list to the browser. The second test checks that the adapter's checked-position
 * map shifts when an earlier row is removed.
 */
package com.health.aimanager.manager.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.os.Environment;
import android.widget.ListView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.adapter.WxFileAdapter2;
import permission.PrivacyHelper;

/**
 * The folders an uninstalled app left behind are found and sized (an installed app's are not),
 * and open in the file manager to remove.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerUninstallRootPathActivityTest {

    /**
     * Makes the folder and a zero-filled data.bin of the given size inside it, and returns the
     * folder, not the file.
     */
    private static File residue(String path, int bytes) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
            out.write(new byte[bytes]);
        }
        return dir;
    }

    @Test
    public void findsResidueOfAnUninstalledAppAndOpensItForRemoval() throws Exception {
        // A fresh temporary root keeps files left by other tests out of the scan.
        File storage = java.nio.file.Files.createTempDirectory("sdcard").toFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MediaFiles.install();
        // The shipped clean-path database alone: Weibo is not installed, so its folders are residue.
        File cache = residue("sina/weibo/.cache", 3000);
        residue("sina/weibo/.ad", 2000);
        // Folders of an app that is still installed are no residue (the screen lower-cases paths).
        PrivacyHelper.authUserAgreement();
        PackageInfo alive = new PackageInfo();
        alive.packageName = "com.tencent.mm";
        alive.applicationInfo = new ApplicationInfo();
        alive.applicationInfo.packageName = alive.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alive);
        // The lower-case android/data matches the screen's lower-cased paths, so this folder is
        // judged against the installed package and must be left out.
        residue("android/data/com.tencent.mm/cache", 4000);

        final FileManagerUninstallRootPathActivity list =
                Robolectric.buildActivity(FileManagerUninstallRootPathActivity.class).setup().get();
        // One app with 3000 + 2000 = 5000 bytes: both of its folders are summed, and the installed
        // app's 4000 bytes are not counted.
        assertTrue(MediaFiles.waitFor(() -> list.uninstallItems.size() == 1 && list.uninstallItems.get(0).getAllSize() == 5000));
        assertEquals("微博", list.uninstallItems.get(0).getName());

        final ListView rows = list.findViewById(R.id.filemanager_layout_delete_more_list_7);
        TabHost.waitFor(() -> rows.getChildCount() == 1);
        // performItemClick calls the item listener directly with the row's position and id.
        rows.performItemClick(rows.getChildAt(0), 0, 0); // the tap on the row
        Intent paths = shadowOf(list).getNextStartedActivity();
        // Both folders of the one app are passed on as root paths.
        assertEquals(2, paths.getStringArrayListExtra("rootdata").size());

        final RootPathDeleteActivity detail = Robolectric.buildActivity(RootPathDeleteActivity.class, paths).setup().get();
        assertTrue(MediaFiles.waitFor(() -> detail.pathItems.size() == 2));
        // Folder order is not fixed, so the cache folder's row index is found by its path.
        int index = detail.pathItems.get(0).getRootPath().equals(cache.getAbsolutePath()) ? 0 : 1;
        final ListView folders = detail.findViewById(R.id.filemanager_layout_delete_more_list_7);
        TabHost.waitFor(() -> folders.getChildCount() == 2);
        // binding a row asks for no further rebind
        final int[] changes = {0};
        // Counts data-set change notifications while a row is bound.
        detail.listAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Binding row 0 must not notify, since a notification would trigger yet another rebind.
        detail.listAdapter.getView(0, null, folders);
        assertEquals(0, changes[0]);
        // The cache folder's row must open the file manager at that folder's absolute path.
        folders.performItemClick(folders.getChildAt(index), index, index);
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(cache.getAbsolutePath(), browse.getStringExtra("folderPath"));
    }

    /** A checked row keeps its mark when a row above it is removed from the list. */
    @Test
    public void removingAnEarlierRowKeepsLaterCheckMarksOnTheirItems() {
        List<GarbageItem> rows = new ArrayList<>();
        for (String name : new String[] {"微博", "QQ", "抖音"}) {
            GarbageItem row = new GarbageItem();
            row.setName(name);
            rows.add(row);
        }
        WxFileAdapter2 adapter = new WxFileAdapter2(RuntimeEnvironment.getApplication(), rows);
        // Keys are positions, so position 2, the last row, is checked.
        adapter.checkedPositions.put(2, 2); // 抖音 checked
        // After row 0 goes, the checked item sits at position 1, so its key must move down by one
        // instead of staying at 2.
        adapter.removeInfo(rows.get(0));
        assertEquals(Set.of(1), adapter.checkedPositions.keySet());
        // The list passed to the adapter is shared; removeInfo shrank it too, so the checked item
        // is now at index 1.
        assertEquals("抖音", rows.get(1).getName());
    }
}
