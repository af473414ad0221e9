/*
 * Tracks one falling text label: nextFrame moves y by fallDecrement and slides x toward endX by
 * closeUpDecrement without overshooting, and nextAlpha recomputes alpha from the current y.
 * Callers fill the public fields directly, so calling nextAlpha after nextFrame bases alpha on the
 * moved position.
 */
package app.animation;

public class AnimatedText {
    public final String className = this.getClass().getSimpleName();
    public String id;
    public String text;
    public int x;
    public int slotY;
    public int y;
    public int endX;
    public int endY;
    public int textSize;
    public int alpha;
    public int fallDecrement;
    public int closeUpDecrement;

    public void nextAlpha(int totalHeight, int faded, int maxAlpha) {
        // Float.valueOf makes the ratio a float division, and the doubled denominator means alpha
        // only gets halfway from faded toward maxAlpha at y 0; e.g. totalHeight 1000, faded 255,
        // maxAlpha 55, y 0 gives 255 - 200 * 0.5 = 155, while y 1000 gives 255.
        this.alpha = (int) (faded - (faded - maxAlpha) * ((totalHeight - this.y) / Float.valueOf(totalHeight * 2)));
    }

    public void nextFrame() {
        this.y += this.fallDecrement;
        int currentX = this.x;
        int targetX = this.endX;
        if(currentX > targetX) {
            // Clamping lands exactly on endX: x 100, endX 90 and step 15 would reach 85, so x
            // becomes 90.
            if(currentX - this.closeUpDecrement <= targetX) {
                this.x = targetX;
            } else {
                this.x -= this.closeUpDecrement;
            }
        } else {
            int fromX = this.x;
            int toX = this.endX;
            if(fromX < toX) {
                if(fromX + this.closeUpDecrement >= toX) {
                    this.x = toX;
                } else {
                    this.x += this.closeUpDecrement;
                }
            }
        }

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoManagerAppNameText3{id=\'");
        builder.append(this.id);
        builder.append('\'');
        builder.append(", text=\'");
        builder.append(this.text);
        builder.append('\'');
        builder.append(", x=");
        builder.append(this.x);
        builder.append(", y=");
        builder.append(this.y);
        builder.append(", endX=");
        builder.append(this.endX);
        builder.append(", textSize=");
        builder.append(this.textSize);
        builder.append(", alpha=");
        builder.append(this.alpha);
        builder.append(", fallDecrement=");
        builder.append(this.fallDecrement);
        builder.append(", closeUpDecrement=");
        builder.append(this.closeUpDecrement);
        builder.append('}');
        return builder.toString();
    }
}
