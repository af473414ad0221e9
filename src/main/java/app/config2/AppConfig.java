package app.config2;

/**
 * These are compile-time constants, so callers inline them and must be rebuilt after a change.
 */
public final class AppConfig
{
  public static final boolean DEBUG = false;
  public static final String CORE_BUS_NAME = "cody.bus.core";
  public static final String BUILD_TYPE = "release";
  // Crash handler shows a toast only in debug builds.
  public static final boolean toastEnabled = DEBUG;
 
}
