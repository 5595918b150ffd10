/*
 * UI-thread step that passes the downloaded thumbnail and the original share info to the task's
 * WxShareHandler.sendMiniProgram.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

class ThumbSendTask implements Runnable {
    final ThumbDownloadTask task;
    final byte[] thumbData;

    ThumbSendTask(ThumbDownloadTask task, byte[] thumbData) {
        this.task = task;
        this.thumbData = thumbData;
    }

    public void run() {
        this.task.handler.sendMiniProgram(this.task.info, this.thumbData);
    }
}
