package com.didi.mait.sdk.install;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * Bundle安装过程回调
 */
public interface InstallCallback {

    /**
     * 结果回调
     */
    void onResult(int resultCode, BundleConfig config);

    /**
     * 错误回调
     * @param errorCode 错误码
     */
    void onError(int errorCode, BundleConfig config);

}
