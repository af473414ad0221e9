// Stand-in for the QQ Connect SDK (com.tencent.connect, not served): asks QQ for the signed-in
// user's profile. QQ is not reachable here, so without a valid session the answer is an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "not signed in", "no valid QQ session"));
        } else {
            // A valid session still errors; the SDK fetches the profile.
            listener.onError(new UiError(Constants.ERROR_QQ_NOT_INSTALLED, "QQ service unavailable", null));
        }
    }
}
