/*
 * A mutable bean with a no-argument constructor and a getter and setter for each field; T types
 * the payload held in data.
 */
package com.pellenor.library.http;

/**
 * The server's reply envelope: {errcode, errmsg, data}. errcode 0 means success.
 */
public class HttpResult<T> {

    /**
     * Stays 0 when never set, which the envelope's rule reads as success.
     */
    private int errcode;
    private String errmsg;
    private T data;

    public HttpResult() {
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
