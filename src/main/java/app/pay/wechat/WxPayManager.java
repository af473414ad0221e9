/*
 * Drives an app-to-app payment through the SDK's IWXAPI from one shared instance. startWXPay keeps
 * the caller's callback, creates and registers the API object through init, checks isPayReady and
 * then sends a PayReq filled from its arguments. The outcome is handled later in onResp, which
 * calls one callback method for a known code and then clears payCallback, so each callback serves
 * one payment.
 */
package app.pay.wechat;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.pay.wechat.WxPay.PayCallback;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WxPayManager {
    public static WxPayManager instance;
    public IWXAPI wxApi;
    public Context context;
    public PayCallback payCallback;

    public WxPayManager(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for all later callers, and the argument of later
     * calls is ignored.
     */
    public static WxPayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WxPayManager.class) {
                if (instance == null) {
                    instance = new WxPayManager(context);
                }
            }
        }
        return instance;
    }

    public final boolean isPackageInstalled(String pakageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(pakageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs init to have set wxApi first; if the package check passes while wxApi is still null,
     * this throws NullPointerException.
     */
    public final boolean isPayReady() {
        return (isWeiXinAvailable() && wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 0x22000001);
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public void init(String wxAppid) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(wxAppid);
    }

    // APP是否可用
    public boolean isWeiXinAvailable() {
        return isPackageInstalled("com.tencent.mm");
    }

    public static final int ERROR_UNSUPPORTED = 1;

    public static final int ERROR_OTHER = 2;

    public static final int ERROR_PAY = 3;

    /**
     * Codes other than 0, -1 and -2 call no callback method, yet the callback is still cleared
     * below.
     */
    public void onResp(int errCode, String msg) {
        if (payCallback == null) {
            return;
        }
        if (errCode == 0) {
            // 支付成功
            payCallback.onPaySuccess();
        } else if (errCode == -1) {
            // 支付失败
            payCallback.onPayError(ERROR_PAY, msg);
        } else if (errCode == -2) {
            // 用户取消支付
            payCallback.onPayCancel();
        }
        payCallback = null;
    }

    public void startWXPay(String wxAppid, String partnerid, String prepayid,
            String noncestr, String timestamp, String sign, PayCallback callback) {
        payCallback = callback;
        // Runs on every payment, so the API object is recreated and registered with this app id
        // each time.
        init(wxAppid);
        if (!isPayReady()) {
            if (callback != null) {
                callback.onPayError(ERROR_UNSUPPORTED, "未安装微信或者微信版本过低");
            }
            return;
        }
        PayReq request = new PayReq();
        // 应用id
        request.appId = wxAppid;
        // 商户号
        request.partnerId = partnerid;
        // 预支付交易会话ID
        request.prepayId = prepayid;
        // 扩展字段
        request.packageValue = "Sign=WXPay";
        // 随机字符串
        request.nonceStr = noncestr;
        // 时间戳
        request.timeStamp = timestamp;
        // 签名
        request.sign = sign;

        // Nothing waits for the result here; payCallback stays set until onResp receives a code.
        wxApi.sendReq(request);
    }
}
