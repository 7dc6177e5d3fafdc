package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Once-a-day states of the walk code, kept in MMKV (the walk twin of wifi's AppStateUtils). Each
 * numbered slot is a key holding the date ("yyyy-MM-dd", from {@link #todayString()}) on which its
 * thing last happened; a slot counts as done when that date is today. The callers write the dates
 * themselves under the same keys.
 */
public class TaskStatus {

    private static String keyOf(int slot) {
        switch (slot) {
            case 36:
                return "KEY_XXL_STEP_DATE";     // the home feed's stored step count of the day
            default:
                return null;
        }
    }

    public static boolean isDone(int slot) {
        String key = keyOf(slot);
        return key != null && todayString().equals(MmkvHelper.getString(key, ""));
    }

    public static String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
