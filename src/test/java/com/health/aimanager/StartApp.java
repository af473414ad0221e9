package com.health.aimanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): boots the app from its manifest under Robolectric (the Application, then the launcher
 * activity, or the activity named by -Dstart.activity), runs the main looper, prints the texts on screen and
 * writes a PNG of the window (-Dscreenshot.file). Not part of the test run (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        appserver.AppServerStandIn.start("YOUR_APP_ID", "YOUR_APP_SECRET"); // the app's server on loopback
        android.content.Context app = RuntimeEnvironment.getApplication();
        TabHost.startProviders(); // the manifest's providers, as the app's process starts them
        System.out.println("application: " + app.getClass().getName());
        // An empty or unset start.activity means the launcher activity.
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs what setup posted, so the printed texts include views filled after onResume.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity: " + cls.getName());
        for (View root : rootViews(activity)) {
            printTexts(root);
        }
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero size; a window not yet laid out gives
        // a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : rootViews(activity)) { // dialogs are drawn centred over the activity
            int save = canvas.save();
            // A 600-wide dialog on a 1080-wide window is shifted by 240; the window itself is
            // shifted by 0.
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            // Undoes the translation before the next root is drawn.
            canvas.restoreToCount(save);
        }
        File out = new File(System.getProperty("screenshot.file", "target/screen.png"));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** The activity's window and any dialog windows on top of it. */
    private static java.util.List<View> rootViews(Activity activity) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Dialogs already dismissed are skipped.
            if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    private static void printTexts(View v) {
        // A view that is not visible is skipped with all its children, even children marked
        // visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("text: " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
