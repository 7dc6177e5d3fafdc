/*
 * Single-method callback that delivers an integer result to its implementer.
 */
package unnamed;

public interface Callback3 {
    void onResult(int result);
}
