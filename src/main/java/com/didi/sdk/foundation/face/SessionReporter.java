/*
 * Sends two kinds of report through the shared NetClient. report posts a face check's result
 * fields to the result path and lets the caller's callback hear the answer. reportSession posts
 * only the biz code and session id to the session path and only logs how that went. Both return
 * whatever NetClient.send returns.
 */
package com.didi.sdk.foundation.face;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.FaceVerifyServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * Tells the server how a face check ended, and, on a server error, which session it was.
 */
final class SessionReporter {
    private static final String TAG = "SessionReporter";
    static final String PATH_RESULT = "dFaceVerifyResult/index";
    static final String PATH_SESSION = "dFaceVerifySession/index";

    private SessionReporter() {
    }

    static Object report(int bizCode, String sessionId, FaceVerifyServiceProvider.UserFaceVerifyResult result,
                         NetRequestCallback<BaseNetResponse> callback) {
        // result must not be null, since its fields are read here; its request id, codes and
        // message go out under snake_case keys.
        NetRequest request = new NetRequest.Builder()
                .setPath(PATH_RESULT)
                .addParam("biz_code", bizCode)
                .addParam("session_id", sessionId)
                .addParam("request_id", result.requestId)
                .addParam("result_code", result.resultCode)
                .addParam("sub_code", result.subCode)
                .addParam("result_msg", result.resultMessage)
                .build();
        return NetClient.getInstance().send(request, callback);
    }

    static Object reportSession(int bizCode, String sessionId) {
        NetRequest request = new NetRequest.Builder()
                .setPath(PATH_SESSION)
                .addParam("biz_code", bizCode)
                .addParam("session_id", sessionId)
                .build();
        // No callback of the caller's is used here: success and error are only written to the log
        // under TAG, with the id the callback receives.
        return NetClient.getInstance().send(request, new LogCallback());
    }

    static final class LogCallback implements NetRequestCallback<BaseNetResponse> {
        @Override
        public void onReceiveResponse(String id, BaseNetResponse response) {
            ApiLogger.getInstance().info(TAG, "session reported: " + id);
        }

        @Override
        public void onReceiveError(String id, BaseNetResponse response) {
            ApiLogger.getInstance().error(TAG, "session not reported: " + id);
        }
    }
}
