/*
 * Login reply fields. getCode falls back to "0" when code is null, and isEnabled is true only for
 * enabledFlag "1".
 */
package unnamed;

public class LoginResponse extends UserConfig {

  public String timestamp;
  public String nonce;
  public String secret;
  public String sign;
  public String enabledFlag;
  public String message = "";
  public String token;
  public String key;
  public String code;
  public String status;

  public String getCode() {
    return code == null ? "0" : code;
  }

  public boolean isEnabled() {
    return "1".equals(enabledFlag);
  }

  /**
   * Reads the inherited enabled field, not enabledFlag. When enabled, returns 1 if key is
   * non-empty and 2 otherwise; when not enabled, returns 3 for "APPKEY_ERROR" and 2 otherwise.
   */
  public int getState() {
    if(enabled){
      return android.text.TextUtils.isEmpty(key) ? 2 : 1;
    }else{
      return "APPKEY_ERROR".equals(status) ? 3 : 2;
    }
  }
}
