package unnamed;

/**
 * String checks of the reporting and logging helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
