/*
 * Plain mutable holder of an enabled flag, false by default, and a string value, empty by default.
 */
package unnamed;

public class UserConfig {

    public boolean enabled = false;

    public String value = "";

}
