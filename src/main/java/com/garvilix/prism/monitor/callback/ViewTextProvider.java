/*
 * Contract for giving a View's title, description and enabled state.
 */
package com.garvilix.prism.monitor.callback;

import android.view.View;

public interface ViewTextProvider {
    String getTitle(View view);
    String getDesc(View view);
    boolean isEnabled(View view);
}
