/*
 * Drives the real Application and activities under Robolectric and finds dialogs through the
 * shadow registry's latest-dialog lookup, so each check reads whichever dialog was shown last. The
 * main looper is idled after clicks whose effects are posted, so their results can be checked. The
 * agreement state from PrivacyHelper lasts across both launches within a test, which is why
 * declining and then agreeing are checked in one method.
 */
package com.health.aimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.SplashActivity2;
import com.health.aimanager.manager.target26.PermissionHelper2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.util.SystemRomDetector;
import permission.PrivacyHelper;

/**
 * The start as a new user meets it: the Application boots, the launcher shows the agreement
 * gate; declining closes the app, agreeing goes through the integrity check, which fails here
 * (its reference values are hidden and empty), so the agreement is not recorded and the
 * closing dialog shows instead of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAgreementTest {

    @Test
    public void newUserDeclinesThenAgreesBehindIntegrityGate() {
        // The launcher test depends on the booted Application being this app's class, and on a
        // fresh run starting with no recorded agreement.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Apoo00on);
        assertFalse(PrivacyHelper.isAuthUserAgreement());

        ActivityController<SplashActivity2> first = Robolectric.buildActivity(SplashActivity2.class).setup();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertNotNull(gate);
        assertTrue(gate.isShowing());
        assertEquals("欢迎使用" + first.get().getString(R.string.mainmanager_app_name_0),
                ((TextView) gate.findViewById(R.id.dialog_user_title)).getText().toString());
        // Declining must finish the activity and leave the agreement unrecorded, which the next
        // two checks confirm.
        gate.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(first.get().isFinishing());
        assertFalse(PrivacyHelper.isAuthUserAgreement());

        // A second launch builds a new activity, and assertNotSame shows that a new gate dialog
        // appeared rather than the earlier one being read again.
        ActivityController<SplashActivity2> second = Robolectric.buildActivity(SplashActivity2.class).setup();
        Dialog gateAgain = ShadowDialog.getLatestDialog();
        assertNotSame(gate, gateAgain);
        gateAgain.findViewById(R.id.dialog_confirm).performClick();
        // Idling runs the work that the confirm click posted, so the checks below see its outcome.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrivacyHelper.isAuthUserAgreement());
        // No started activity means the main screen was never opened.
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        AlertDialog closing = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(closing);
        assertTrue(closing.isShowing());
        // Pressing the closing dialog's positive button is what finishes the second activity.
        closing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.get().isFinishing());
    }

    /**
     * The first two calls return true and show a guide that the close button hides. The third call
     * returns false.
     */
    @Test
    public void storagePermissionGuideShowsAtMostTwicePerDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper2 helper = new PermissionHelper2(activity);

        assertTrue(helper.isGuideStoragePermission());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.dialog_close).performClick();
        assertFalse(guide.isShowing());

        assertTrue(helper.isGuideStoragePermission());
        // The second guide is closed directly. Only the third call's return value is checked
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close).performClick();
        assertFalse(helper.isGuideStoragePermission());
    }

    /** The permission helper's ROM checks: with no readable build.prop (as here) the detector
     *  finds no vendor properties and reports none, rather than throwing. */
    @Test
    public void romDetectorWithoutBuildPropReportsNoVendor() {
        SystemRomDetector rom = SystemRomDetector.getInstance();
        assertFalse(rom.isEMUI());
        // In the no-vendor case the model comes back as an empty string, not null.
        assertEquals("", rom.getGioNeeModel());
        assertFalse(rom.isEMUIAndTheme1());
    }
}
