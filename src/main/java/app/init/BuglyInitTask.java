/*
 * Sleeps for one second with no other work, printing the stack trace if interrupted, and overrides
 * runOnMainThread to return true.
 */
package app.init;

import task.Task;

public class BuglyInitTask extends Task {
  @Override
  public void run() {
      try {
          Thread.sleep(1000);
          new StringBuilder().append("InitBuglyTask运行完毕，它所在的线程是：").append(Thread.currentThread().getName());
      } catch (InterruptedException e) {
          e.printStackTrace();
      }
  }

  @Override
  public boolean runOnMainThread() {
      return true;
  }
}
