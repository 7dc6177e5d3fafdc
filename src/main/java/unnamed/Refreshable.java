/*
 * One void no-argument method, usable as a plain action by callers.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
