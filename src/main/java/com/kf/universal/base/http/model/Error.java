/*
 * Plain code and message holder; importing it shadows java.lang.Error in that file.
 */
package com.kf.universal.base.http.model;

/**
 * A failed pay request or pay step: its code and the message to show.
 */
public class Error {

    public int code;

    public String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
