/*
 * Immutable holder that pairs a file's bytes with the name it is uploaded under; both fields are
 * set once.
 */
package com.didichuxing.dfbasesdk.http.upload;

/** One file part of an upload: its bytes and the file name it is sent under. */
public class UploadFile {
    public final byte[] data;
    public final String fileName;

    public UploadFile(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
