/*
 * Three mutable static integer codes: 40000, 40002 and 40003.
 */
package unnamed;

public class RequestCodes {

    public static int CODE_FIRST = 40000;

    public static int CODE_SECOND = 40002;

    public static int CODE_THIRD = 40003;

}
