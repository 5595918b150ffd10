/*
 * Integer codes that select how loadBundleConfig obtains a bundle config.
 */
package com.didi.mait.sdk.install;

/**
 * 配置读取模式
 */
public @interface BundleMode {

    int MODE_SYNC_APOLLO = 1;
    int MODE_PREVIEW = 2;
    int MODE_URL = 3;

}
