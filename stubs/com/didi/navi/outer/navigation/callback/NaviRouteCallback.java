/*
 * Stand-in for the navigation engine's route answer callback (the engine is not rebuilt here);
 * the app's code only hands it to a request.
 */
package com.didi.navi.outer.navigation.callback;

public interface NaviRouteCallback {
}
