/*
 * Runs FilePlayer's read-and-play loop on PlayerThread. Message 0 polls the source every 20 ms
 * until data arrives or the source is complete, then posts message 2. Message 2 reads one chunk
 * and hands it to the player. The waiting flag makes a data stall report onPlayPause once and
 * onPlayResume once when data returns.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class ThreadHandler extends Handler {
    final FilePlayer.PlayerThread owner;
    ThreadHandler(FilePlayer.PlayerThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] chunkData;
        switch (msg.what) {
            // read the next chunk and play it
            case 2:
                // A paused player drops the read; start() posts it again if nothing was prepared.
                if (owner.player.paused) {
                    break;
                }
                if (owner.player.source.hasData()) {
                    AudioChunk dataRead = owner.player.source.read();
                    owner.player.volume = Math.abs(dataRead.volume);
                    chunkData = dataRead.data;
                    // When the source is complete and this last chunk is empty, playback stops
                    // with stop(false, true).
                    if (owner.player.source.isComplete()) {
                        SpeechLogger.logD("all data enqueued");
                        if (chunkData.length == 0) {
                            owner.player.stop(false, true);

                        }
                    }

                    if (chunkData.length > 0) {
                        // Chunks are played as-is when the config parameter equals "3", and
                        // otherwise go through playPcm, which adds a header.
                        if(owner.player.config.getParams().get("").equals("3")){
                            owner.player.playFile(chunkData);
                        }else {
                            owner.player.playPcm(chunkData);
                        }
                        SpeechLogger.logD("player playing");

                    }
                } else {
                    // If nothing can be read yet, control falls back to the polling message.
                    owner.player.postMessage(0);
                }
                break;
            // check whether data is available
            case 0:
                if (owner.player.source.hasData()) {
                    // A stopped or paused player ignores available data, and polling stops until
                    // another message is posted.
                    if (!owner.player.stopped && !owner.player.paused) {
                        if (owner.player.waiting) {
                            owner.player.listener.onPlayResume(owner.player);
                            owner.player.waiting = false;
                        }
                        owner.player.postMessage(2);
                    }
                } else if (owner.player.source.isComplete()) {
                    SpeechLogger.logD("no more data");
                    // A complete source with nothing ever started ends the player with stop(true,
                    // true), which reports onPlayStop and no error.
                    if (!owner.player.started && owner.player.threadStarted) {
                        owner.player.stop(true, true);
                    }
                } else {
                    try {
                        // wait 20 ms for new data
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        SpeechLogger.logD("cancel wait package");
                    }

                    // Only the first empty poll after playback has begun reports a pause. The
                    // waiting flag suppresses repeats until data returns.
                    if (owner.player.started && !owner.player.waiting) {
                        owner.player.waiting = true;
                        owner.player.listener.onPlayPause(owner.player);
                    }
                    SpeechLogger.logV("wait for new data...");
                    owner.player.postMessage(0);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
