/*
 * Reads an Android system property through reflection, falling back to the given default.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemPropertiesUtils {

    public static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Any failure, for example the class being absent outside Android, is swallowed,
            // leaving defaultValue.
            value = (String)(get.invoke(c, propName, defaultValue));
        } catch (Exception e) {
        }

        return value;
    }
}
