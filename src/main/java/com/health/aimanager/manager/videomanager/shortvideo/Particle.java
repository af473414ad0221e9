package com.health.aimanager.manager.videomanager.shortvideo;

/**
 * The ring of ShortVideoView3's scan: an oval band that widens by stepX/stepY each frame and
 * fades out as its outer edge reaches the view's edge.
 */
public class Particle {
    public int outerRadiusX;
    public int outerRadiusY;
    public int innerRadiusX;
    public int innerRadiusY;
    public int stepX;
    public int stepY;
    public int alpha;

    public void nextFrame() {
        outerRadiusX += stepX;
        outerRadiusY += stepY;
        innerRadiusX += stepX;
        innerRadiusY += stepY;
    }

    /** Full alpha while the ring is at its start width, none once it reaches edgeX. */
    public void nextAlpha(int max, int edgeX, int startX) {
        // Also keeps the division below from dividing by zero.
        if (edgeX <= startX) {
            alpha = 0;
            return;
        }
        // Share of the way still to go: startX 100, edgeX 300, outer 200 gives 0.5, so half of
        // max; beyond the edge it clamps to 0.
        float left = (edgeX - outerRadiusX) / (float) (edgeX - startX);
        alpha = Math.max(0, Math.min(max, (int) (max * left)));
    }
}
