package com.bririvan.fcassistant.http;

/**
 * The server's reply envelope: status 0 is success, msg the server's message, data any JSON value.
 */
public class Result {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
