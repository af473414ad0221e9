// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served): result listener of QQ calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
