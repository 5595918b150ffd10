/*
 * Replacement for RxPaparazzo 2's answer (RxPaparazzo is served by no registry here): who asked,
 * the result code of the pick, and what was picked.
 */
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class Response<T, D> {
    private final T targetUI;
    private final D data;
    private final int resultCode;

    public Response(T targetUI, D data, int resultCode) {
        this.targetUI = targetUI;
        this.data = data;
        this.resultCode = resultCode;
    }

    public T targetUI() {
        return targetUI;
    }

    public D data() {
        return data;
    }

    public int resultCode() {
        return resultCode;
    }
}
