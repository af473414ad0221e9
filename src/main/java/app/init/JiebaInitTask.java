/*
 * Initialises JiebaSegmenter with the context from DeviceUtils2.getContext only when
 * PrivacyHelper.isAuthUserAgreement returns true. Otherwise the run ends without initialising it.
 */
package app.init;

import com.health.aimanager.JiebaSegmenter;

import app.util2.DeviceUtils2;

import permission.PrivacyHelper;

import task.Task;

public class JiebaInitTask extends Task {
    @Override
    public void run() {
            boolean isLegal = PrivacyHelper.isAuthUserAgreement();//隐私合规判断
            new StringBuilder().append("InitJieBaTask运行开始，它所在的线程是：").append(Thread.currentThread().getName()).append(",isLegal==").append(isLegal);
            if (isLegal) {
                JiebaSegmenter.init(DeviceUtils2.getContext());
            }
    }
}
