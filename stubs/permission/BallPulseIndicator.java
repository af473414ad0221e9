// Stand-in for the loading-indicator library's default indicator (not served by a registry): three
// dots that grow and shrink one after another.
package permission;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends LoadingDrawable {
    private final float[] scales = {1f, 1f, 1f};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float spacing = 4;
        float radius = (Math.min(getBounds().width(), getBounds().height()) - spacing * 2) / 6f;
        float x = getBounds().width() / 2f - (radius * 2 + spacing);
        float y = getBounds().height() / 2f;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + (radius * 2 + spacing) * i, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(animator);
        }
        return animators;
    }
}
