/*
 * Thin instance wrapper over EncodeHelper. Byte arrays are first turned into a string by
 * Base64Helper with flag 2, and that string is then encoded.
 */
package unnamed;

public class StringEncoder {

    public String encodeString(String value) {
        return EncodeHelper.encode(value);
    }

    public String encodeBytes(byte[] value) {
        return EncodeHelper.encode(Base64Helper.encode(value,2));
    }

    public String transform(String paramStr) {
        return EncodeHelper.transform(paramStr);
    }

}
