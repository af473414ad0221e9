/*
 * Installs three user apps whose APK files are 1000, 20000 and 50000 bytes, opens the app manager
 * and checks that its uninstall page lists them largest first. It then ticks the middle row, taps
 * the bottom button, and finds the ACTION_DELETE intent that names only that package. Once the
 * package is removed through the package manager shadow, a pause and resume of the activity must
 * leave the other two rows in the same order.
 */
package com.health.aimanager.manager.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

import app.clean.ui2.ApkInfo;
import app.clean.ui2.UninstallFragment;
import permission.PrivacyHelper;

/** Installed user apps are listed largest first; the checked one is sent to uninstall and only it leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * Writes a zero-filled file of apkBytes in the cache directory and points both source paths at
     * it, so each fake app has its own size on disk; flags stay at zero, so FLAG_SYSTEM is not
     * set.
     */
    private static void install(String packageName, String label, int apkBytes) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsAppsBySizeAndUninstallsTheCheckedOneOnly() throws Exception {
        // Called before the activity is built, so the screen is created after the agreement has
        // been recorded.
        PrivacyHelper.authUserAgreement();
        install("com.example.small", "Small", 1000);
        install("com.example.medium", "Medium", 20000);
        install("com.example.large", "Large", 50000);

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        // Page 0 of the pager is the uninstall list.
        UninstallFragment fragment = (UninstallFragment) controller.get().pagerAdapter.fragments.get(0);
        final ListView list = fragment.getView().findViewById(R.id.list);
        // The list fills asynchronously; the result of waitFor is asserted so a timeout fails here
        // rather than in the order check.
        assertTrue(MediaFiles.waitFor(() -> list.getAdapter().getCount() == 3));
        // 50000 > 20000 > 1000 bytes gives large, medium, small.
        assertEquals(java.util.Arrays.asList("com.example.large", "com.example.medium", "com.example.small"), listed(list));

        // The user ticks the middle row and taps the bottom button.
        TabHost.waitFor(() -> list.getChildCount() == 3);
        // Row 1 is the medium app after the sort; its checkbox is what the user ticks.
        list.getChildAt(1).findViewById(R.id.appmanager_layout_checkbox_app_1).performClick();
        fragment.getView().findViewById(R.id.appmanager_quick_clean_1).performClick();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] uninstall = new Intent[1];
        // Pops started intents until one has ACTION_DELETE, skipping any other activity started on
        // the way.
        MediaFiles.waitFor(() -> {
            Intent next = app.getNextStartedActivity();
            if (next != null && Intent.ACTION_DELETE.equals(next.getAction())) {
                uninstall[0] = next;
            }
            return uninstall[0] != null;
        });
        assertNotNull(uninstall[0]);
        // The data URI is "package:" followed by the package name, so only the ticked app is
        // named.
        assertEquals("package:com.example.medium", uninstall[0].getDataString());

        // The system uninstaller removes it; back on the screen, only that row is gone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.medium");
        // The removal is only seen when the screen resumes; pause then resume makes it rebuild the
        // list.
        controller.pause().resume();
        assertEquals(java.util.Arrays.asList("com.example.large", "com.example.small"), listed(list));
        controller.pause().stop().destroy();
    }

    /**
     * Reads adapter items rather than row views, so rows not laid out yet are counted as well.
     */
    private static java.util.List<String> listed(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ApkInfo) list.getAdapter().getItem(i)).getPackName());
        }
        return names;
    }
}
