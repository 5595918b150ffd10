/*
 * Declares the online-state contract: queries, start-off and end-off requests, result callbacks,
 * listener kinds and the network reply models. A change is described by an OnlineParams and sent
 * through changeOnlineStatus, and results are handed to onStartOffResult or onEndOffResult. A
 * refusal carries intercept data that handleStartOffIntercept or handleEndOffIntercept can show.
 * Listeners hear each change, and their sub-interfaces mark them as sticky, persistent or
 * intercept-aware.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * The driver's online state (listening for orders): start-off goes online, end-off goes offline.
 */
public interface OnlineStateServiceProvider {

    /**
     * Codes used for both status and expectStatus in OnlineParams; every factory below passes the
     * same code to both.
     */
    int STATUS_ONLINE = 1;
    int STATUS_OFFLINE = 2;

    /**
     * isOnline and isOffline are separate answers, not declared as negations of each other.
     */
    boolean isOnline();

    boolean isOffline();

    boolean isStatusReady();

    /** Asks the server for the current state. */
    void refreshStatus();

    /** Starts going online; false when not signed in or already online. */
    boolean startOff();

    OnlineParams getOnlineParams();

    /** Sends a change of state; returns true when it was skipped (not signed in). */
    boolean changeOnlineStatus(OnlineParams params);

    void addListener(OnlineStateListener listener);

    void removeListener(OnlineStateListener listener);

    StatusSwitch getStatusSwitch();

    /** Shows the intercept of a refused start-off; the argument is a SetOnlineStatusResponse. */
    boolean handleStartOffIntercept(Object callback);

    /**
     * Counterpart for a refused end-off; like handleStartOffIntercept, it takes a plain Object.
     */
    boolean handleEndOffIntercept(Object callback);

    /**
     * The response is the dSetOnlineStatus reply, whose data and interceptData describe a refusal.
     */
    void onStartOffResult(boolean success, SetOnlineStatusResponse response);

    void onEndOffResult(boolean success, SetOnlineStatusResponse response);

    /** Told each time the driver goes online or offline. */
    interface OnlineStateListener {
        /**
         * @param ignoreWaybill true when the change came from a request's reply, false from a
         *                      broadcast
         * @param dialogOptions what a dialog shown for the change may use, or null
         */
        void onOnline(boolean ignoreWaybill, Bundle dialogOptions);

        void onOffline(boolean ignoreWaybill, Bundle dialogOptions);
    }

    /** Told the current state at once when added. */
    interface StickyListener extends OnlineStateListener {
    }

    /** Kept across a logout; other listeners are dropped then. */
    interface PersistentListener extends OnlineStateListener {
    }

    /** Also told when the server refused a change. */
    interface InterceptListener extends OnlineStateListener {
        void onStartOffIntercepted(boolean intercepted);

        void onEndOffIntercepted(boolean intercepted);
    }

    /** The switch of the end-off intervene dialog. */
    interface StatusSwitch {
        boolean isEnabled();

        void setEnabled(boolean value);
    }

    /**
     * Source-retention marker on expectStatus; the compiler discards it, so it enforces no values
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ExpectOnlineStatus {
    }

    /**
     * The same kind of marker for functionCode; every factory below passes 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FunctionCode {
    }

    /** One change of state to send. */
    final class OnlineParams {
        /**
         * All fields are final and have only getters, so an OnlineParams cannot change once built.
         */
        private final int status;
        private final int seq;
        /**
         * True lets the server intercept the change; of the factories, only forEndOffIntervene
         * sets it to false.
         */
        private final boolean check;
        private final int expectStatus;
        private final int functionCode;
        /**
         * Every factory passes false, so only the public constructor can ask for a retry.
         */
        private final boolean retry;

        public OnlineParams(int status, int seq, boolean check, @ExpectOnlineStatus int expectStatus,
                            @FunctionCode int functionCode, boolean retry) {
            this.status = status;
            this.seq = seq;
            this.check = check;
            this.expectStatus = expectStatus;
            this.functionCode = functionCode;
            this.retry = retry;
        }

