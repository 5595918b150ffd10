/*
 * Contract for turning an Android View into a ViewInfo model.
 */
package com.garvilix.prism.monitor.callback;

import android.view.View;

import com.garvilix.prism.monitor.model.ViewInfo;

public interface ViewInfoMapper {
    ViewInfo mapView(View view);
}
