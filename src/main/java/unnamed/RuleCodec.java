package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class RuleCodec {

    /** The rule text as Base64 (UTF-8) for the request; "" for none. */
    public static String encode(String rule) {
        if (TextUtils.isEmpty(rule)) {
            return "";
        }
        return Base64.encodeToString(rule.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
