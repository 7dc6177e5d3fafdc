/*
 * Keeps one process-wide ErrorCallback in static state: setConfig stores only the first non-null
 * value it receives, and getConfig returns that value or null.
 */
package unnamed;

public class AppConfigHolder
{
    private static ErrorCallback config;

    public static ErrorCallback getConfig()
    {
        return config;
    }

    public static void setConfig(ErrorCallback globInfo)
    {
        if (config == null)
        {
            synchronized (AppConfigHolder.class)
            {
                if (config == null)
                {
                    config = globInfo;
                }
            }
        }
    }
}
