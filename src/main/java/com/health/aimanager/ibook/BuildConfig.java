package com.health.aimanager.ibook;

/**
 * Build constants of the app (what the build tool would generate): release build, no debug
 * printing.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.health.aimanager.ibook";
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
