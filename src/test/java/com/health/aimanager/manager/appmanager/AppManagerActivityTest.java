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

/** J26: installed user apps are listed largest first and the checked one is sent to uninstall. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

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
    public void listsAppsBySizeAndRequestsUninstall() throws Exception {
        PrivacyHelper.authUserAgreement();
        install("com.example.small", "Small", 1000);
        install("com.example.large", "Large", 50000);

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        UninstallFragment fragment = (UninstallFragment) controller.get().pagerAdapter.fragments.get(0);
        final ListView list = fragment.getView().findViewById(R.id.list);
        assertTrue(MediaFiles.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("com.example.large", ((ApkInfo) list.getAdapter().getItem(0)).getPackName());
        assertEquals("com.example.small", ((ApkInfo) list.getAdapter().getItem(1)).getPackName());

        fragment.unInstall("com.example.small", true);
        fragment.getView().findViewById(R.id.appmanager_quick_clean_1).performClick();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] uninstall = new Intent[1];
        MediaFiles.waitFor(() -> {
            Intent next = app.getNextStartedActivity();
            if (next != null && Intent.ACTION_DELETE.equals(next.getAction())) {
                uninstall[0] = next;
            }
            return uninstall[0] != null;
        });
        controller.pause().stop().destroy();
        assertNotNull(uninstall[0]);
        assertEquals("package:com.example.small", uninstall[0].getDataString());
    }
}
