/*
 * Calls initRxeasyHttp on the Apoo00on instance only when PrivacyHelper.isAuthUserAgreement
 * returns true, so the call is skipped until that check passes.
 */
package app.init;

import com.health.aimanager.Apoo00on;

import permission.PrivacyHelper;

import task.Task;

public class RxeasyHttpInitTask extends Task {
    @Override
    public void run() {
          boolean   isLegal = PrivacyHelper.isAuthUserAgreement();//隐私合规判断
            new StringBuilder().append("InitRxeasyHttpTask运行开始，它所在的线程是：").append(Thread.currentThread().getName()).append(",isLegal==").append(isLegal);
            if (isLegal) {

                Apoo00on.getInstance().initRxeasyHttp();

            }
    }
}
