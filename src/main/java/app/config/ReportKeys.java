/*
 * Holds the names used when reporting. They include event names for failures to start an activity
 * or bind a service, an intent action for app exceptions, and keys for fields such as client key,
 * app key, utdid, tid and user agent.
 */
package app.config;

public class ReportKeys {
  public static final String EVENT_START_ACTIVITY_EX = "startActivityEx";
  
  public static final String EVENT_BIND_SERVICE_EX = "bindServiceEx";
  
  public static final String EVENT_BIND_SERVICE_TIMEOUT = "bindServiceTimeout";
  
  public static final String EVENT_BIND_SERVICE_FAIL = "bindServiceFail";
  
  public static final String EVENT_SDK_NAME = "alipaySdk";
  
  /**
   * This is a full intent action string rather than a short field key, so it must match any intent
   * filter for it character for character.
   */
  public static final String ACTION_APP_EXCEPTION = "android.app.intent.action.APP_EXCEPTION_OCCUR";
  
  public static final String KEY_PA = "pa";
  
  public static final String KEY_NEW_CLIENT_KEY = "new_client_key";
  
  public static final String KEY_APP_KEY = "app_key";
  
  public static final String KEY_UTDID = "utdid";
  
  public static final String KEY_HAS_ALIPAY = "has_alipay";
  
  public static final String KEY_HAS_MSP_APP = "has_msp_app";
  
  public static final String KEY_EXTERNAL_INFO = "external_info";
  
  public static final String KEY_TID = "tid";
  
  public static final String KEY_USER_AGENT = "user_agent";
  
  public static final String KEY_TRIPLE_DES = "trideskey";
  
  /**
   * This holds only the scheme name, with no "://", so compare it to a parsed URI scheme, not to a
   * URL prefix.
   */
  public static final String SCHEME_HTTPS = "https";
}
