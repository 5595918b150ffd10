/*
 * Holds one immutable size value.
 */
package com.didiglobal.rabbit.stat.model;

public class SizeStat {

    public final long size;

    public SizeStat(long size) {
        this.size = size;
    }
}
