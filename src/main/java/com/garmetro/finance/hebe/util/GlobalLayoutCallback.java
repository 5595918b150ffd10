/*
 * A single-method callback interface that takes no arguments and returns nothing.
 */
package com.garmetro.finance.hebe.util;

public interface GlobalLayoutCallback {
    void onGlobalLayout();
}
