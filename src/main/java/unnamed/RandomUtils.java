/*
 * Random-number helpers built on Math.random that log each draw at error level.
 */
package unnamed;

import android.util.Log;

public class RandomUtils {

    /**
     * Draws an integer from 1 to 99 inclusive and returns true when it is at most percent. Percent
     * 30 succeeds on 30 of the 99 values, 0 or less never succeeds, and 99 or more always does.
     */
    public static boolean isInPercent(int percent) {
        try {
            //Math.random()函数返回一个0到1之间的伪随机数，包括0但不包括1。
            int ret =
                    (int) (Math.random() * (99 - 1 + 1) + 1);
            Log.e("RandomUtils", "random num = " + ret + " percent = " + percent);
            if (ret <= percent) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Math.random() * 999 lies in [0, 999); adding 1 and truncating gives an integer from 1 to 999
     * inclusive.
     */
    public static int randomInt999() {
        try {
            //Math.random()函数返回一个0到1之间的伪随机数，包括0但不包括1。
            int ret =
                    (int) (Math.random() * (999 - 1 + 1) + 1);
            Log.e("RandomUtils", "random num = " + ret);
            return ret;
        } catch (Exception e) {
            return 123;
        }

    }

    /**
     * This uses the same formula as isInPercent, so the result runs from 1 to 99.
     */
    public static int randomInt100() {
        try {
            //Math.random()函数返回一个0到1之间的伪随机数，包括0但不包括1。
            int ret =
                    (int) (Math.random() * (99 - 1 + 1) + 1);
            Log.e("RandomUtils", "random num = " + ret);
            return ret;
        } catch (Exception e) {
            return 11;
        }

    }
}
