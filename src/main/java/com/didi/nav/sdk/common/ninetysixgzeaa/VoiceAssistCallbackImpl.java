/*
 * Receives the exit of the voice assistant card and ends the page's voice-assist mode with the
 * same reason.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

/**
 * The voice assistant's card: leaving it ends the page's voice-assist mode.
 */
final class VoiceAssistCallbackImpl implements NavContract.View.VoiceAssistCallback {
    private final NavigationContainer container;

    VoiceAssistCallbackImpl(NavigationContainer container) {
        this.container = container;
    }

    @Override
    public void onExit(int reason) {
        container.exitVoiceAssist(reason);
    }
}
