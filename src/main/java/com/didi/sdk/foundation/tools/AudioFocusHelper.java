/*
 * Singleton that looks up the AudioManager through the app context on each call and abandons focus
 * with its one listener; without a context it does nothing.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.media.AudioManager;

import com.didi.sdk.business.api.AppContextService;

/** Gives the app's audio focus back, so other players resume before the app plays a cue. */
public final class AudioFocusHelper {

    private static final AudioFocusHelper INSTANCE = new AudioFocusHelper();

    /**
     * One listener object for the singleton's whole life; it ignores every focus change.
     */
    private final AudioManager.OnAudioFocusChangeListener listener = focusChange -> { };

    private AudioFocusHelper() {
    }

    public static AudioFocusHelper getInstance() {
        return INSTANCE;
    }

    public void abandonAudioFocus() {
        Context context = AppContextService.getInstance().getContext();
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(listener);
        }
    }
}
