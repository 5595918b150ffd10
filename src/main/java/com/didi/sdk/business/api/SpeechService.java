/*
 * One instance, built on first use, forwards each call to the provider found when it was built.
 * The shorter speak forms fill in PRIORITY_DEFAULT and null event data, then reach the
 * four-argument form. Without a provider, the calls that return a task id give -1 and the rest do
 * nothing, so -1 means nothing was queued.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.List;

/**
 * Speech and sounds through the registered {@link TtsServiceProvider}; silent when none is
 * registered (task id -1).
 */
public final class SpeechService {

    private final TtsServiceProvider delegate = ServiceLoader.load(TtsServiceProvider.class).get();

    private SpeechService() {
    }

    private static final class Holder {
        static final SpeechService INSTANCE = new SpeechService();
    }

    public static SpeechService getInstance() {
        return Holder.INSTANCE;
    }

    public int speak(String text) {
        return speak(text, TtsServiceProvider.PRIORITY_DEFAULT);
    }

    public int speak(String text, int priority) {
        return speak(text, priority, null, null);
    }

    public int speak(String text, int priority, String eventId, String eventParams) {
        return delegate != null ? delegate.speak(text, priority, eventId, eventParams) : -1;
    }

    /**
     * items mixes Integer sound resources with Strings to be spoken, the way
     * TtsServiceProvider.play reads them.
     */
    public int play(List<Object> items, int priority) {
        return delegate != null ? delegate.play(items, priority) : -1;
    }

    public int playUrl(String url, int priority, String eventId, String eventParams) {
        return delegate != null ? delegate.playUrl(url, priority, eventId, eventParams) : -1;
    }

    public void stopAll() {
        if (delegate != null) {
            delegate.stopAll();
        }
    }

    /**
     * Priority is a source-only annotation, so nothing checks the priority value at runtime.
     */
    public int playTts(byte[] voiceData, @TtsServiceProvider.Priority int priority,
                       TtsServiceProvider.Listener listener, String msgId, String extInfo) {
        return delegate != null ? delegate.playTts(voiceData, priority, listener, msgId, extInfo) : -1;
    }

    public void cancelTask(int taskId) {
        if (delegate != null) {
            delegate.cancelTask(taskId);
        }
    }
}
