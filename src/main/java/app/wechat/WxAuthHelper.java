/*
 * Lazily created singleton that uses the WeChat OpenSDK. regToWx registers the app id with WeChat,
 * and send2wx sends a SendAuth login request asking for the snsapi_userinfo scope. Each method
 * builds its own IWXAPI and reads the app id from DeviceUtils2's context, not from the context it
 * was given.
 */
package app.wechat;

import android.content.Context;

import com.health.aimanager.ibook.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util2.DeviceUtils2;

public class WxAuthHelper {

    public static WxAuthHelper instance;

    public static WxAuthHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (WxAuthHelper.class) {
                if (instance == null) {
                    instance = new WxAuthHelper();
                }
            }
        }
        return instance;
    }

    public void regToWx(Context context) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, DeviceUtils2.getContext().getString(R.string.wx_app_id), true);

        //将应用的appId注册到微信
        api.registerApp(DeviceUtils2.getContext().getString(R.string.wx_app_id));
    }

    public void send2wx(Context context) {
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";

        // The app is not registered here, so this relies on regToWx having registered it.
        IWXAPI api = WXAPIFactory.createWXAPI(context, DeviceUtils2.getContext().getString(R.string.wx_app_id), true);
        api.sendReq(req);
    }
}
