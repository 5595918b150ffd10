/*
 * Contract for camera-based identity checks, with the value types one check uses. A caller builds
 * an immutable FaceSetupParams through its Builder and hands it to verify() together with a
 * callback. The callback later receives a mutable UserFaceVerifyResult whose resultCode tells pass
 * or fail.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks by the camera that the driver is the signed-in person.
 */
public interface FaceVerifyServiceProvider {

    void init(Context context);

    /** Starts a check; the callback gets its result. */
    void verify(FaceSetupParams params, UserFaceVerifyCallback callback);

    /**
     * Receives the outcome of one verify() call as a UserFaceVerifyResult.
     */
    interface UserFaceVerifyCallback {
        void handleCallback(UserFaceVerifyResult result);
    }

    /** What one check is for. */
    final class FaceSetupParams {
        public final int bizCode;
        public final String accessToken;
        public final String sessionId;
        public final String extraInfo;
        public final String guideNotesTitle;
        public final String guideNotesContent;

        /**
         * Package-private, so instances come only from Builder.build(); the fields are copied
         * once, so later changes to the builder leave a built object unchanged.
         */
        FaceSetupParams(Builder builder) {
            bizCode = builder.bizCode;
            accessToken = builder.accessToken;
            sessionId = builder.sessionId;
            extraInfo = builder.extraInfo;
            guideNotesTitle = builder.title;
            guideNotesContent = builder.content;
        }

        /** A check needs the session the server opened for it. */
        public boolean isIllegal() {
            // TextUtils.isEmpty treats null and a zero-length string alike, so a builder that
            // never called setFaceSession yields an illegal object.
            return TextUtils.isEmpty(sessionId);
        }

        /**
         * Every field starts at the Java default, 0 or null, and each setter returns this so calls
         * chain; each build() call makes a fresh snapshot.
         */
        public static final class Builder {
            int bizCode;
            String accessToken;
            String sessionId;
            String extraInfo;
            String title;
            String content;

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }

            /** The session the server opened for this check. */
            public Builder setFaceSession(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public Builder setExtraInfo(String extraInfo) {
                this.extraInfo = extraInfo;
                return this;
            }

            /** The title of the guide page shown before the camera. */
            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public FaceSetupParams build() {
                return new FaceSetupParams(this);
            }
        }
    }

    /** How a check ended: resultCode 0 is a pass. */
    class UserFaceVerifyResult {
        public String sessionId;
        public String requestId;
        /**
         * Only resultCode 0 counts in isSuccess(); subCode is not consulted, so resultCode 0 with
         * subCode 5 still passes.
         */
        public int resultCode;
        public int subCode;
        public String resultMessage;

        public boolean isSuccess() {
            return resultCode == 0;
        }
    }
}
