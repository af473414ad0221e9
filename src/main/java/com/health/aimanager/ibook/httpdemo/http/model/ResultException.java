package com.health.aimanager.ibook.httpdemo.http.model;

/**
 * The server answered, but with a code other than 0.
 */
public class ResultException extends Exception {

    private final HttpData<?> data;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        this.data = data;
    }

    /**
     * The whole answer is kept, so callers can read the code as well as the message.
     */
    public HttpData<?> getHttpData() {
        return data;
    }
}
