package com.didi.hummerx.bundle.ninetysixpzxnz;

/**
 * The bytes of a download, or why it failed.
 */
public interface BytesCallback {
    void onSuccess(byte[] bytes);

    void onFailure(Exception e);
}
