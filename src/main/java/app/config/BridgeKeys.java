/*
 * Holds the string keys used to read and write named fields of bridge messages, such as API name
 * and version, namespace, form submission flags, parameters, and a reply's status and message.
 */
package app.config;

public class BridgeKeys {
  public static final String KEY_API_NAME = "apiName";
  
  public static final String KEY_API_VERSION = "apiVersion";
  
  public static final String KEY_NAMESPACE = "namespace";
  
  public static final String KEY_FORM_SUBMIT = "formSubmit";
  
  public static final String KEY_VALIDATE = "validate";
  
  public static final String KEY_ENCTYPE = "enctype";
  
  public static final String KEY_PARAMS = "params";
  
  public static final String KEY_NAME = "name";
  
  public static final String KEY_HOST = "host";
  
  public static final String KEY_ONLOAD = "onload";
  
  public static final String KEY_FORM = "form";
  
  /**
   * This is the only key written with an underscore, so keep the spelling exactly as shown.
   */
  public static final String KEY_REQUEST_PARAM = "request_param";
  
  public static final String KEY_MSG = "msg";
  
  public static final String KEY_STATUS = "status";
}
