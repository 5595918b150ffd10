/*
 * Mutable holder for a response's text and raw bytes; the no-argument constructor leaves both
 * null, and the byte array is stored and returned as the same reference, never copied.
 */
package com.didi.payment.base.ninetysixssiadbo;

public class Response {
    private String text;
    private byte[] bytes;

    public Response(String text, byte[] bytes) {
        this.text = text;
        this.bytes = bytes;
    }

    public Response() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
