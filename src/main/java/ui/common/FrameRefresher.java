/*
 * Repeats a task on the main thread about every 16 ms until stopRefresh clears the handler's
 * queue.
 */
package ui.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 帧刷新控制器：按固定间隔重复执行任务
 */
public class FrameRefresher {

    public Handler handler;

    /**
     * 帧间隔
     */
    public final long frameIntervalMs = 16;

    public FrameRefresher() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开始刷新帧
     * @param task 帧刷新任务
     * @param delay 开始刷新之前的延时
     */
    public void startRefreshFrame(final Runnable task, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                // Reposts itself only after the task returns, so each gap is 16 ms plus the task's
                // run time; every start call adds another independent loop.
                handler.postDelayed(this, frameIntervalMs);
            }
        }, delay);
    }


    /**
     * 开始刷新帧
     * @param task 帧刷新任务
     */
    public void startRefreshFrame(final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, frameIntervalMs);
            }
        });
    }

    /**
     * 停止帧刷新
     */
    public void stopRefresh() {
        // Passing null clears every pending callback and message on this handler, which ends the
        // loops from both start methods at once.
        handler.removeCallbacksAndMessages(null);
    }
}
