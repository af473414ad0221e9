/*
 * Does nothing when run; its only behaviour is needWait returning true.
 */
package app.init;

import task.Task;

/**
 * 提供一个可以等待的任务
 */
public class NoOpWaitTask extends Task {
  @Override
   public void run() {

   }

   @Override
   public boolean needWait() {
       return true;
  }
}
