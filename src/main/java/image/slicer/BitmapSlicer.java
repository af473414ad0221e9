/*
 * Cuts a bitmap into a grid of equal tiles separated by gaps, with the grid size supplied by
 * subclasses. The constructor turns the counts into a reference aspect in units: 667 per tile and
 * 24 per gap. slice runs splitBitmap off the main thread and reports to the listener on the main
 * thread.
 */
package image.slicer;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class BitmapSlicer {

    public static final int SLICE_UNITS = 667;
    public static final int GAP_UNITS = 24;

    /**
     * Total grid size in units, set once by the constructor and used as the divisor by every
     * scaling method.
     */
    public int aspectX;
    public int aspectY;

    public SliceListener listener;

    public Bitmap srcBitmap;

    public interface SliceListener {

        void onSliceSuccess(Bitmap srcBitmap, List<Bitmap> result);

        void onSliceFailed();
    }

    /**
     * The abstract counts are read before any subclass constructor body runs, so they must not
     * depend on subclass fields; 3 columns give aspectX = 667*3 + 24*2 = 2049.
     */
    public BitmapSlicer() {
        int columns = getColumnCount();
        int rows = getRowCount();
        aspectX = SLICE_UNITS * columns + GAP_UNITS * (columns - 1);
        aspectY = SLICE_UNITS * rows + GAP_UNITS * (rows - 1);
    }

    public final BitmapSlicer registerListener(SliceListener listener) {
        this.listener = listener;
        return this;
    }

    public final BitmapSlicer setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        return this;
    }

    @MainThread
    public final void slice() {
        // Captured now, so a later setSrcBitmap call does not change the bitmap being split.
        Bitmap bitmap = srcBitmap;
        // Splitting runs on the computation scheduler, and results and errors are posted through a
        // main-looper Handler.
        Observable.fromCallable(() -> bitmap)
                .map(this::splitBitmap)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(this::notifySuccess, this::notifyError);
    }

    private void notifySuccess(List<Bitmap> result) throws Throwable {
        if (listener != null) {
            if (result != null) {
                listener.onSliceSuccess(srcBitmap, result);
            } else {
                listener.onSliceFailed();
            }
        }
    }

    private void notifyError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        if (listener != null) {
            listener.onSliceFailed();
        }
    }

    @WorkerThread
    public final List<Bitmap> splitBitmap(Bitmap srcBitmap) {
        int width = srcBitmap.getWidth();
        int edge = srcBitmap.getHeight();
        int columns = getColumnCount();
        int rows = getRowCount();

        // Unit sizes are scaled by image size over aspect with truncation; width 1000 and aspectX
        // 2049 give wUnit 325 and wGap 11, so the third column spans 672 to 997.
        int wUnit = width * SLICE_UNITS / getAspectX();
        int eUnit = edge * SLICE_UNITS / getAspectY();
        int wGap = width * GAP_UNITS / getAspectX();
        int eGap = edge * GAP_UNITS / getAspectY();

        List<Bitmap> result = new ArrayList<>();

        // Tiles are added row by row, so a tile's index is row*columns+column.
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int xOffset = column * (wUnit + wGap);
                int yOffset = row * (eUnit + eGap);
                result.add(Bitmap.createBitmap(srcBitmap, xOffset, yOffset, wUnit, eUnit));
            }
        }
        return result;
    }

    public final int getAspectX() {
        return aspectX;
    }

    public final int getAspectY() {
        return aspectY;
    }

    public abstract int getRowCount();

    public abstract int getColumnCount();

    // 1 if the given size is wider than the slicer's aspect, -1 if narrower, 0 if equal
    public final int compareAspect(int width, int edge) {
        // A 3x3 slicer has aspect 1.0, so 1920x1080 (ratio about 1.78) returns 1.
        double aspect = getAspectX() * 1.0 / getAspectY();
        double ratio = width * 1.0 / edge;
        if (aspect < ratio) {
            return 1;
        } else if (aspect > ratio) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * A wider input keeps its height and narrows the width: 1920x1080 on a 3x3 slicer gives 1080.
     */
    public final int calculateOutputX(int width, int edge) {
        int aspect = compareAspect(width, edge);
        switch (aspect) {
            case 1:
                return edge * getAspectX() / getAspectY();
            case -1:
            case 0:
                return width;
        }
        return 0;
    }

    /**
     * A narrower input keeps its width and shortens the height: 1080x1920 gives 1080.
     */
    public final int calculateOutputY(int width, int edge) {
        int result = compareAspect(width, edge);
        switch (result) {
            case 1:
            case 0:
                return edge;
            case -1:
                return width * getAspectY() / getAspectX();
        }
        return 0;
    }
}
