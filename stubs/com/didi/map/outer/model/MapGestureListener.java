/*
 * Stand-in for the map renderer SDK: told of the user's touches on the map (screen coordinates);
 * true from a callback consumes the gesture.
 */
package com.didi.map.outer.model;

public interface MapGestureListener {
    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onFling(float velocityX, float velocityY);

    void onMapStable();
}
