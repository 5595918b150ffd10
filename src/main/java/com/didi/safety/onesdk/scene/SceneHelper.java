package com.didi.safety.onesdk.scene;

/** A page's helper for its capture scene; pages without a camera scene have none. */
public interface SceneHelper {
}
