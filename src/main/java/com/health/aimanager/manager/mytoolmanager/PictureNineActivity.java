/*
 * Holds picture helpers that the colour and watermark screens also use: pickPicture asks any
 * content provider for an image, decodePicture reads the returned URI into a bitmap, and
 * savePicture writes a bitmap to a file. The activity's own flow goes from the pick result,
 * through a centred crop to the size ThreeByThreeSlicer computes, to slicing. The activity is the
 * slice listener: on success each tile is saved into a fresh timestamped folder and shown in the
 * grid, and on failure the failure text is shown.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.ibook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import image.slicer.BitmapSlicer;
import image.slicer.ThreeByThreeSlicer;

/**
 * Nine-grid photo: the picked picture is cropped to the grid's shape, cut into 3x3 tiles by
 * ThreeByThreeSlicer and the nine tiles are saved as PNG files in Pictures/NineGrid.
 */
public class PictureNineActivity extends AppCompatActivity implements BitmapSlicer.SliceListener {
    public static final int REQUEST_PICK = 1;
    public GridLayout grid;
    public TextView resultText;
    public File outputDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_nine);
        grid = findViewById(R.id.nine_grid);
        resultText = findViewById(R.id.nine_result);
        findViewById(R.id.nine_pick_image).setOnClickListener(v -> pickPicture(this, REQUEST_PICK));
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode, which is why each
     * screen checks its own REQUEST_PICK.
     */
    public static void pickPicture(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static Bitmap decodePicture(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Failure is returned as null, not thrown: an unreadable URI, a refused permission or
            // an undecodable stream all end as null, which the caller must check.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static boolean savePicture(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        // The format follows the extension: names ending in .png are saved as PNG, anything else
        // as JPEG at quality 95 (PNG ignores the quality).
        Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 95, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picture = decodePicture(this, data.getData());
        if (picture == null) {
            resultText.setText(R.string.tools_save_failed);
            return;
        }
        ThreeByThreeSlicer slicer = new ThreeByThreeSlicer();
        int width = slicer.calculateOutputX(picture.getWidth(), picture.getHeight());
        int height = slicer.calculateOutputY(picture.getWidth(), picture.getHeight());
        // The offsets centre the crop. Example: if the slicer returned 900 by 900 for a 1200 by
        // 900 picture, columns 150 to 1049 would be kept.
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        slicer.setSrcBitmap(cropped).registerListener(this).slice();
    }

    @Override
    public void onSliceSuccess(Bitmap srcBitmap, List<Bitmap> result) {
        // The millisecond timestamp gives each run its own folder, so tiles from earlier runs are
        // not overwritten.
        outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NineGrid/" + System.currentTimeMillis());
        grid.removeAllViews();
        // Each tile view is square and a third of the screen width, so three fill a row.
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        for (int i = 0; i < result.size(); i++) {
            // Files are numbered from 1 in slicer order. The first failed save ends the loop and
            // shows the failure text; tiles saved before it stay on disk and in the grid.
            if (!savePicture(result.get(i), new File(outputDir, "nine_" + (i + 1) + ".png"))) {
                onSliceFailed();
                return;
            }
            ImageView tile = new ImageView(this);
            tile.setImageBitmap(result.get(i));
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            grid.addView(tile, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(cell, cell)));
        }
        resultText.setText(getString(R.string.tools_nine_done, outputDir.getAbsolutePath()));
    }

    @Override
    public void onSliceFailed() {
        resultText.setText(R.string.tools_save_failed);
    }
}
