package com.didi.safety.onesdk.ninetysixagviol;

/**
 * Runnable that starts the alpha detector of the given controller when run.
 */
class AlphaInitTask implements Runnable {

    final DetectController client;

    AlphaInitTask(DetectController client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.alphaDetector.start();
    }
}
