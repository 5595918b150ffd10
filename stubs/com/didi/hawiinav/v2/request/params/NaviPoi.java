/*
 * Stand-in for the navigation engine's route requests (the engine is not rebuilt here): a start or end place of a route; the app passes it on unread.
 */
package com.didi.hawiinav.v2.request.params;

public class NaviPoi {
}
