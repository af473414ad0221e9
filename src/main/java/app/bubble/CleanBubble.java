/*
 * Models a bubble whose centre slides toward the origin as its remaining distance drops by
 * decrement on each decrease() call. Each instance gets a random UUID id.
 */
package app.bubble;

import java.util.UUID;

/**
 * 清理泡泡
 */
public class CleanBubble {

    // 泡泡id
    public String id;

    //圆心X坐标
    public float cx;

    //圆心Y坐标
    public float cy;

    //半径
    public float radius;

    public float extent;

    //剩余距离
    public float distance;

    //每帧距离减量
    public int decrement;

    public CleanBubble() {
        id = UUID.randomUUID().toString();
    }


    /**
     * 每刷新一帧，distance减小，cx,cy按比例向原点靠近
     */
    public void decrease() {
        if (distance > 0) {
            distance -= decrement;
            if (distance > 0 && Math.abs(cx) > 0) {
                // Moves the point proportionally along its line to the origin. With distance 60,
                // decrement 10 and cx 100, distance becomes 50 and cx becomes 100 − 100/50·10 =
                // 80. The distance > 0 guard avoids division by zero.
                cx -= (cx / distance) * decrement;
            }
            if (distance > 0 && Math.abs(cy) > 0) {
                cy -= (cy / distance) * decrement;
            }
        }
    }

    @Override
    public String toString() {
        return "VideoManagerCleanBubble3{" +
                "id='" + id + '\'' +
                ", cx=" + cx +
                ", cy=" + cy +
                ", radius=" + radius +
                ", distance=" + distance +
                ", decrement=" + decrement +
                '}';
    }
}
