package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

  /* Number of processors available to the VM. */
  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /* Core pool size: cpu count - 1, with a minimum of 2 and a maximum of 5. */
  public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));
  /* Sets the maximum number of threads in the thread pool. */
  public static final int MAX_POOL_SIZE = CORE_POOL_SIZE;
  /* Sets the time limit in seconds for which threads may remain idle before being terminated.*/
  public static final int KEEP_ALIVE = 5;
  /**
   * Creates a queue to be used for holding tasks
   * before they are executed by the thread pool
   */
  public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();
  /* Creates the named, non-daemon, normal-priority threads used by both pools. */
  public static final PoolThreadFactory THREAD_FACTORY = new PoolThreadFactory();
  /**
   * To handle what happens when a job is rejected by the thread pool
   */
  public static final RejectedExecutionHandler REJECTED_EXECUTION_HANDLER = new RejectedExecutionHandler() {
        // Each rejection starts a separate cached pool that is never shut down.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            /* Runs the rejected job on a new cached thread pool. */
            Executors.newCachedThreadPool().execute(r);
        }
    };

    public static ThreadPoolExecutor cpuExecutor;
    public static ExecutorService ioExecutor;

    static{
        // Core and maximum sizes are equal, so the pool never grows past CORE_POOL_SIZE. Because
        // WORK_QUEUE is unbounded, the rejection handler only runs once the executor has been shut
        // down.
        cpuExecutor = new ThreadPoolExecutor(MAX_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, REJECTED_EXECUTION_HANDLER);
        // Lets even core threads end after KEEP_ALIVE seconds idle, so an unused pool holds no
        // threads.
        cpuExecutor.allowCoreThreadTimeOut(true);
        // Shares THREAD_FACTORY with cpuExecutor, so threads from both pools get one name prefix
        // and one running number.
        ioExecutor = Executors.newCachedThreadPool(THREAD_FACTORY);
    }

    public static ThreadPoolExecutor getCPUExecutor(){
        return cpuExecutor;
    }

    public static ExecutorService getIOExecutor(){
        return ioExecutor;
    }

    /**
     * Threads are non-daemon, so a running task keeps the VM alive.
     */
    public static class PoolThreadFactory implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final ThreadGroup threadGroup;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public PoolThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            threadGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // POOL_NUMBER is static and counts factory instances. The single shared factory gives
            // the prefix "TaskDispatcherPool-1-Thread-".
            namePrefix = "TaskDispatcherPool-"
                    + POOL_NUMBER.getAndIncrement() + "-Thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Stack size 0 leaves the choice to the VM.
            Thread t = new Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads take daemon status and priority from the creating thread, so both are
            // reset here.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
