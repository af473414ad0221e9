package com.health.aimanager.manager.mytoolmanager;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

/**
 * Screen test: fills the screen with one solid colour after another so dead or stuck pixels
 * show; each tap moves on, and a tap on the last colour closes the test.
 */
public class ScreenActivity extends AppCompatActivity {
    /**
     * Red, green, blue, white and black, shown in this order.
     */
    public static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000};
    public int colorIndex;
    public View panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_screen);
        panel = findViewById(R.id.screen_panel);
        final View hint = findViewById(R.id.screen_hint);
        // The first colour is shown before any tap, so the first tap moves to the second.
        panel.setBackgroundColor(COLORS[0]);
        panel.setOnClickListener(v -> {
            hint.setVisibility(View.GONE);
            colorIndex++;
            // A tap on the last colour closes the test instead of wrapping around.
            if (colorIndex >= COLORS.length) {
                finish();
                return;
            }
            panel.setBackgroundColor(COLORS[colorIndex]);
        });
    }
}
