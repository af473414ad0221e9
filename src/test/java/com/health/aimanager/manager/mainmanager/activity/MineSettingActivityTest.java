/*
 * Opens the settings screen, checks that its five rows are shown, and follows two of them. One
 * leads to the permission status screen, the other to the agreement screen with code 5. It then
 * builds the permission screen itself and checks that the storage row reads as denied and opens
 * the system list of applications.
 */
package com.health.aimanager.manager.mainmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.health.aimanager.TabHost.assertOnScreen;

import android.content.Intent;

import com.health.aimanager.ibook.R;
import com.health.aimanager.my.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings open the permission status screen and the legal documents. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @Test
    public void settingsOpenPermissionsAndDocuments() throws Exception {
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        for (int id : new int[]{R.id.switch1, R.id.one_item, R.id.two_item, R.id.there_item, R.id.there_item1}) {
            assertOnScreen(settings.findViewById(id));
        }
        settings.findViewById(R.id.there_item).performClick();
        assertEquals(PermissionSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The test waits 1.1 s before the next row click, the same gap MyFragmentTest leaves
        // between clicks that must each open a screen.
        Thread.sleep(1100);
        settings.findViewById(R.id.there_item1).performClick();
        Intent doc = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), doc.getComponent().getClassName());
        // The document row must pass code 5; getIntExtra's default of 0 makes a missing extra fail
        // this check.
        assertEquals(5, doc.getIntExtra("code", 0));

        PermissionSettingActivity permissions = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        assertEquals("存储权限", permissions.permission_storage.titleView.getText().toString());
        // No storage permission is granted to the test application, so the row shows the denied
        // state with its prompt.
        assertEquals("已禁止，去设置", permissions.permission_storage.contentView.getText().toString());
        assertOnScreen(permissions.permission_storage.contentView);
        permissions.permission_storage.performClick();
        // The storage row's click starts the system's manage-applications settings action.
        assertEquals("android.settings.MANAGE_APPLICATIONS_SETTINGS", shadowOf(permissions).getNextStartedActivity().getAction());
    }
}
