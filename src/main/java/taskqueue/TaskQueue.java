package taskqueue;

import android.content.Context;

import task.Task;
import task.TaskRunner;

/**
 * The Application's start-up queue: a TaskRunner built for one context.
 */
public class TaskQueue extends TaskRunner {
    public final Context context;

    public TaskQueue(Context context) {
        this.context = context;
    }

    /**
     * Builds a new queue on every call, not a shared one, bound to the application context.
     */
    public static TaskQueue getInstance(Context context) {
        return new TaskQueue(context.getApplicationContext());
    }

    public TaskQueue add(Task task) {
        addTask(task);
        return this;
    }
}
