/*
 * Slicer that cuts a bitmap into a three-by-three grid of tiles.
 */
package image.slicer;

public class ThreeByThreeSlicer extends BitmapSlicer {

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

}
