/*
 * Receives the attached hot map View, then click, expand, collapse, drag and drop events.
 */
package com.didi.sdk.foundation.map.hotmap.callback;

import android.view.View;

public interface HotMapCallback {

    void onViewAttached(View view);

    void onClick();

    void onExpand();

    void onCollapse();

    void onDrag();

    void onDrop();
}
