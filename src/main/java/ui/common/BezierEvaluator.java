/*
 * Lets a property animator move a PointF along a quadratic Bezier curve through one fixed control
 * point.
 */
package ui.common;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔估值器：返回贝塞尔曲线的值作为属性动画的输出值
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * 控制点
     */
    public PointF controlPoint;

    public BezierEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }
    /**
     * 计算动画函数在一定坐标点的值
     * @param t 进度   0-1
     * @param startValue 起点坐标
     * @param endValue 终点坐标
     */
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // For example, t 0.5 with start (0,0), control (50,100) and end (100,0) gives (50,50),
        // while t 0 and t 1 return the start and the end.
        PointF coord = BezierUtil.CalculateBezierPointForQuadratic(
                t,
                startValue,
                controlPoint,
                endValue);
        return coord;
    }
}
