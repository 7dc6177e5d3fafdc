package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Reads and writes strings in a named, app-private SharedPreferences file. getString2 returns
 * defValue when the key is absent.
 */
public final class SpUtils {
  public static String getString2(Context context, String path, String key, String defValue) {
    SharedPreferences preferences = context.getSharedPreferences(path, Context.MODE_PRIVATE);
    String result = preferences.getString(key, defValue);
    return result;
  }

  public static void putStrings(Context context, String path, Map<String, String> strMap) {
    SharedPreferences sp = context.getSharedPreferences(path, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    if (editor != null) {
      for (String key : strMap.keySet()) {
        String value = strMap.get(key);
        editor.putString(key, value);
      }
      // commit writes every map entry together and blocks until it is saved; a null map throws
      // before anything is written.
      editor.commit();
    }
  }
}
