/*
 * Wraps addWatermark in PictureNineActivity's pick, decode and save helpers. A pick result is
 * decoded and stamped with the current input text, or the default string if the box is empty. The
 * stamped picture is shown in the preview and saved under a timestamped name. The result line then
 * shows the saved path or the failure text.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

import java.io.File;

/**
 * Photo watermark: writes the typed text into the lower right corner of the picked picture and
 * saves the result as a JPEG in Pictures/Watermark.
 */
public class PictureWaterActivity extends AppCompatActivity {
    public static final int REQUEST_PICK = 1;
    public EditText watermarkInput;
    public ImageView preview;
    public TextView resultText;
    public File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_water);
        watermarkInput = findViewById(R.id.water_text);
        preview = findViewById(R.id.water_image);
        resultText = findViewById(R.id.water_result);
        findViewById(R.id.water_pick_image).setOnClickListener(v -> PictureNineActivity.pickPicture(this, REQUEST_PICK));
    }

    public static Bitmap addWatermark(Bitmap source, String text) {
        // Drawing happens on a mutable ARGB_8888 copy, so the decoded source bitmap is left
        // unchanged and can be drawn on whatever its config.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
        // Text size is a twelfth of the width, but at least 12 pixels: a 1200-wide photo gets
        // 100-pixel text and a 50-pixel margin.
        paint.setTextSize(Math.max(12f, result.getWidth() / 12f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        // Right-aligns the text one margin from the edge, but never starts left of the margin, so
        // text wider than the picture runs off the right side.
        float x = Math.max(margin, result.getWidth() - paint.measureText(text) - margin);
        // The y value is the baseline, so descenders can reach into the bottom margin.
        canvas.drawText(text, x, result.getHeight() - margin, paint);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picture = PictureNineActivity.decodePicture(this, data.getData());
        String text = watermarkInput.getText().toString();
        // The default applies whenever the box is empty at the moment the pick result arrives.
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.tools_water_default);
        }
        if (picture == null) {
            resultText.setText(R.string.tools_save_failed);
            return;
        }
        Bitmap marked = addWatermark(picture, text);
        preview.setImageBitmap(marked);
        outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark/water_" + System.currentTimeMillis() + ".jpg");
        if (PictureNineActivity.savePicture(marked, outputFile)) {
            resultText.setText(getString(R.string.tools_water_done, outputFile.getAbsolutePath()));
        } else {
            resultText.setText(R.string.tools_save_failed);
        }
    }
}
