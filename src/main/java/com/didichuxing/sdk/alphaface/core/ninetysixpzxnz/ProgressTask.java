/*
 * Reports progress as a percentage and a stage index, both taken from the Detector's completed
 * count.
 */
package com.didichuxing.sdk.alphaface.core.ninetysixpzxnz;

class ProgressTask implements Runnable {
    final Detector detector;

    ProgressTask(Detector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (detector.listener != null && detector.completedCount != null) {
            // Integer division truncates. With 7 of 20 done, progress is 35, and with stageSize 5
            // the stage is 1.
            int progress = detector.completedCount.get() * 100 / detector.totalCount;
            int stage = detector.completedCount.get() / detector.stageSize;
            detector.listener.onProgress(progress, stage);
        }
    }
}
