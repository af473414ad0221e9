/*
 * Animates a WaveView with two property animations played together: an endless horizontal wave
 * shift and a one-time rise of the water level. ObjectAnimator drives them through the view's
 * waveShiftRatio and waterLevelRatio setters. The constructor builds the set, start shows the wave
 * and plays it, and cancel ends it.
 */
package app.clean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.assist.raldemex.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {
    public WaveView waterView;
    public AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waterView = waveView;
        initAnimators();
    }

    public final void initAnimators() {
        List<Animator> animators = new ArrayList<>();

        //波峰波谷,水平移动动画
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waterView, "waveShiftRatio", 0f, 1f);
        // Repeats 0 to 1 every 1000 ms with linear timing, so the shift speed stays constant until
        // the set is ended.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000L);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        //水位竖直方向移动动画
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waterView, "waterLevelRatio", 0f, 0.7f);
        // Runs once, raising the level from 0 to 0.7 over 2000 ms and slowing near the top.
        waterLevelAnim.setDuration(2000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        //存储所有动画到动画集合
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void cancel() {
        if (animatorSet != null) {
            // end() rather than cancel() leaves the animated values at their end values, such as a
            // level of 0.7.
            animatorSet.end();
        }
    }

    public void start() {
        waterView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
