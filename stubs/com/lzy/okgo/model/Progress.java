package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Progress, an HTTP library that is not served: how far a download is.
 * totalSize is -1 while the server has not said the length.
 */
public class Progress {

    /** Bytes received so far. */
    public long currentSize;
    /** Length of the whole body in bytes, -1 when unknown. */
    public long totalSize = -1;
    /** currentSize / totalSize, 0 while the length is unknown. */
    public float fraction;
}
