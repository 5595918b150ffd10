/*
 * Declares how toasts are shown, by text or by string resource with a duration, plus an
 * info-styled form.
 */
package com.didi.sdk.business.api;

/**
 * Shows the app's toasts.
 */
public interface ToastServiceProvider {

    /**
     * @param duration android.widget.Toast.LENGTH_SHORT or LENGTH_LONG
     */
    void showToast(String text, int duration);

    void showToast(int textRes, int duration);

    /** A toast with the info icon. */
    void showInfoToast(String text);
}
