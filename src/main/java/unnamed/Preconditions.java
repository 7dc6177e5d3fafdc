/*
 * Throws IllegalArgumentException "<name> must be specified" for null, blank strings, empty
 * arrays, empty collections and empty maps; any other value passes.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Preconditions {

    /**
     * 对象不能为空
     *
     * @throws IllegalArgumentException
     */
    public static void requireNotEmpty(Object reference, String parameterName) {
        if (reference == null) {
            throw new IllegalArgumentException(parameterName + " must be specified");
        }
        // trim makes whitespace-only strings count as empty, so "  " fails as well as "".
        if ((reference instanceof String) && ((String) reference).toString().trim().length() == 0) {
            throw new IllegalArgumentException(parameterName + " must be specified");
        }
        // Checking through reflection catches primitive arrays such as new int[0] as well as
        // object arrays.
        if (reference.getClass().isArray() && Array.getLength(reference) == 0) {
            throw new IllegalArgumentException(parameterName + " must be specified");
        }
        if (reference instanceof Collection<?> && ((Collection<?>) reference).isEmpty()) {
            throw new IllegalArgumentException(parameterName + " must be specified");
        }
        if (reference instanceof Map && ((Map) reference).isEmpty()) {
            throw new IllegalArgumentException(parameterName + " must be specified");
        }
    }
}
