package com.didi.safety.onesdk.ninetysixagviol;

/**
 * Runnable that starts the alpha detector of the given controller when run.
 */
class StartDetectTask implements Runnable {

    final DetectController client;

    StartDetectTask(DetectController client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.alphaDetector.start();
    }
}
