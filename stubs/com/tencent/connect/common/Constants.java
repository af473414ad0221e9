// Stand-in for the QQ Connect SDK (com.tencent.connect, not served): request keys and codes.
package com.tencent.connect.common;

public final class Constants {
    public static final String KEY_SCOPE = "scope";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_API = 10100;
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private Constants() {
    }
}
