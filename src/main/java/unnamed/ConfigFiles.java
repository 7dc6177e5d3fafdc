/*
 * Reads a named config from ConfigStore, treating any thrown error as empty, and otherwise falls
 * back to the same name under .SystemConfig on external storage.
 */
package unnamed;

import java.io.File;

public final class ConfigFiles {

    public static String readConfig(String name) {
        String result = "";
        try {
            result = ConfigStore.read(name);
        } catch (Throwable th) {
        }
        if (!StringUtils.isEmpty(result)) {
            return result;
        }
        return ExternalStorage.readFile(".SystemConfig" + File.separator + name);
    }

}
