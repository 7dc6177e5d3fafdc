package com.zzxy.httplibrary;

/**
 * The body of every answer of the program's server: {"status", "msg", "result", "data"}. status 200 is success;
 * result is the (decrypted) payload, data the plain one of answers that carry no result.
 */
public class QdResponse<T> {

    private static final int STATUS_OK = 200;

    private int status;
    private String msg;
    private T result;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == STATUS_OK;
    }
}
