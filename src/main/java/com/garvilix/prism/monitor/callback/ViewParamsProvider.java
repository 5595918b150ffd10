/*
 * Contract for checking names and reading typed, grouped parameters with defaults.
 */
package com.garvilix.prism.monitor.callback;

public interface ViewParamsProvider {

    boolean allow(String name);

    <T> T getParams(String group, String key, T defValue);

}
