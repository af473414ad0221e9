/*
 * Each nextFrame moves the position by the velocity, adds the same steps to the two accumulators
 * and lowers alpha by 4; nextAlpha instead sets alpha to amplitude times one minus a float ratio
 * of velocityXAccum and its arguments.
 */
package app.animation;

public class Particle {
    public int posX;
    public int posY;
    public int velocityX;
    public int velocityY;
    public int velocityXAccum;
    public int velocityYAccum;
    public int alpha;

    public void nextAlpha(int amplitude, int velocityYAccum, int velocityY) {
        float alpha = 1f - (this.velocityXAccum - velocityY) / Float.valueOf(velocityYAccum - velocityY);
        this.alpha = (int) (amplitude * alpha);
    }

    public void nextFrame() {
        posX += velocityX;
        posY += velocityY;
        velocityXAccum += velocityX;
        velocityYAccum += velocityY;
        alpha = alpha - 4;
    }
}
