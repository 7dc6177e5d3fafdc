/*
 * Reports request success or failure with a request code and string data.
 */
package unnamed;

public interface ResultCallback3 {
    void onSuccess(int requestCode,String data);
    void onFail(int requestCode,String data);
}
