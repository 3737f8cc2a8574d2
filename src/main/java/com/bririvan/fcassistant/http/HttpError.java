package com.bririvan.fcassistant.http;

/**
 * A failed request: status -1 for a network failure, else the server's status and message.
 */
public class HttpError {
    private final int status;
    private final String msg;

    public HttpError(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
