package com.health.aimanager.ibook.httpdemo.http.util;

import java.math.BigDecimal;

/**
 * Converts prices given in yuan (as typed in the plan texts, e.g. "9.99") to fen for the WeChat
 * order, which takes whole fen.
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    /** "9.99" -> 999; 0 when the text is no amount. */
    public static int yuan2Fen(String yuan) {
        try {
            // Rounds half up past two places: "9.995" gives 1000. A null, a non-number, or an
            // amount beyond int range throws here and gives 0.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Keeps the amount's digits only and converts them to fen: "¥19.99元" -> "1999"; "" when none. */
    public static String changeY2F(String amount) {
        if (amount == null) {
            return "";
        }
        // Dots are kept, so "1.2.3" fails to parse and ends up as "".
        String digits = amount.replaceAll("[^0-9.]", "");
        if (digits.isEmpty() || digits.equals(".")) {
            return "";
        }
        int fen = yuan2Fen(digits);
        // A zero amount, such as "0.00", gives "" just like text with no amount.
        return fen == 0 ? "" : String.valueOf(fen);
    }
}
