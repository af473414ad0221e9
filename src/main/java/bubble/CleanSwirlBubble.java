package bubble;

/**
 * One bubble of the swirl animation (BubbleSwirlView): it sits at (x, y) on a circle of the given
 * radius around the centre and, on every frame, turns a little and moves swirlOffset pixels inward.
 */
public class CleanSwirlBubble {
    /**
     * Turn per frame. With screen y pointing down, this rotation appears clockwise.
     */
    public static final double TURN = Math.toRadians(3);

    public float x;
    public float y;
    /** Current distance from the centre. */
    public float radius;
    /** Distance at which the bubble was spawned. */
    public float maxRadius;
    /** Drawn circle size. */
    public float size;
    /** Inward step per frame. */
    public float swirlOffset;

    public void decrease() {
        // At least 1 px per frame, so a bubble with a zero or tiny swirlOffset still reaches the
        // centre.
        float step = Math.max(swirlOffset, 1f);
        float newRadius = Math.max(radius - step, 0f);
        // Rotation plus scaling by newRadius / radius lands the point on the new radius only if
        // (x, y) is relative to the centre and at distance radius. For example, radius 100 and
        // step 5 give scale 0.95. At radius 0 the bubble stays at the centre.
        float scale = radius > 0 ? newRadius / radius : 0f;
        double cos = Math.cos(TURN);
        double sin = Math.sin(TURN);
        float nx = (float) (x * cos - y * sin) * scale;
        float ny = (float) (x * sin + y * cos) * scale;
        x = nx;
        y = ny;
        radius = newRadius;
    }
}
