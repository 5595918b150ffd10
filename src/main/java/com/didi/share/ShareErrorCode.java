/*
 * Holds the distinct int codes a share reports when it ends before reaching WeChat.
 */
package com.didi.share;

/**
 * Why a share ended before it reached WeChat.
 */
public final class ShareErrorCode {
    public static final int NOT_INSTALLED = 1;
    public static final int LOW_VERSION = 2;
    public static final int EMPTY_CONTENT = 3;
    public static final int LOAD_URL_IMAGE_ERROR = 4;

    private ShareErrorCode() {
    }
}
