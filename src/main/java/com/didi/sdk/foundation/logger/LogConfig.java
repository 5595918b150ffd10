/*
 * Settings a logger obtains through a service-provider lookup: storage directories, file name,
 * size and expiry limits, upload interval, version and channel, and throwable formatting.
 */
package com.didi.sdk.foundation.logger;

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface;

import java.io.File;

@ServiceProviderInterface
public interface LogConfig {

    File getCacheDir();

    boolean isEnabled();

    String getVersionName();

    String getChannel();

    String getFileName();

    long getExpireTime();

    File getLogDir();

    long getMaxFileSize();

    long getUploadInterval();

    String formatThrowable(Throwable thr);
}
