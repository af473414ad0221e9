/*
 * Moves a text item down by speedY on each nextFrame and steps currentX toward targetX by
 * closeUpStep, landing exactly on it; nextAlpha sets alpha from currentY.
 */
package app.animation;

public class TextMotion {
    public final String className = this.getClass().getSimpleName();
    public String text;  // 展示的字符串
    public int currentX; // 横坐标
    public int currentY; // 纵坐标
    public int targetX; // 目标横坐标
    public int speedY; // dY
    public int closeUpStep; // dx
    public int alpha; // 透明度
    public int spareStep;

    public void nextAlpha(int totalHeight, int faded, int maxAlpha) {
        // Alpha runs linearly from maxAlpha at currentY 0 to faded at currentY totalHeight; e.g.
        // faded 255, maxAlpha 55, totalHeight 1000 and currentY 500 give 255 - 200 * 0.5 = 155.
        this.alpha = (int) (faded - (faded - maxAlpha) * ((totalHeight - currentY)/Float.valueOf(totalHeight)));
    }

    public void nextFrame() {
        currentY += speedY;

        if(currentX > targetX) {
            if(currentX - closeUpStep <= targetX) {
                currentX = targetX;
            } else {
                currentX -= closeUpStep;
            }
        } else if(currentX < targetX) {
            if(currentX + closeUpStep >= targetX) {
                currentX = targetX;
            } else {
                currentX += closeUpStep;
            }
        }
    }
}
