/*
 * Plays queued audio by writing each chunk to a temporary cache file and playing that file through
 * a MediaPlayer. start() launches a PlayerThread. Its looper runs a ThreadHandler, which polls the
 * source and calls playFile or playPcm for each chunk. The handler reads and sets the paused,
 * stopped, started, waiting and volume flags held here. The lock makes preparing a new chunk and
 * stopping exclusive, so after stop() has run, no new data source is started.
 */
package com.didi.speechsynthesizer.ninetysixjwgertym;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioQueue;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * player to play file
 */
public class FilePlayer extends BasePlayer {
    /**
     * MediaPlayer to play
     * */
    private MediaPlayer mediaPlayer;

    /**
     * Context
     */
    private Context context;

    /**
     * lock for synchronize
     * */
    private byte[] lock;

    /**
     * thread to handle messages
     * */
    private PlayerThread playerThread;

    /**
     * handler to send messages
     * */
    private Handler handler;

    /**
     * temporary file to be written
     * */
    File tempFile;

    /**
     * Is MediaPlayer prepared
     * */
    boolean prepared = false;

    /**
     * position in file
     * */
    int position = 0;

    /**
     * Set by the handler from the absolute value of each chunk's volume.
     */
    int  volume;

    /**
     * constructors
     */
    public FilePlayer(Context context,
                      AudioQueue source,
                      PlayerConfig config,
                      PlayerListener playerListener) {
        // Only the application context is kept, and only its cache directory is used.
        this.context = context.getApplicationContext();
        this.source = source;
        this.config = config;
        this.listener = playerListener;

        // The MediaPlayer and its listeners are created once here. stop() releases it and sets it
        // to null.
        initMediaPlayer();
        // This zero-length array serves only as a monitor.
        lock = new byte[0];
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
    }

    /**
     * play file
     *
     * @param src source data
     */
    void playFile(byte[] src) {
        writeTempFileAndPlay(src, "");
    }

    final void playPcm(byte[] src) {
        // The PCM bytes are prefixed with the header built by addCAFHeaderForPCMData before they
        // are written to the file.
        byte[] out = ServerCommonUtility.addCAFHeaderForPCMData(src);
        writeTempFileAndPlay(out, "");
    }

    /**
     * write file and play file
     *
     * @param src data need to be written
     * @param fileType filetype
     */
    private void writeTempFileAndPlay(byte[] src, String fileType) {
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // Each chunk gets a new file in the cache directory, and tempFile always refers to the
            // latest one.
            tempFile = File.createTempFile("didi_speech", fileType, context.getCacheDir());
            tempFile.deleteOnExit();
            fileOutputStream = new FileOutputStream(tempFile);

            // write temp file
            fileOutputStream.write(src);
            fileOutputStream.close();

            // started is set only after MediaPlayer.start succeeds, so onPlayStart fires again on
            // the next chunk if this one fails.
            if (!started) {
                listener.onPlayStart(this);
            }

            // play the file
            synchronized (lock) {
                // stop() sets stopped under the same lock, so a chunk that arrives after stop is
                // dropped here instead of being prepared.
                if (stopped) {
                    SpeechLogger.logD("player has stopped by user");
                    return;
                }
                // reset returns the player to the idle state. It is needed because the previous
                // chunk already set a data source.
                mediaPlayer.reset();
                fileInputStream = new FileInputStream(tempFile);
                mediaPlayer.setDataSource(fileInputStream.getFD());
                // The descriptor can be closed once setDataSource returns.
                fileInputStream.close();
                mediaPlayer.setAudioStreamType(config.getStreamType());
                // prepare runs synchronously and blocks the handler thread until the file is
                // ready.
                mediaPlayer.prepare();
                // prepared lets start() resume the current MediaPlayer and lets pause() act.
                prepared = true;
                mediaPlayer.start();
                if (!started) {
                    started = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }catch (Exception ace) {
            ace.printStackTrace();
        } finally {
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * start or resume playing
     */
    @Override
    public void start() {
        // The first call creates the thread, which begins polling. Later calls clear paused and
        // either resume the prepared player or ask the handler to read the next chunk.
        if (!threadStarted) {
            playerThread = new PlayerThread("MediaPlayerThread");
            playerThread.start();
            stopped = false;
            threadStarted = true;
        } else {
            paused = false;
            if (prepared) {
                mediaPlayer.start();
            } else {
                postMessage(2);
            }
        }
        // The listener gets onPlayResume on every call, including the first.
        listener.onPlayResume(this);
    }

    /**
     * pause to play
     */
    @Override
    protected void pause(boolean notice) {
        // Before any chunk is prepared, nothing is paused, yet the listener is still told.
        if (prepared) {
            this.paused = notice;
            mediaPlayer.pause();
        }
        listener.onPlayPause(this);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * stop playing
     */
    @Override
    protected void stop(boolean shouldReleaseSource, boolean byUser) {
        SpeechLogger.logD("player will stop");
        // This fires only when the handler calls stop(false, true) before playback ever started.
        // The public stop() passes (true, false) and never reaches it.
        if (!started && byUser && !shouldReleaseSource && threadStarted) {
            listener.onPlayError(this, 4001);
        }

        // The flags are reset under the lock, so an in-flight writeTempFileAndPlay sees stopped
        // before it prepares a new chunk.
        synchronized (lock) {
            stopped = true;
            prepared = false;
            paused = false;
            waiting = false;

            // MediaPlayer.stop is called only after a chunk has actually started.
            if (started) {
                started = false;
                mediaPlayer.stop();
            }
        }

        releaseMediaPlayer();
        SpeechLogger.logV(" player released");

        try {
            if (playerThread != null) {
                // Quitting the thread's looper ends the polling loop.
                playerThread.quit();
                playerThread = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resetting threadStarted makes the next start() create a fresh thread. onPlayStop is sent
        // only for user-driven stops.
        if (threadStarted) {
            threadStarted = false;
            if (byUser) {
                listener.onPlayStop(this);
            }
        }
    }

    /**
     * A looper thread that hosts the ThreadHandler, which reaches this player through the player
     * field.
     */
    class PlayerThread extends HandlerThread {
        // the player that owns this thread, used by the handler
        final FilePlayer player = FilePlayer.this;

        public PlayerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler exists only once the looper is ready. The first poll message is posted
            // right after it is created.
            handler = new ThreadHandler(this, getLooper());
            // start handlemessage
            postMessage(0);
        }
    }

    /**
     * send message
     *
     * @param msg message
     */
    public void postMessage(int msg) {
        // Messages posted before the thread's looper is ready are silently dropped.
        if (handler != null) {
            handler.sendEmptyMessage(msg);
        }
    }
}
