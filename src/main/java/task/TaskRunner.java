/*
 * Starts each added task on its own thread once the tasks it depends on are done, using each
 * task's finished latch as the signal. start snapshots the list, resolves dependencies and
 * dispatches each task; startLock then blocks the caller on the pool tasks that ask to be waited
 * for.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs a list of tasks: each waits for the tasks named in its dependentArr that are in the same
 * list, then runs on the main thread or on a pool thread as it asks. startLock waits (at most
 * WAIT_SECONDS) for the tasks whose needWait is true.
 */
public class TaskRunner {
    public static final long WAIT_SECONDS = 10;
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final List<Task> tasks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskRunner addTask(Task task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public TaskRunner start() {
        for (final Task task : new ArrayList<>(tasks)) {
            final List<Task> dependencies = dependenciesOf(task);
            Runnable body = new Runnable() {
                @Override
                public void run() {
                    try {
                        for (Task dependency : dependencies) {
                            dependency.waitFinished();
                        }
                        task.run();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        // The task is marked finished in finally, so a task that throws or is
                        // interrupted still releases its dependents and startLock.
                        task.markFinished();
                    }
                }
            };
            if (task.runOnMainThread()) {
                // A main-thread task with no dependencies runs inline when start is called on the
                // main thread. Otherwise it is posted, and if it has dependencies, it blocks the
                // main thread while waiting for them.
                if (dependencies.isEmpty() && Looper.myLooper() == Looper.getMainLooper()) {
                    body.run();
                } else {
                    mainHandler.post(body);
                }
            } else {
                EXECUTOR.execute(body);
            }
        }
        return this;
    }

    public void startLock() {
        for (Task task : tasks) {
            // Only pool tasks are awaited, each with its own 10-second limit, so three such tasks
            // can hold the caller up to 30 seconds. A timeout moves on without notice.
            if (task.needWait() && !task.runOnMainThread()) {
                try {
                    task.finished.await(WAIT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // On an interrupt the flag is restored and the remaining tasks are not waited
                    // for.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public List<Task> dependenciesOf(Task task) {
        List<Task> result = new ArrayList<>();
        List<Class<? extends ITask>> classes = task.dependentArr();
        if (classes == null) {
            return result;
        }
        for (Task other : tasks) {
            // Matches exact classes among this runner's own tasks, so a subclass, or a task that
            // was never added, is not waited on.
            if (other != task && classes.contains(other.getClass())) {
                result.add(other);
            }
        }
        return result;
    }
}
