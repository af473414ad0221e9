/*
 * Keeps the latest accelerometer and magnetometer vectors in gravity and geomagnetic. Once both
 * have arrived, each new reading becomes a rotation matrix and then an azimuth in degrees. Sensors
 * are registered in onResume and all released in onPause, so listening lasts only while the screen
 * is in the foreground. The heading drives CompassView and a text line naming one of eight compass
 * points.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mytoolmanager.widget.CompassView;

/**
 * Compass: turns accelerometer and magnetometer readings into a heading and shows it on CompassView.
 */
public class CompassActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Eight 45-degree sectors, clockwise from north.
     */
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    public CompassView compassView;
    public TextView headingText;
    public SensorManager sensorManager;
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public boolean hasGravity;
    public boolean hasGeomagnetic;
    public float heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        compassView = findViewById(R.id.compass_view);
        headingText = findViewById(R.id.compass_heading);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // On a device that lacks either sensor, both flags are never set, so no heading is ever
        // shown.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // The rotation matrix needs both vectors, so readings that arrive before the first of each
        // kind are only stored.
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no valid orientation, for example
        // in free fall, and that reading is skipped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth comes in radians from -pi to pi. Adding 360 before the modulo maps it to 0
        // to 360, so -90 becomes 270.
        heading = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        compassView.setDirectionAngle(heading);
        int degree = Math.round(heading) % 360;
        // Adding 22 rounds to the nearest sector: 23 degrees gives 45/45 = 1, north-east, and 338
        // gives 360/45 = 8, which % 8 wraps to 0, north.
        headingText.setText(getString(R.string.tools_compass_heading, DIRECTIONS[((degree + 22) / 45) % 8], degree));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
