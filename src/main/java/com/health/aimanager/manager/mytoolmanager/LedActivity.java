package com.health.aimanager.manager.mytoolmanager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

/**
 * LED banner: the typed text runs across the screen from right to left, over and over. It is
 * moved frame by frame, so it keeps running when the system's animation scale is off.
 */
public class LedActivity extends AppCompatActivity {
    public EditText input;
    public TextView ledText;
    public View stage;
    /** Pixels moved per frame. */
    public static final float STEP = 4f;
    /**
     * About one frame at 60 Hz, so 4 px a frame is roughly 250 px a second.
     */
    public static final long FRAME_MS = 16;
    public final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            float x = ledText.getTranslationX() - STEP;
            // Wraps once the text's right end has passed the left edge: a 300 px wide text jumps
            // back when x drops below -300.
            if (x < -ledText.getPaint().measureText(ledText.getText().toString())) {
                x = stage.getWidth();
            }
            ledText.setTranslationX(x);
            // Reschedules itself; startScroll and onDestroy remove the pending run, so only one
            // chain is ever queued.
            stage.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        input = findViewById(R.id.led_input);
        ledText = findViewById(R.id.led_text);
        stage = findViewById(R.id.led_stage);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ledText.setText(TextUtils.isEmpty(s) ? getString(R.string.tools_led_default) : s.toString());
                // Every edit restarts the run from the right edge; startScroll drops the queued
                // frame first, so edits never stack chains.
                stage.post(LedActivity.this::startScroll);
            }
        });
        // Posted because stage.getWidth() is still 0 before the first layout pass.
        stage.post(this::startScroll);
    }

    /** Restarts the run from just past the right edge. */
    public void startScroll() {
        stage.removeCallbacks(scroller);
        ledText.setTranslationX(stage.getWidth());
        stage.postDelayed(scroller, FRAME_MS);
    }

    @Override
    protected void onDestroy() {
        // Ends the self-posting loop so no frame runs after the activity is gone.
        stage.removeCallbacks(scroller);
        super.onDestroy();
    }
}
