/*
 * Callback that receives one String result through onResult.
 */
package unnamed;

public interface StringCallback {

    void onResult(String result);

}
