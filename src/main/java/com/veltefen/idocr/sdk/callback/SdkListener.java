package com.veltefen.idocr.sdk.callback;

/** Listener of the eID reader SDK, kept by ReaderConfig for the whole process. */
public interface SdkListener {
}
