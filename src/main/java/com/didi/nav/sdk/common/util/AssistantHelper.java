/*
 * Holds the Android context it is constructed with, fixed once and never replaced.
 */
package com.didi.nav.sdk.common.util;

import android.content.Context;

/**
 * The voice assistant's side of a navigation page: the page's context.
 */
public class AssistantHelper {
    private final Context context;

    public AssistantHelper(Context context) {
        this.context = context;
    }
}
