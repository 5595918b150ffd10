/*
 * Declares how the agreement dialog is shown for a scene and the callback that hears each outcome.
 * Every call carries the scene name, so one callback can serve several scenes.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Dialog;

/**
 * The privacy agreement the driver is asked to accept.
 */
public interface PrivacyServiceProvider {

    /** Shows the agreement dialog of the scene on the activity; the callback hears the driver's answer. */
    void showPrivacy(Activity activity, String scene, PrivacyCallback callback);

    /** The agreement a dialog shows. */
    class PrivacyInfo {
    }

    /** Told what became of the agreement dialog; the string names the scene. */
    interface PrivacyCallback {
        /**
         * Handed the dialog that is now showing, along with the agreement it shows.
         */
        void onDialogShow(Dialog dialog, String scene, PrivacyInfo info);

        /**
         * The driver accepted the agreement shown for the scene.
         */
        void onAgree(String scene, PrivacyInfo info);

        /**
         * The driver refused the agreement shown for the scene.
         */
        void onDisagree(String scene, PrivacyInfo info);

        void onFail(String scene, PrivacyInfo info);

        void onError(String scene, PrivacyInfo info);

        /** The dialog was closed without an answer. */
        void onPrivacyClosed(String scene);

        /** The agreement could not be shown. */
        void onPrivacyError(String scene);
    }
}
