/*
 * Sleeps its thread for two seconds with no other work and overrides needWait to return true. An
 * interrupt ends the sleep early and only prints the stack trace.
 */
package app.init;

import task.Task;

public class BaiduMapInitTask extends Task {
    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            new StringBuilder().append("InitBaiduMapTask运行完毕，它所在的线程是：").append(Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
