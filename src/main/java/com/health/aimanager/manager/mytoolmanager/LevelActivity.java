/*
 * Spirit-level screen that turns accelerometer and magnetometer readings into device orientation
 * with SensorManager. It shows roll and pitch on a LevelView and as whole-degree text. onCreate
 * binds the toolbar through ButterKnife and looks up the views and sensor manager. onResume
 * registers this activity for both sensors and onPause and onStop unregister it, so readings
 * arrive only while the screen is in front. Each event replaces one cached vector and recomputes
 * orientation from the latest pair.
 */
package com.health.aimanager.manager.mytoolmanager;

import com.gyf.immersionbar.ImmersionBar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.R;
import com.health.aimanager.manager.mytoolmanager.widget.LevelView;

public class LevelActivity extends AppCompatActivity implements SensorEventListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    private SensorManager sensorManager;
    private Sensor accelerometerSensor;
    private Sensor magneticSensor;
    private LevelView levelView;//水平仪View
    private TextView horizontalText;//Tvv水平
    private TextView verticalText;//T垂直

    /**
     * Both vectors start at zero, so until the magnetometer reports, getRotationMatrix returns
     * false and rotationMatrix stays all zeros. Orientation then works out to 0 and the screen
     * shows 0°.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Row-major 3x3 matrix as filled by getRotationMatrix; orientation receives azimuth, pitch and
     * roll in radians.
     */
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    public LevelActivity() {
    }

    private void onNavigationClick(final View view) {
        onBackPressed();
    }

    //需要注意传感器原点的方向
    private void updateAngles(final float myRollAngleInRadian, final float myPitchAngleInRadian, final float myAzimuth) {
        levelView.setAngle((double)myRollAngleInRadian,(double)myPitchAngleInRadian);
        horizontalText.setText(String.valueOf((int)Math.toDegrees(myRollAngleInRadian)) + "°");
        verticalText.setText(String.valueOf((int)Math.toDegrees(myPitchAngleInRadian)) + "°");
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.appbarColor).init();

        toolbar.setTitle(getString(R.string.水平仪));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        this.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        levelView = (LevelView) findViewById(R.id.levelView);
        horizontalText = (TextView) findViewById(R.id.tvv_horz);
        verticalText = (TextView) findViewById(R.id.tvv_vertical);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onPause() {
        // Stops events while paused; onResume registers both sensors again.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int n) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // Copies the values because the framework may reuse the event's array after this
            // callback returns.
            gravity = (float[])event.values.clone();

        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = (float[])event.values.clone();
        }
        //参数一：rotationMatrix表示旋转矩阵，参数二inclinationMatrix表示斜角矩阵，参数三表示重力向量，参数四表示地磁向量
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);
        final float myAzimuth = orientation[0];//方位角
        final float myPitchAngleInRadian = orientation[1];//手机延X轴旋转角度
        // Roll is negated before display. For example, an orientation roll of 0.2 rad is shown as
        // -11°.
        final float myRollAngleInRadian = -orientation[2];//手机延Y轴旋转角度
        this.updateAngles(myRollAngleInRadian, myPitchAngleInRadian, myAzimuth);

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }
}
