/*
 * Sleeps for one and a half seconds with no other work and prints the stack trace if interrupted.
 */
package app.init;

import java.util.ArrayList;
import java.util.List;

import task.ITask;
import task.Task;

public class JPushInitTask extends Task {
    @Override
    public List<Class<? extends ITask>> dependentArr() {
        List<Class<? extends ITask>> results = new ArrayList<>();
        results.add(ShareInitTask.class);
        return results;
    }
    @Override
    public void run() {
        try {
            Thread.sleep(1500);
            new StringBuilder().append("InitJPushTask运行完毕，它所在的线程是：").append(Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
