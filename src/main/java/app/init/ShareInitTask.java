/*
 * Sleeps for three seconds with no other work and prints the stack trace if interrupted;
 * JPushInitTask lists it as a dependency.
 */
package app.init;

import task.Task;

public class ShareInitTask extends Task {
    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            new StringBuilder().append("InitShareTask运行完毕，它所在的线程是：").append(Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