        /** Going online, which the server may intercept. */
        public static OnlineParams online() {
            // For example, this gives status 1, seq 0, check true, expectStatus 1, functionCode 0
            // and retry false.
            return new OnlineParams(STATUS_ONLINE, 0, true, STATUS_ONLINE, 0, false);
        }

        /** Going offline, which the server may intercept. */
        public static OnlineParams offline() {
            return new OnlineParams(STATUS_OFFLINE, 0, true, STATUS_OFFLINE, 0, false);
        }

        /** Going offline once the driver confirmed the end-off intervene dialog: no check again. */
        public static OnlineParams forEndOffIntervene() {
            // Differs from offline() only in check: false instead of true.
            return new OnlineParams(STATUS_OFFLINE, 0, false, STATUS_OFFLINE, 0, false);
        }

        public int getStatus() {
            return status;
        }

        public int getSeq() {
            return seq;
        }

        public boolean isCheck() {
            return check;
        }

        public int getExpectStatus() {
            return expectStatus;
        }

        public int getFunctionCode() {
            return functionCode;
        }

        public boolean isRetry() {
            return retry;
        }
    }

    /** Reply of dGetOnlineStatus. */
    class GetOnlineStatusResponse extends BaseNetResponse {
        public OnlineStatusData data;

        public static class OnlineStatusData {
            /** 1: online. */
            public int isOnline;
            /** 1: the server wants the car offline. */
            public int needOffline;
            public int isRecordPermission;
        }
    }

    /** Reply of dSetOnlineStatus; errno other than 0 is a refused change. */
    class SetOnlineStatusResponse extends BaseNetResponse {
        /**
         * Both are plain public fields that stay null unless the reply filled them, so readers
         * must check them.
         */
        public SetOnlineStatusData data;
        public InterceptData interceptData;

        /** The buttons of the refusal dialog. */
        public static class SetOnlineStatusData {
            public String left_url;
            public String right_url;
        }

        public static class InterceptData {
            /** 1: accepting the dialog takes the driver offline. */
            public int type;
            /**
             * Null when the reply carried no banners, since nothing initialises the list.
             */
            public ArrayList<RightsRecommend> rightsRecommend;
        }

        /** The end-off intervene dialog, sent as JSON. */
        public static class OffInterveneData {
            public String title;
            public String content;
            public String leftButton;
            public String rightButton;
        }

        /** A banner recommended on going offline. */
        public static class RightsRecommend implements Parcelable {
            public String id;
            public String pic_url;
            public String displayH5Url;
            public String to_page_link;
            public String logData;
            public float h5DisplayRatio;

            public RightsRecommend() {
            }

            /**
             * Reads the fields in the same order writeToParcel writes them, five strings and then
             * the float; changing one order without the other corrupts every field after the
             * change.
             */
            protected RightsRecommend(Parcel in) {
                id = in.readString();
                pic_url = in.readString();
                displayH5Url = in.readString();
                to_page_link = in.readString();
                logData = in.readString();
                h5DisplayRatio = in.readFloat();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(pic_url);
                dest.writeString(displayH5Url);
                dest.writeString(to_page_link);
                dest.writeString(logData);
                dest.writeFloat(h5DisplayRatio);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor, so there are no special
                // content flags.
                return 0;
            }

            /**
             * Required by Parcelable so that RightsRecommend lists, such as rightsRecommend, can
             * pass through Bundles and Intents.
             */
            public static final Creator<RightsRecommend> CREATOR = new Creator<RightsRecommend>() {
                @Override
                public RightsRecommend createFromParcel(Parcel in) {
                    return new RightsRecommend(in);
                }

                @Override
                public RightsRecommend[] newArray(int size) {
                    return new RightsRecommend[size];
                }
            };
        }
    }
}
