/*
 * Gathers the endpoints, keys, version strings and URL fragments used to build requests and to
 * recognise redirect and quit URLs. Most values are final constants. The gateway and cashier URLs,
 * the RSA public key and the debug flag are plain static fields, so any code may reassign them at
 * run time, and every later reader sees the new value.
 */
package app.config;

public class SdkConfig {
  public static String GATEWAY_URL = "https://mobilegw.alipay.com/mgw.htm";
  
  public static String CASHIER_URL = "https://mclient.alipay.com/wapcashier/api/cashierMainMergeRequest.htm";
  
  public static final String GATEWAY_URL_DEV = "https://mobilegw.alipaydev.com/mgw.htm";
  
  public static final String GATEWAY_URL_DEV_DL = "https://mobilegw.dl.alipaydev.com/mgw.htm";
  
  public static final String LOG_UPLOAD_URL = "https://loggw-exsdk.alipay.com/loggw/logUpload.do";
  
  public static final String SDK_LOG_URL = "https://mcgw.alipay.com/sdklog.do";
  
  public static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
  
  public static final String APP_ID = "YOUR_APP_ID";
  
  public static final String SDK_VERSION_NAME = "h.a.3.8.36";
  
  public static final String SDK_VERSION = "15.8.36";
  
  public static final String BUILD_TAG = "16a79f0-clean";
  
  public static final String CERT_FINGERPRINT = "DF:EB:19:0B:BC:A8:7E:F9:EC:8D:6A:D8:FF:17:59:2F:66:17:B4:8B:6C:3B:A4:9A:14:F7:E7:9D:09:88:5A:B3";
  
  public static final String SIGN_KEY = "b6cbad6cbd5e905a02c339fb880665e053008c4a6482614507356282243637e91403f517bdf505f7d558e5bb9b8fb7e6981d9eb8c36b9437adcd37b6494b84fc02dec5384916c27597c6a537a2720106f9435fee0c1346b2f98b1efb5732926b3def30638d95a5805104bc8042b9319b8251e8d5bbe7399d736e717bbcff24d1";
  
  /**
   * Both start-app prefixes end with "?", so a query string is appended to them directly.
   */
  public static final String SCHEME_START_APP = "alipays://platformapi/startApp?";
  
  public static final String INTENT_START_APP = "intent://platformapi/startapp?";
  
  public static final String QUIT_URL = "sdklite://h5quit";
  
  /**
   * This is QUIT_URL plus "?result=", so a result value is appended directly, and a startsWith
   * test against QUIT_URL also matches it.
   */
  public static final String QUIT_RESULT_URL = "sdklite://h5quit?result=";
  
  public static final String SCHEME_HTTP = "http";
  
  public static final String WAP_EXTERFACE_URL = "https://wappaygw.alipay.com/home/exterfaceAssign.htm?";
  
  public static final String CLIENT_EXTERFACE_URL = "https://mclient.alipay.com/home/exterfaceAssign.htm?";
  
  public static final String ALIPAY_DOMAIN = "alipay.com";
  
  public static final String MSPL_NAME = "mspl";
  
  public static final String TYPE_ONE = "1";
  
  public static final String SERVICE_CREATE_AND_PAY = "service=alipay.acquire.mr.ord.createandpay";
  
  public static final String ALIPAY_NET_DOMAIN = "alipay.net";
  
  /**
   * Each of these fragments begins with "&", so it follows an existing query parameter rather than
   * starting the query.
   */
  public static final String END_CODE_PARAM = "&end_code=";
  
  public static final String QUIT_H5_SUFFIX = "://m.alipay.com/?action=h5quit";
  
  /**
   * This ends with an opening double quote, so the value after it is quoted, unlike with
   * RETURN_URL_PARAM.
   */
  public static final String RETURN_URL_QUOTED = "&return_url=\"";
  
  public static final String RETURN_URL_PARAM = "&return_url=";
  
  /**
   * As a static boolean field with no initializer, this starts as false.
   */
  public static boolean debugEnabled;
}
