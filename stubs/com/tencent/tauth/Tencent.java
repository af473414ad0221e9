// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served): sign-in service. QQ is not
// installed here, so login answers with an error (not signed in); a session becomes valid only
// through setAccessToken/setOpenId with a token that has not expired.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import java.util.Map;

public class Tencent {

    private final QQToken token;

    private Tencent() {
        this.token = new QQToken();
    }

    /** Records the user's consent to the SDK's privacy terms; nothing in this stand-in reads it. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public int login(Activity activity, IUiListener listener, Map<String, Object> params) {
        return login(activity, params != null ? String.valueOf(params.get(Constants.KEY_SCOPE)) : "all", listener);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(Constants.ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
        return Constants.ERROR_QQ_NOT_INSTALLED;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_API) {
            return false;
        }
        // Data and resultCode are ignored: every login or API result reports cancel, where the SDK
        // parses it.
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
