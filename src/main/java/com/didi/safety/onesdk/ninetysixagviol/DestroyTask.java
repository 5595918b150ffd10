/*
 * Its only effect is setting owner.released to true; it frees nothing itself.
 */
package com.didi.safety.onesdk.ninetysixagviol;

/** Runs after the work queued before a destroy, and marks the controller released. */
class DestroyTask implements Runnable {
    final DetectController owner;

    DestroyTask(DetectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.released = true;
    }
}
