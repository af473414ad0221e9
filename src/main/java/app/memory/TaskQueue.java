/*
 * Holds static thread pools and a main-thread Handler. Each pool is created lazily on the first
 * call of its execute method and kept for later calls. Pool sizes scale with availableProcessors
 * through the 8 and 16 multipliers; with 4 cores the HTTP pool has 32 fixed threads and the scan
 * pool grows from 8 to 64 threads. Main-thread tasks are posted with a token so
 * removeFromMainThreadByTag can cancel them together. shutDownScanTask drops the scan pool so the
 * next scan task builds a fresh one.
 */
package app.memory;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static ExecutorService normalExecutor; //普通大小的执行线程池
    public static ExecutorService queueExecutor; //清理加速的队列线程
    public static Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程
    public static ScheduledExecutorService delayedScheduler; // 延时任务

    public static ExecutorService scanExecutor;
    public static ScheduledExecutorService scheduledDelayExecutor; // 周期任务

    public static ExecutorService httpExecutor; // 网络请求 {cpu处理器数量8倍}

    // 小CPU核心数量倍率
    public static final int smallCpuMultiplier = 8;
    // 大CPU核心数量倍率
    public static final int largeCpuMultiplier = 16;

    // 下载线程
    public static ExecutorService downloadExecutor;

    // 静默安装队列执行
    public static ExecutorService silentInstallExecutor;


    // 执行网络请求的任务
    public static void executeHttpTask(Runnable task) {
        if (httpExecutor == null) {
            // A fixed pool of 8 × cores threads; tasks beyond that wait in its unbounded queue.
            httpExecutor = Executors.newFixedThreadPool(smallCpuMultiplier * cpuCount);
        }
        httpExecutor.execute(task);
    }

    public static void executeNormalTask(Runnable task) {
        // Core and max are both 2 × cores + 1 (9 with 4 cores), and extra tasks wait in an
        // unbounded queue.
        if (normalExecutor == null) {
            //核心线程数 线程池等待队列数
            normalExecutor = new ThreadPoolExecutor(cpuCount * 2 + 1,
                    cpuCount * 2 + 1,
                    0L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        normalExecutor.execute(task);
    }

    public static void executeQueueTask(Runnable task) {
        // A single thread runs tasks one at a time in submit order. The pool is rebuilt if it was
        // shut down, so queued work always has a live executor.
        if (queueExecutor == null || queueExecutor.isShutdown() || queueExecutor.isTerminated()) {
            //核心线程数 线程池等待队列数
            queueExecutor = new ThreadPoolExecutor (
                    1, 1,
                    10L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy()
            );
        }
        queueExecutor.execute(task);
    }

    /**
     * 延时发送主线程的消息
     *
     * @param token 取消队列的key值
     * @param task  需要执行的任务
     */
    public static void enqueueToMainThread(Object token, Runnable task) {
        enqueueToMainThread(token, task, 0);
    }

    public static void enqueueToMainThread(final Object token, final Runnable task,
                                           long minDelayTime) {

        // The token tags the message so removeFromMainThreadByTag can drop it before it runs.
        // minDelayTime 0 posts it for the next loop pass.
        mainHandler.postAtTime(task, token, SystemClock.uptimeMillis() + minDelayTime);
    }

    public static void executeScanTask(Runnable task) {
        if (scanExecutor == null) {
            // A SynchronousQueue holds no tasks, so each task needs a free or new thread up to 16
            // × cores. Beyond that, execute throws RejectedExecutionException under the default
            // policy.
            scanExecutor = new ThreadPoolExecutor(
                    cpuCount * 2,
                    cpuCount * largeCpuMultiplier,
                    10, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        scanExecutor.execute(task);
    }

    public static void executeDownloadTask(Runnable task) {
        if (downloadExecutor == null) {
            // No core threads, so idle threads end after 10 s. As with the scan pool, a task
            // beyond 16 × cores threads is rejected.
            downloadExecutor = new ThreadPoolExecutor(
                    0,
                    cpuCount * largeCpuMultiplier,
                    10,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        downloadExecutor.execute(task);
    }

    public static void executeScheduleDelayTask(Runnable task, int after, int delay) {
        if (scheduledDelayExecutor == null) {
            scheduledDelayExecutor = Executors.newScheduledThreadPool(largeCpuMultiplier);
        }
        // Waits after ms, then reruns the task delay ms after each run ends. It repeats until the
        // executor is shut down or the task throws.
        scheduledDelayExecutor.scheduleWithFixedDelay(task, after, delay, TimeUnit.MILLISECONDS);
    }

    /*
    * 由于此线程池中使用的是newSingleThreadExecutor来实现，并发操作时尽量避免过多依赖
     * */
    public static void executeSilentInstallTask(Runnable task) {
        if (silentInstallExecutor == null) {
            silentInstallExecutor = Executors.newSingleThreadExecutor();
        }
        silentInstallExecutor.execute(task);
    }

    /**
     * 移除主线程中指定token的待执行任务
     */
    public static void removeFromMainThreadByTag(Object token) {
        mainHandler.removeCallbacksAndMessages(token);
    }


    /*
     *   执行定时任务
     * */
    public static void executeScheduledTask(Runnable task, int after) {
        if (delayedScheduler == null) {
            // 先咱定16
            delayedScheduler = Executors.newScheduledThreadPool(largeCpuMultiplier);
        }
        // A one-shot run after the given ms, on a separate 16-thread pool from the periodic tasks.
        delayedScheduler.schedule(task, after, TimeUnit.MILLISECONDS);
    }

    public static void shutDownScanTask() {
        if (scanExecutor != null) {
            // shutdownNow interrupts running scan tasks and drops queued ones. Nulling the field
            // makes executeScanTask build a new pool.
            scanExecutor.shutdownNow();
            scanExecutor = null;
        }
    }

    /**
     * Returns null until executeScheduleDelayTask has run once.
     */
    public static ScheduledExecutorService scheduledDelayTaskStatus() {
        return scheduledDelayExecutor;
    }


}
