// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served). Billing is not rebuilt:
// every payment answers unpaid (resultStatus 6001, cancelled by the user), never 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Opens no Alipay screen and returns at once, whereas the SDK's payV2 blocks while the user
     * pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "empty order" : "payment not completed");
        return result;
    }
}
