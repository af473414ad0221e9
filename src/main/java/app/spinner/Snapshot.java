/*
 * Holds a position, scale and flags; the copy constructor copies all four and keeps the zero
 * defaults when given null.
 */
package app.spinner;

public class Snapshot {
    public int left = 0;
    public int top = 0;
    public float scale = 0;
    public int flags = 0;

    public Snapshot() {
    }

    public Snapshot(Snapshot s) {
        this();
        if (s != null) {
            this.left = s.left;
            this.top = s.top;
            this.scale = s.scale;
            this.flags = s.flags;
        }
    }

}
