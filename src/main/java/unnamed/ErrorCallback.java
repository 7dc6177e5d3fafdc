/*
 * Lets a caller receive a caught Exception through onError.
 */
package unnamed;

public interface ErrorCallback {
    // 错误捕获方法
    void onError(Exception e);
}
