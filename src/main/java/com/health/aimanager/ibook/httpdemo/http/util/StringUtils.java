/*
 * Builds random strings of a chosen length from digits, letters or both, drawing each character
 * independently from one shared SecureRandom.
 */
package com.health.aimanager.ibook.httpdemo.http.util;

import java.security.SecureRandom;

/**
 * Random texts for the request nonce.
 */
public final class StringUtils {

    public enum RandomType {
        NUMBER("0123456789"),
        LETTER("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"),
        ALL("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

        final String chars;

        RandomType(String chars) {
            this.chars = chars;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    /**
     * Length 0 gives an empty string, and a negative length throws from the StringBuilder
     * constructor; with NUMBER and length 6, each position is one of 10 digits, for 10^6 possible
     * results.
     */
    public static String random(int length, RandomType type) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(type.chars.charAt(RANDOM.nextInt(type.chars.length())));
        }
        return sb.toString();
    }
}
