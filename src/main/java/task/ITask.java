package task;

import java.util.List;

/**
 * A start-up or check task run by TaskRunner.
 */
public interface ITask {
    /**
     * TaskRunner marks the task finished even when this throws.
     */
    void run();

    /** Runs on the main thread instead of a pool thread. */
    boolean runOnMainThread();

    /** TaskRunner.startLock waits for this task. */
    boolean needWait();

    /** Tasks that must finish before this one starts; null for none. */
    List<Class<? extends ITask>> dependentArr();
}
