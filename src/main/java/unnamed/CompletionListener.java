/*
 * Callback with one no-argument method signalling that something finished.
 */
package unnamed;

public interface CompletionListener {
    void onComplete();
}
