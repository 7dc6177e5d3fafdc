/*
 * Callback with a single method that signals completion and carries no result data.
 */
package unnamed;

public interface Listener {
    void onComplete();
}
