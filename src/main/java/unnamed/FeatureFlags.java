/*
 * Two global static switches for debug and trace output, both false until set.
 */
package unnamed;

public class FeatureFlags {

    public static boolean debugEnabled;
    public static boolean traceEnabled;

}
