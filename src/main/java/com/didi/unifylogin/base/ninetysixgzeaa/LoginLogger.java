/*
 * A lazily created singleton that adds a fixed SDK tag to log text and passes it to whatever
 * printer LogProvider currently supplies. If no printer is set, the message is dropped.
 */
package com.didi.unifylogin.base.ninetysixgzeaa;

import com.didi.unifylogin.base.config.LogProvider;

public final class LoginLogger {

    private LoginLogger() {

    }

    public static LoginLogger getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final LoginLogger instance = new LoginLogger();
    }

    /**
     * The printer is looked up on every call, so replacing it in LogProvider takes effect at once;
     * synchronized makes concurrent calls run one at a time.
     */
    public synchronized void log(String s) {
        LogPrinter logPrinter = LogProvider.getPrinter();
        if (logPrinter != null) {
            logPrinter.print("[ LoginSDK ] " + s);
        }
    }
}
