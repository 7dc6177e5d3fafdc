package unnamed;

/**
 * The ad platform's ids. Ads here come from the local stand-ins, so the app key names no real account.
 */
public class AdCodeIdUtils {

    public static final String appKey = "local-ads";

    /** Whether the server's config marked the user as old (AppConfigLoader stores it). */
    public static boolean isOldUser() {
        return MmkvHelper.getBoolean("KEY_IS_OLD_USER", false);
    }

    /** The ad slot of the home feed's header. */
    public static final int cfgIdB = 2001;
}
