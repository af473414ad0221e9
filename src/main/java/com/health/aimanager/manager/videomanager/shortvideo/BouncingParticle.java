package com.health.aimanager.manager.videomanager.shortvideo;

/**
 * A bubble rising from the beam base while ShortVideoView3 cleans: it moves by its speed, speeds
 * up by acceleration and grows more opaque by alphaStep each frame.
 */
public class BouncingParticle {
    public String id;
    public int x;
    public int y;
    public int radius;
    public int alpha;
    public int alphaStep;
    public int speedX;
    public int speedY;
    public int acceleration;

    public void nextFrame() {
        x += speedX;
        y += speedY;
        // Acceleration adds to the speed in its current direction: a rising (negative) speed grows
        // more negative, and a speed of 0 counts as falling.
        speedY += speedY < 0 ? -acceleration : acceleration;
        // Capped at 255, so it stays opaque after reaching it.
        alpha = Math.min(255, alpha + alphaStep);
    }
}
