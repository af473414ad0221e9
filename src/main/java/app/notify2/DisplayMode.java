/*
 * Holds a mutable int mode, with two predefined type constants.
 */
package app.notify2;

public class DisplayMode {

    public static final int TYPE_PRIMARY   = 1;
    public static final int TYPE_SECONDARY = 2;

    public int mode;

    public DisplayMode(int mode) {
        this.mode = mode;
    }
}
