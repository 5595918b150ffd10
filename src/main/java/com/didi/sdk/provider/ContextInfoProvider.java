package com.didi.sdk.provider;

import android.content.Context;

/**
 * 上下文信息提供者
 */
public interface ContextInfoProvider {

    /**
     * 应用版本号
     */
    String getAppVersion(Context context);

}
