/*
 * Host-app settings the SDK reads: its context, a debug flag and a channel.
 */
package com.didichuxing.dfbasesdk;

import android.content.Context;

public interface AppConfig {
    Context getContext();

    boolean isDebug();

    default String getChannel() {
        return "";
    }
}
