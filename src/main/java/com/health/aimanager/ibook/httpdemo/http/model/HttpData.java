package com.health.aimanager.ibook.httpdemo.http.model;

/**
 * The app server's answer: a code (0 = done), a message and the data.
 */
public class HttpData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 0 counts as success. An answer with no code field also parses to 0 and so counts
     * as success.
     */
    public boolean isRequestSucceed() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "HttpData{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
