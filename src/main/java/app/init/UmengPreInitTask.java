/*
 * Calls UMConfigure.preInit with the context, the R.string.umeng_appkey key and the
 * R.string.channel_id channel. It makes no agreement check first, unlike UmengInitTask.
 */
package app.init;

import com.health.aimanager.ibook.R;
import com.umeng.commonsdk.UMConfigure;

import app.util2.DeviceUtils2;

import task.Task;

public class UmengPreInitTask extends Task {
  @Override
  public void run() {
      new StringBuilder().append("InitPreUmengTask运行开始，它所在的线程是：").append(Thread.currentThread().getName());
      UMConfigure.preInit(DeviceUtils2.getContext(), DeviceUtils2.getContext().getString(R.string.umeng_appkey), DeviceUtils2.getContext().getString(R.string.channel_id));
  }
}
