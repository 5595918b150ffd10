/*
 * Mutable byte counter that starts at 0 when built with no argument.
 */
package com.didiglobal.rabbit.stat.model;

public class ByteCount {
    public long bytes;

    public ByteCount() {}

    public ByteCount(long bytes) {
        this.bytes = bytes;
    }
}
