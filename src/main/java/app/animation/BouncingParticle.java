/*
 * Advances one particle per nextFrame call: posX moves by lifeFrames before that drops by one,
 * posY and posY2 move by velocityY and drift, and gravity is added to a positive velocityY but
 * subtracted otherwise, zero included.
 */
package app.animation;

public class BouncingParticle {
    public int posX;
    public int posY;
    public int velocityY;
    public int lifeFrames;
    public String label;
    public int posY2;
    public int drift;
    public int gravity;
    public int frameCount;

    public void nextFrame() {
        this.posX += this.lifeFrames;
        this.posY += this.velocityY;
        this.lifeFrames -= 1;
        this.posY2 += this.drift;

        if (this.velocityY > 0) {
            this.velocityY += this.gravity;
        } else {
            this.velocityY -= this.gravity;
        }
    }
}
