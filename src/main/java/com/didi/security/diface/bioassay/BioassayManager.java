/*
 * Gives the face pages of a OneSDK session one Reporter and one Callback, made with the manager
 * and never replaced. Reporter turns each step into an OnesdkLogBean for OneSdkManager.logBean.
 * Callback hands a result code with its detail to OneSdkManager.dispatchResult, or an action to
 * OneSdkManager.notifyResult.
 */
package com.didi.security.diface.bioassay;

import com.didi.safety.onesdk.OneSdkAction;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.safety.onesdk.report.OnesdkLogBean;

import org.json.JSONObject;

/**
 * The face module of a OneSDK session: its pages track their steps through the reporter and end
 * the session through the callback.
 */
public class BioassayManager {

    /** Ends the session with a result code and its detail, or with the action a page took. */
    public static class Callback {
        public void onResult(ResultCode code, JSONObject detail) {
            OneSdkManager.dispatchResult(code, detail);
        }

        /**
         * The detail is dropped here: only the action reaches OneSdkManager.
         */
        public void onResult(OneSdkAction action, JSONObject detail) {
            OneSdkManager.notifyResult(action);
        }
    }

    private final Reporter reporter = new Reporter();
    private final Callback callback = new Callback();

    public Reporter getReporter() {
        return reporter;
    }

    public Callback getCallback() {
        return callback;
    }

    /** Tracks the appeal pages' steps in the session's log. */
    public static class Reporter {

        public void reportTakePhoto() {
            log("appeal_take_photo", 0, null);
        }

        /** code 1: the photo decodes as an image, 0: it does not. */
        public void reportPhotoResult(int code, long startTime, long endTime) {
            // The cost is endTime minus startTime, in whatever unit the caller passes: 1000 and
            // 1350 give the detail cost=350.
            log("appeal_photo_result", code, "cost=" + (endTime - startTime));
        }

        public void reportResume() {
            log("appeal_resume", 0, null);
        }

        public void reportRetake() {
            log("appeal_retake", 0, null);
        }

        public void reportResult(int code) {
            log("appeal_result", code, null);
        }

        public void finishReport() {
            log("appeal_finish", 0, null);
        }

        /**
         * A fresh bean is sent for each step; only reportPhotoResult fills the detail.
         */
        private static void log(String eventId, int code, String detail) {
            OnesdkLogBean bean = new OnesdkLogBean();
            bean.eventid = eventId;
            bean.code = code;
            bean.detail = detail;
            OneSdkManager.logBean(bean);
        }
    }
}
