package com.didi.sdk.business.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Speaks text and plays the app's sounds, one task after another by priority.
 */
public interface TtsServiceProvider {

    /** Lower numbers go first; 0 is the most urgent. */
    int PRIORITY_DEFAULT = 3;

    /**
     * Speaks the text. The event id and its parameters, when given, are reported with the play.
     *
     * @return the id of the play task
     */
    int speak(String text, int priority, String eventId, String eventParams);

    /**
     * Plays the items in turn: an Integer is a sound resource, a String is spoken.
     *
     * @return the id of the play task
     */
    int play(List<Object> items, int priority);

    /** Plays the audio at the URL. */
    int playUrl(String url, int priority, String eventId, String eventParams);

    /** Stops what plays and drops what waits. */
    void stopAll();

    /**
     * Plays speech the server already made into audio; msgId and extInfo name it in reports.
     *
     * @return the id of the play task
     */
    int playTts(byte[] voiceData, @Priority int priority, Listener listener, String msgId, String extInfo);

    /** Drops the play task of that id, stopping it if it plays. */
    void cancelTask(int taskId);

    /** A play priority: lower goes first. */
    @Retention(RetentionPolicy.SOURCE)
    @interface Priority {
    }

    /** Told of a play task's progress. */
    interface Listener {
    }
}
