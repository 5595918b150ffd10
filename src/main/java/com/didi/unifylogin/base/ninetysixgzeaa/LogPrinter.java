/*
 * A single-method callback that LoginLogger passes each prefixed log message to.
 */
package com.didi.unifylogin.base.ninetysixgzeaa;

/** 自定义接口，支持打印信息 */
public interface LogPrinter {
    void print(String msg);
}
