package task;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Base of the tasks in app/init: by default a task runs once on a pool thread, nobody waits for
 * it and it depends on nothing.
 */
public abstract class Task implements ITask {
    /**
     * Counted down once by markFinished; waitFinished and TaskRunner.startLock wait on it.
     */
    public final CountDownLatch finished = new CountDownLatch(1);

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public List<Class<? extends ITask>> dependentArr() {
        return null;
    }

    /** Blocks until this task has run. */
    public void waitFinished() throws InterruptedException {
        finished.await();
    }

    /**
     * Final so subclasses cannot skip the release. Calling it again after the first time has no
     * effect.
     */
    public final void markFinished() {
        finished.countDown();
    }
}
