/*
 * Runs each phone-tool activity under Robolectric with native graphics, so Bitmap pixels, Canvas
 * drawing and PNG encoding behave as on a device and can be checked pixel by pixel. Helpers build
 * the inputs: picture writes a test image to shadow external storage, pick answers the activity's
 * ACTION_GET_CONTENT request with that file, withTiltSensors and sensors register and feed fake
 * sensor readings, and waitMain advances the paused main looper while real time passes for
 * background work. Each test then reads the activity's package-visible fields or draws its view
 * into a bitmap to check the result.
 */
package com.health.aimanager.manager.mytoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.TabHost;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.ToolFragment;
import com.health.aimanager.manager.mytoolmanager.widget.LevelView;
import com.health.aimanager.manager.mytoolmanager.widget.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/** One test per phone-tool screen, each started directly as ToolFragment starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {

    /**
     * Writes a 300×300 PNG at DCIM/pick.png whose left half (x 0–149) has the given colour and
     * whose right half (x 150–299) is blue, then returns the file; every call overwrites the same
     * path.
     */
    private static File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/pick.png");
        // Creates DCIM in the shadow storage; without it, opening the output stream throws
        // FileNotFoundException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the exact pixel colours read back.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Decodes the whole file; try-with-resources closes the stream once decoding returns.
     */
    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Clicks the pick button, then answers the picker with the given file. */
    private static void pick(Activity activity, int buttonId, File file) {
        activity.findViewById(buttonId).performClick();
        // The click must have started an activity for a result; Robolectric records the request
        // instead of launching a picker.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Delivers RESULT_OK with the file's URI to the activity's onActivityResult, as a picker
        // would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Loops until millis of wall time have passed. Each step moves the main looper clock by 20 ms
     * and sleeps 20 ms, so background threads get time to post results that the next idle runs;
     * 300 ms gives about 15 steps.
     */
    private static void waitMain(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void clockShowsTimeAndTapInvertsColours() throws Exception {
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        // Lets the clock's posted ticks run so the ticker shows text.
        waitMain(300);
        // Expects two digits each for hours, minutes and seconds, e.g. 09:05:30.
        assertTrue(activity.tickerView.getText().matches("\\d\\d:\\d\\d:\\d\\d"));
        activity.findViewById(R.id.root1).performClick();
        assertTrue(activity.inverted);
    }

    @Test
    public void ledTextScrollsAcross() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.input.setText("HELLO");
        // 50 ms lets the typed text reach ledText; the later 700 ms advance must move the scroll
        // animation left, to a lower translationX.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("HELLO", activity.ledText.getText().toString());
        float start = activity.ledText.getTranslationX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(activity.ledText.getTranslationX() < start);
    }

    @Test
    public void vibrationStartsAndStopsByItsButtons() {
        ToolFragment tool = new ToolFragment();
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        // Only attached: the dialog needs the tab's activity, not the tab's own page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tool)
                .setMaxLifecycle(tool, Lifecycle.State.CREATED).commitNow();
        // Called directly; ShadowDialog.getLatestDialog then returns the dialog it showed.
        tool.showVibrationDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        Button start = dialog.findViewById(R.id.button2);
        assertEquals("开始振动", start.getText().toString());
        start.performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        // With Vibrator's pattern API, a repeat index of 0 loops the pattern from its start until
        // cancelled, while -1 would play it once.
        assertEquals(0, shadowOf(vibrator).getRepeat());

        Button stop = dialog.findViewById(R.id.button1);
        assertEquals("停止振动", stop.getText().toString());
        stop.performClick();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void compassHeadingFollowsSensors() {
        // The sensors are added before the activity is built so they already exist when it
        // registers its listeners.
        SensorManager sensors = withTiltSensors();
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Gravity entirely along z: the phone lies flat, face up.
        sensors(sensors, Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        // Field pointing along -x: the top of the flat phone faces east.
        sensors(sensors, Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f);
        assertEquals(90f, activity.compassView.directionAngle, 0.5f);
        assertEquals("东 90°", activity.headingText.getText().toString());
    }

    /** The device's accelerometer and magnetometer, which the tool screens register with. */
    private static SensorManager withTiltSensors() {
        // The shadow manager has no sensors of its own; addSensor makes getDefaultSensor return
        // these two.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return sensors;
    }

    /** A reading of the given sensor, handed to the listeners registered for it. */
    private static void sensors(SensorManager sensors, int type, float... values) {
        // The event goes only to listeners registered for that sensor, and the type must be one
        // added by withTiltSensors or getDefaultSensor returns null.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void rulerDrawsTicksAndSwitchesUnit() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        RulerView ruler = activity.rulerView;
        // layout gives the view 400×800 without a window, so draw can render it into a bitmap of
        // the same size.
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        ruler.layout(0, 0, 400, 800);
        ruler.draw(new Canvas(bitmap));
        // The bottom-left pixel is taken as the background colour.
        int background = bitmap.getPixel(1, 799);
        boolean ticks = false;
        // Scans column 395, near the right edge, from top to bottom and stops at the first pixel
        // that differs from the background, which counts as a tick.
        for (int y = 0; y < 800 && !ticks; y++) {
            ticks = bitmap.getPixel(395, y) != background;
        }
        assertTrue(ticks);
        int unit = ruler.getUnitType();
        activity.unitButton.performClick();
        assertNotEquals(unit, ruler.getUnitType());
    }

    @Test
    public void screenTestCyclesColoursThenCloses() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        View panel = activity.panel;
        // COLORS.length clicks in all: the first COLORS.length - 1 step from COLORS[0] through
        // every colour, and the last one, past the end, must finish the activity.
        panel.performClick();
        assertEquals(ScreenActivity.COLORS[1], ((ColorDrawable) panel.getBackground()).getColor());
        for (int i = 1; i < ScreenActivity.COLORS.length; i++) {
            panel.performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourPickerReadsPixelUnderFinger() throws Exception {
        ColorPictureActivity activity = Robolectric.buildActivity(ColorPictureActivity.class).setup().get();
        pick(activity, R.id.color_pick_image, picture(Color.RED));
        // Laid out at 300×300 so view and picture coordinates coincide; the touch at (250, 10)
        // falls in the blue right half, hence #0000FF.
        activity.image.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        activity.image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
        assertEquals("#0000FF", activity.colorValue.getText().toString());
    }

    @Test
    public void nineGridWritesNineTiles() throws Exception {
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        pick(activity, R.id.nine_pick_image, picture(Color.RED));
        // The tiles are cut in the background; poll for up to 30 s until outputDir is set.
        long end = System.currentTimeMillis() + 30000;
        while (activity.outputDir == null && System.currentTimeMillis() < end) {
            waitMain(50);
        }
        assertNotNull(activity.outputDir);
        String[] tiles = activity.outputDir.list();
        assertEquals(9, tiles.length);
        Bitmap first = decode(new File(activity.outputDir, "nine_1.png"));
        Bitmap last = decode(new File(activity.outputDir, "nine_9.png"));
        // Tile 1's top-left pixel lies in the red left half and tile 9's top-right pixel lies in
        // the blue right half of the picture.
        assertEquals(Color.RED, first.getPixel(0, 0));
        assertEquals(Color.BLUE, last.getPixel(last.getWidth() - 1, 0));
    }

    @Test
    public void watermarkIsWrittenOnPicture() throws Exception {
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        // The text is set before the pick, because the marked file must already exist right after
        // the pick returns.
        activity.watermarkInput.setText("TEST");
        pick(activity, R.id.water_pick_image, picture(Color.BLACK));
        assertTrue(activity.outputFile.exists());
        Bitmap marked = decode(activity.outputFile);
        boolean light = false;
        // Both halves of this picture have a red channel of 0 (black on the left, blue on the
        // right), so any pixel in this lower-right area whose red exceeds 150 must come from the
        // drawn watermark.
        for (int x = 150; x < 300 && !light; x++) {
            for (int y = 240; y < 300 && !light; y++) {
                light = Color.red(marked.getPixel(x, y)) > 150;
            }
        }
        assertTrue(light);
    }

    @Test
    public void levelBubbleFollowsTiltAndDraws() {
        SensorManager sensors = withTiltSensors();
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        LevelView level = activity.findViewById(R.id.levelView);
        // The readings come magnetometer first, then accelerometer: 4.9 and 8.5 are 9.8·sin 30°
        // and 9.8·cos 30°, so gravity leans 30° from z toward y, and -π/6 is that angle in radians
        // with the sign the view uses.
        sensors(sensors, Sensor.TYPE_MAGNETIC_FIELD, 0f, 30f, -40f);
        sensors(sensors, Sensor.TYPE_ACCELEROMETER, 0f, 4.9f, 8.5f);
        // Tilted 30 degrees about the x axis: the pitch follows, the roll stays level.
        assertEquals(-Math.PI / 6, level.pitchAngle, 0.01);
        assertEquals(0.0, level.rollAngle, 0.01);

        // The bitmap takes the size setup laid the view out at; the pixel under the bubble's
        // centre must be the opaque fill colour.
        Bitmap bitmap = Bitmap.createBitmap(level.getWidth(), level.getHeight(), Bitmap.Config.ARGB_8888);
        level.draw(new Canvas(bitmap));
        int bubble = bitmap.getPixel((int) level.bubblePosition.x, (int) level.bubblePosition.y);
        assertEquals(level.fillColor, bubble);
        assertNotEquals(0, Color.alpha(bubble));
    }

    @Test
    public void appListShowsInstalledApps() throws Exception {
        // A fake installed package labelled Notes, registered with the shadow package manager
        // before the activity starts so that its list can show it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = "/data/app/notes.apk";
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        long end = System.currentTimeMillis() + 30000;
        // The adapter is set only once loading ends; poll for up to 30 s, then allow 100 ms more
        // for rows to bind.
        while (rv.getAdapter() == null && System.currentTimeMillis() < end) {
            waitMain(50);
        }
        assertNotNull(rv.getAdapter());
        waitMain(100);
        // The label must appear in one of the list's TextViews.
        assertNotNull(TabHost.findText(rv, TextView.class, "Notes"));
    }
}
