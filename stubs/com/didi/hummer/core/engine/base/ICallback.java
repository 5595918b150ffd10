/*
 * Stand-in for the Hummer JS engine (not rebuilt): a JS function handed to native code, which
 * native code calls back with its results.
 */
package com.didi.hummer.core.engine.base;

public interface ICallback {
    Object call(Object... params);
}
