/*
 * Declares a one-method listener, onConfirm, that takes no arguments.
 */
package unnamed;

public interface ConfirmCallback {
    void onConfirm();
}
