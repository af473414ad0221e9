package app.pay.wechat;

/**
 * WeChat payment results, as WxPayManager reports them.
 */
public final class WxPay {

    /**
     * Never instantiated; the class only holds PayCallback.
     */
    private WxPay() {
    }

    public interface PayCallback {
        void onPaySuccess();

        void onPayError(int errorCode, String message);

        void onPayCancel();
    }
}
