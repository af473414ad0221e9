package ui.common;

import android.graphics.PointF;

/**
 * 贝塞尔曲线工具类
 */
public class BezierUtil {

    /**
     * 取得一元二次公式的贝塞尔曲线坐标
     * @param t 进度
     * @param p0 开始坐标
     * @param p1 控制点
     * @param p2 结束坐标
     */
    public static PointF CalculateBezierPointForQuadratic(float t, PointF p0, PointF p1, PointF p2) {
        // B(t) = (1-t)²p0 + 2t(1-t)p1 + t²p2. For example, with p0.x=0, p1.x=10, p2.x=20 and
        // t=0.5, x = 0 + 5 + 5 = 10.
        PointF point = new PointF();
        float temp = 1-t;
        point.x = temp*temp*p0.x + 2*t*temp*p1.x+t*t*p2.x;
        point.y = temp*temp*p0.y + 2*t*temp*p1.y+t*t*p2.y;
        return point;
    }

    /**
     * 取得一元三次公式的贝塞尔曲线坐标
     * @param t 进度
     * @param p0 开始坐标
     * @param p1 第一个控制点
     * @param p2 第二个控制点
     * @param p3 结束坐标
     */
    public static PointF CalculateBezierPointForCubic(float t, PointF p0,
                                                      PointF p1, PointF p2,
                                                      PointF p3) {
        // B(t) = (1-t)³p0 + 3t(1-t)²p1 + 3t²(1-t)p2 + t³p3. Values of t outside 0..1 extrapolate
        // past the endpoints.
        PointF point = new PointF();
        float temp = 1-t;
        point.x = p0.x*temp*temp*temp +
                p1.x*3*t*temp*temp +
                p2.x*3*t*t*temp + p3.x*t*t*t;

        point.y = p0.y*temp*temp*temp +
                p1.y*3*t*temp*temp +
                p2.y*3*t*t*temp + p3.y*t*t*t;

        return point;
    }
}
