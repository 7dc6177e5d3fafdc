/*
 * Holds a string value and a code, together with an expiry time fixed when the object is created.
 */
package unnamed;

public class ValueData2 {

    public String value;
    public int code;

    /**
     * 过期时间
     */
    public long expired;

    public ValueData2(String value, int code) {
        this.value = value;
        this.code = code;
        // Expiry is 24 hours after creation in epoch milliseconds: 24×60×60×1000 = 86,400,000 ms.
        // The L suffix keeps the final multiplication in long.
        expired = System.currentTimeMillis() + 24*60 * 60 * 1000L;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expired +
                '}';
    }
}
