/*
 * Read only by the Loading.create overload that takes a config.
 */
package com.didi.global.loading;

/** Settings of a loading indicator: whether a tap on it cancels it. */
public class LoadingConfig {
    public boolean cancelable;
}
