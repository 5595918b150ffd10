/*
 * Every request becomes a Task of items in a priority queue, and the task held in current plays
 * its items one at a time. An Integer item is a raw sound resource, a Url item is a path or
 * address for MediaPlayer, and anything else is spoken as text. Each finished or failed item posts
 * next() to the main thread, which plays the following item or polls the next task. All state is
 * guarded by this object's monitor, and the public methods return the task id that cancelTask
 * takes.
 */
package com.didi.sdk.foundation.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.TtsServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Speaks with the device's text-to-speech engine and plays sounds with MediaPlayer. Tasks wait in
 * a queue ordered by priority (lower first), then by arrival; one task plays at a time, its items
 * one after another.
 */
public class TtsServiceProviderImpl implements TtsServiceProvider {

    private static final String TAG = "Tts -> ";

    private final PriorityQueue<Task> queue = new PriorityQueue<>();
    /**
     * Ids start at 1 and only grow. Besides naming a task, they keep arrival order among tasks of
     * equal priority.
     */
    private int nextId;
    /**
     * Null while idle, in which case enqueue schedules next() to start playback.
     */
    private Task current;
    private TextToSpeech tts;
    /**
     * Set only by the engine's init callback. Until then, and after a failed init, later text
     * items are skipped.
     */
    private boolean ttsReady;
    private MediaPlayer player;

    @Override
    public synchronized int speak(String text, int priority, String eventId, String eventParams) {
        return enqueue(Collections.singletonList(text), priority, eventId);
    }

    @Override
    public synchronized int play(List<Object> items, int priority) {
        return enqueue(items, priority, null);
    }

    @Override
    public synchronized int playUrl(String url, int priority, String eventId, String eventParams) {
        return enqueue(Collections.singletonList(new Url(url)), priority, eventId);
    }

    @Override
    public synchronized void stopAll() {
        // Clears pending and current work without posting next(). Playback restarts with the next
        // enqueue, which finds current null.
        queue.clear();
        current = null;
        if (tts != null) {
            tts.stop();
        }
        releasePlayer();
    }

    /** Plays audio the server made; the bytes are kept in a cache file until played. */
    @Override
    public synchronized int playTts(byte[] voiceData, int priority, Listener listener, String msgId, String extInfo) {
        Context context = AppContextService.getInstance().getContext();
        try {
            // MediaPlayer reads the audio by path. If writing the file fails, nothing is queued
            // and -1 is returned.
            java.io.File file = java.io.File.createTempFile("tts_", ".audio", context.getCacheDir());
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(voiceData);
            }
            return enqueue(Collections.singletonList(new Url(file.getPath())), priority, msgId);
        } catch (java.io.IOException e) {
            ApiLogger.getInstance().error(TAG, "cannot keep audio of " + msgId, e);
            return -1;
        }
    }

    /** Drops the task: a waiting one never plays, the playing one stops and the next begins. */
    @Override
    public synchronized void cancelTask(int taskId) {
        queue.removeIf(t -> t.id == taskId);
        if (current != null && current.id == taskId) {
            current = null;
            if (tts != null) {
                tts.stop();
            }
            releasePlayer();
            // With current cleared, next() is posted so the next waiting task starts.
            Schedulers.executeOnMainThread(this::next);
        }
    }

    private int enqueue(List<?> items, int priority, String eventId) {
        // The items are copied into a mutable list because next() removes them from the front as
        // they play.
        Task task = new Task(++nextId, priority, new ArrayList<Object>(items));
        ApiLogger.getInstance().info(TAG, "enqueue " + task.id + " " + items + (eventId == null ? "" : " event " + eventId));
        queue.add(task);
        if (current == null) {
            // current is checked again inside the posted block, because an earlier post may
            // already have started a task by the time this one runs.
            Schedulers.executeOnMainThread(() -> {
                synchronized (this) {
                    if (current == null) {
                        next();
                    }
                }
            });
        }
        return task.id;
    }

    private synchronized void next() {
        // A task with items left plays its first remaining item. When it runs out, the head of the
        // queue becomes current and the recursive call plays its first item, so an empty task is
        // passed over the same way.
        if (current != null && !current.items.isEmpty()) {
            playItem(current.items.remove(0));
            return;
        }
        current = queue.poll();
        if (current != null) {
            next();
        }
    }

    private void onItemDone() {
        // Callbacks may arrive off the main thread, and posting keeps every next() call on the
        // main thread and outside the callback.
        Schedulers.executeOnMainThread(this::next);
    }

    private void playItem(Object item) {
        Context context = AppContextService.getInstance().getContext();
        if (item instanceof Integer) {
            releasePlayer();
            // create returns null when the resource cannot be played, and the item is then
            // skipped.
            player = MediaPlayer.create(context, (Integer) item);
            if (player == null) {
                onItemDone();
                return;
            }
            player.setOnCompletionListener(mp -> onItemDone());
            player.start();
        } else if (item instanceof Url) {
            releasePlayer();
            player = new MediaPlayer();
            try {
                player.setDataSource(((Url) item).url);
                player.setOnCompletionListener(mp -> onItemDone());
                // prepareAsync returns at once, and playback starts only when the prepared
                // callback fires.
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            } catch (Exception e) {
                ApiLogger.getInstance().error(TAG, "cannot play " + ((Url) item).url, e);
                onItemDone();
            }
        } else {
            speakText(context, String.valueOf(item));
        }
    }

    private void speakText(Context context, String text) {
        if (tts == null) {
            // The first text item creates the engine and is spoken from its init callback once the
            // engine reports success. A failed init skips the item.
            tts = new TextToSpeech(context, status -> {
                synchronized (TtsServiceProviderImpl.this) {
                    ttsReady = status == TextToSpeech.SUCCESS;
                    if (ttsReady) {
                        // Posted: the engine may report readiness before its constructor returns.
                        Schedulers.executeOnMainThread(() -> tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text));
                    } else {
                        onItemDone();
                    }
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    onItemDone();
                }

                @Override
                public void onError(String utteranceId) {
                    onItemDone();
                }
            });
            return;
        }
        if (ttsReady) {
            // QUEUE_FLUSH drops anything the engine still holds, and the text doubles as the
            // utterance id.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        } else {
            onItemDone();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Marks a string as a path or address to play, so it is not spoken as text. toString keeps the
     * logs readable.
     */
    private static final class Url {
        final String url;

        Url(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return url;
        }
    }

    private static final class Task implements Comparable<Task> {
        final int id;
        final int priority;
        final List<Object> items;

        Task(int id, int priority, List<Object> items) {
            this.id = id;
            this.priority = priority;
            this.items = items;
        }

        @Override
        public int compareTo(Task o) {
            // Lower priority values play first, then lower ids. Example: (id 1, priority 2), (id
            // 2, priority 1) and (id 3, priority 1) play in the order 2, 3, 1.
            return priority != o.priority ? Integer.compare(priority, o.priority) : Integer.compare(id, o.id);
        }
    }
}
