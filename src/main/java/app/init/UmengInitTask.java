/*
 * Creates a UmengHelper and calls UMinit with the context only when
 * PrivacyHelper.isAuthUserAgreement returns true. Without that agreement the task returns without
 * creating or using UmengHelper.
 */
package app.init;

import app.util2.DeviceUtils2;

import permission.UmengHelper;
import permission.PrivacyHelper;

import task.Task;

/**
 * 用户同意协议后初始化友盟
 */
public class UmengInitTask extends Task {
    @Override
    public void run() {
            boolean isLegal = PrivacyHelper.isAuthUserAgreement();//隐私合规判断
            new StringBuilder().append("InitUmengTask运行开始，它所在的线程是：").append(Thread.currentThread().getName()).append(",isLegal==").append(isLegal);
            if (isLegal) {
                UmengHelper helper = new UmengHelper();
                helper.UMinit(DeviceUtils2.getContext());
            }
    }
}
