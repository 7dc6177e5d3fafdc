/*
 * Cache entry holding a JSON string and a code, with an expiry time fixed at construction.
 */
package unnamed;

class ValueData {
    public String value;
    public int code;
    public long expiresAt;

    public ValueData(String toJson, int code){
        this.value = toJson;
        this.code = code;

        // 一天后过期
        expiresAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiresAt +
                '}';
    }
}
