/*
 * Holds a keyed value with a code and an absolute expiry in epoch milliseconds; it counts as valid
 * only while that time is still ahead of the current clock.
 */
package unnamed;

public class ExpiringToken {
    public String key;
    public int code;
    public long expireTime;
    public String value;

    public ExpiringToken(String key) {
        this.key = key;
    }

    public boolean isValid() {
        return expireTime > System.currentTimeMillis();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void expire() {
        expireTime = 0;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
