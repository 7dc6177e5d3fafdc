package unnamed;

import java.io.File;

/**
 * Lengths are int, so progress can only be reported up to Integer.MAX_VALUE.
 */
public  interface DownloadListener {
    /**
     * 下载时回调
     *
     * @param currentLength current download length
     * @param totalLength   file total length
     */
    void onProgress(int currentLength, int totalLength);

    /**
     * 开始下载时回调
     */
    void start();

    /**
     * 取消下载时回调
     */
    void cancel();

    /**
     * 下载成功回调
     *
     * @param file File
     */
    void onSuccess(File file);

    /**
     * 下载失败回调
     *
     * @param e Exception when error
     */
    void onError(Exception e);
}
