/*
 * Callback base class with empty hooks; subclasses override only those they need.
 */
package com.didi.map.sdk.assistant.ninetysixqfuyp;

public class AnimationCallback {

    public void onStart() {

    }

    public void onUpdate(int value) {

    }

    public void onEnd() {

    }
}
