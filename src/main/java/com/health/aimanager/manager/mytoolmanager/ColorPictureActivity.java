/*
 * Picks pictures through PictureNineActivity's helpers: the pick button starts the content
 * chooser, and onActivityResult decodes the chosen image into picture and shows it. After that,
 * each press or drag on the image is mapped to a bitmap pixel, and that pixel's colour is shown.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

import java.util.Locale;

/**
 * Colour picker: shows the picked picture; touching it reads the colour under the finger and
 * shows it as a swatch and as #RRGGBB.
 */
public class ColorPictureActivity extends AppCompatActivity {
    public static final int REQUEST_PICK = 1;
    public ImageView image;
    public View swatch;
    public TextView colorValue;
    public Bitmap picture;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picture);
        image = findViewById(R.id.color_image);
        swatch = findViewById(R.id.color_swatch);
        colorValue = findViewById(R.id.color_value);
        findViewById(R.id.color_pick_image).setOnClickListener(v -> PictureNineActivity.pickPicture(this, REQUEST_PICK));
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                pickColor(event.getX(), event.getY());
            }
            // Returning true keeps the gesture, so move events keep arriving after the down event.
            return true;
        });
    }

    /** The image is drawn fitXY, so view coordinates scale straight onto bitmap pixels. */
    public void pickColor(float x, float y) {
        // There is nothing to sample before a picture is loaded or the view is laid out. The zero
        // checks also prevent division by zero below.
        if (picture == null || image.getWidth() == 0 || image.getHeight() == 0) {
            return;
        }
        // Scales, then clamps to the last pixel. Example: a 1000-pixel-wide bitmap in a 500-wide
        // view maps x 250 to column 500, and x 500 at the far edge to 999.
        int px = Math.min(picture.getWidth() - 1, Math.max(0, (int) (x * picture.getWidth() / image.getWidth())));
        int py = Math.min(picture.getHeight() - 1, Math.max(0, (int) (y * picture.getHeight() / image.getHeight())));
        int color = picture.getPixel(px, py);
        swatch.setBackgroundColor(color);
        // Masking with 0xFFFFFF drops the alpha byte, so exactly six hex digits are printed.
        colorValue.setText(String.format(Locale.US, "#%06X", color & 0xFFFFFF));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        picture = PictureNineActivity.decodePicture(this, data.getData());
        image.setImageBitmap(picture);
    }
}
