package com.health.aimanager.manager.videomanager.shortvideo;

/**
 * A bubble falling down the scan beam of ShortVideoView3: it starts at a negative y, falls
 * fallDistance pixels a frame and closes in on targetX in steps; it fades from the top down.
 */
public class TextMotion {
    public String id;
    public int x;
    public int y;
    public int radius;
    public int alpha;
    public int targetX;
    public int fallDistance;
    public int steps;

    public void nextFrame() {
        y += fallDistance;
        if (steps > 0) {
            // Integer division: movement stops once the gap to targetX is smaller than steps.
            x += (targetX - x) / steps;
        }
    }

    /** Alpha runs from max at y == top (negative) to min at y == 0. */
    public void nextAlpha(int top, int max, int min) {
        if (top == 0) {
            alpha = min;
            return;
        }
        // Share of the fall done: top -300, y -150 gives 0.5, midway between max and min.
        float done = (top - y) / (float) top;
        alpha = Math.max(0, Math.min(255, (int) (max + (min - max) * done)));
    }
}
