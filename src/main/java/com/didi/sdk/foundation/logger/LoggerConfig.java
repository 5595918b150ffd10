/*
 * Adds four abstract settings on top of LogConfig; DriverLoggerConfig in LoggerServiceProviderImpl
 * is the implementation built for the app's logger.
 */
package com.didi.sdk.foundation.logger;

/**
 * What the file logger needs besides LogConfig: how many files and how much memory it may use,
 * the app name written as the global tag, and the tag of the signed-in user (empty while nobody
 * is signed in; login lines wait in memory until it is set).
 */
public abstract class LoggerConfig implements LogConfig {

    public abstract int getMaxFileCount();

    public abstract int getCacheSize();

    public abstract String getAppName();

    public abstract String getLoginTag();
}
