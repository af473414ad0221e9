/*
 * Calls VipPayHelper.getFirstLinkTime only when PrivacyHelper.isAuthUserAgreement returns true.
 * Otherwise the task does nothing, so it can run before the user agrees without making that call.
 */
package app.init;

import com.health.aimanager.ibook.VipPayHelper;

import permission.PrivacyHelper;

import task.Task;

/**
 * 用户同意协议后获取第一次联网时间
 */
public class AuthLinkTimeTask extends Task {
    @Override
    public void run() {
            boolean isLegal = PrivacyHelper.isAuthUserAgreement();//隐私合规判断
            new StringBuilder().append("getFirstLinkTime，它所在的线程是：").append(Thread.currentThread().getName()).append(",isLegal==").append(isLegal);
            if (isLegal) {
                VipPayHelper.getFirstLinkTime();
            }
    }
}
