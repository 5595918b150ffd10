/*
 * Runs one face verification per call, and initialize and config must both happen first.
 * startFaceVerification checks the token, closes any running session and starts a FaceSession.
 * That session opens the front camera, feeds its first preview frames to the Detector, picks the
 * highest-scoring face when detection completes, and posts it with the request data to the compare
 * endpoint. The gateway code is mapped to a DiFaceResult. Every result, including parameter and
 * camera errors, reaches the callback through a main-thread Handler.
 */
package com.didichuxing.diface;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceResult.ResultCode;
import com.didichuxing.diface.utils.ExtraParamUtils;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.BaseResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.sdk.alphaface.core.ninetysixpzxnz.Detector;
import com.didichuxing.sdk.alphaface.utils.ModelLoader;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Entry of the face check: the front camera's frames go through the face detector; the best face
 * of the session is compared on the gateway with the user's token, and the callback hears the
 * outcome on the main thread.
 */
public class DiFaceFacade {

    /**
     * Frames handed to the detector per session; also passed to the Detector constructor, and the
     * count at which the preview callback is removed.
     */
    static final int FRAME_COUNT = 3;
    static final float SCORE_THRESHOLD = 0.8f;
    /**
     * Compare endpoint name, looked up through HttpUtils.getUrl or appended to the gateway path
     * when a host is given.
     */
    static final String COMPARE_KEY = "dd_face_compare";

    /** The gateway's codes of a compare. */
    static final int CODE_PASSED = 100000;
    static final int CODE_NOT_MATCHED = 100002;
    static final int CODE_TOKEN_INVALID = 100401;

    /**
     * Bound to the main looper, so results produced on camera or network threads reach the caller
     * on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean initialized;
    private static GlobalParam global;
    /**
     * The one live session; a new start closes it and then replaces it.
     */
    static FaceSession session;

    public interface IDiFaceCallback {
        void onResult(DiFaceResult result);
    }

    public static void initialize() {
        initialized = true;
    }

    public static void config(GlobalParam param) {
        global = param;
    }

    /**
     * Without initialize, a config holding a context, a param and a non-empty token, the callback
     * gets PARAM_INVALID and no camera is touched.
     */
    public static void startFaceVerification(DiFaceParam param, IDiFaceCallback callback) {
        if (!initialized || global == null || global.context == null || param == null
                || TextUtils.isEmpty(param.token)) {
            deliver(callback, new DiFaceResult(ResultCode.PARAM_INVALID, null, null));
            return;
        }
        if (session != null) {
            // close marks the old session done, so its finish becomes a no-op and its callback
            // never hears a result.
            session.close();
        }
        session = new FaceSession(global, param, callback);
        session.start();
    }

    /**
     * Posts even when already on the main thread, so onResult always runs after the current call
     * returns; a null callback drops the result.
     */
    static void deliver(final IDiFaceCallback callback, final DiFaceResult result) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /** One check: camera frames → detector → compare on the gateway → callback. */
    static class FaceSession implements Detector.Listener, Camera.PreviewCallback {
        final GlobalParam global;
        final DiFaceParam param;
        final IDiFaceCallback callback;
        Camera camera;
        Detector detector;
        int width;
        int height;
        /**
         * Frames given to the detector so far; onPreviewFrame stops at FRAME_COUNT.
         */
        int submitted;
        /**
         * Set by close; once true, no frames are submitted and finish delivers nothing.
         */
        boolean done;

        FaceSession(GlobalParam global, DiFaceParam param, IDiFaceCallback callback) {
            this.global = global;
            this.param = param;
            this.callback = callback;
        }

        void start() {
            try {
                // Prefers the first front-facing camera; with none, Camera.open() falls back to
                // the first back camera, and it returns null if there is no back camera either.
                int id = frontCameraId();
                camera = id >= 0 ? Camera.open(id) : Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                finish(new DiFaceResult(ResultCode.CAMERA_ERROR, null, null));
                return;
            }
            // The preview size fixes width and height for every frame, and submit reads each frame
            // as NV21 with a row stride equal to the width.
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
            detector = new Detector(new File(ModelLoader.modelsDir(), "face").getPath(), FRAME_COUNT, 1, 0,
                    param.bizSession, this);
            camera.setPreviewCallback(this);
            camera.startPreview();
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            // Only the first FRAME_COUNT frames are used: with 3, submitted goes 1, 2, 3, and the
            // third frame also removes this callback.
            if (done || submitted >= FRAME_COUNT) {
                return;
            }
            submitted++;
            detector.submit(data, width, height, width, ImageFormat.NV21, 80f, 1.2f, SCORE_THRESHOLD);
            if (submitted == FRAME_COUNT) {
                cam.setPreviewCallback(null);
            }
        }

        /**
         * Only onComplete drives the session; the other listener events are ignored.
         */
        @Override
        public void onState(int state) {
        }

        @Override
        public void onResult(Detector.DetectResult result) {
        }

        @Override
        public void onProgress(int progress, int stage) {
        }

        @Override
        public void onStage(int stage) {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onComplete(String sessionId, List<Detector.DetectResult> results, List<byte[]> frames,
                               String extra) {
            // The camera is freed before the network compare, since no more frames are needed.
            closeCamera();
            if (results.isEmpty()) {
                finish(new DiFaceResult(ResultCode.FACE_NOT_FOUND, sessionId, null));
                return;
            }
            // Picks the highest score, and the strict > keeps the earliest on ties: scores 0.7,
            // 0.9, 0.9 pick index 1. frames must be in the same order as results.
            int best = 0;
            for (int i = 1; i < results.size(); i++) {
                if (results.get(i).score > results.get(best).score) {
                    best = i;
                }
            }
            compare(sessionId, results.get(best).score, frames.get(best));
        }

        void compare(final String sessionId, float score, byte[] frame) {
            CompareParam body = new CompareParam();
            body.token = param.token;
            body.biz = param.biz;
            body.bizCode = param.bizCode;
            body.bizSession = param.bizSession;
            body.sessionId = sessionId;
            body.bizExtraInfo = param.bizExtraInfo;
            body.latitude = param.latitude;
            body.longitude = param.longitude;
            body.appVersion = global.securityAppVersion;
            body.score = score;
            body.image = Base64.encodeToString(frame, Base64.NO_WRAP);
            body.extra = ExtraParamUtils.getExtra();
            // An empty identityUrlHost uses HttpUtils' URL for the key; otherwise the host is
            // joined directly to the gateway path and the key.
            String url = TextUtils.isEmpty(param.identityUrlHost) ? HttpUtils.getUrl(COMPARE_KEY)
                    : param.identityUrlHost + "/sec/risk-gateway/common/" + COMPARE_KEY;
            CompareService service = new RpcServiceFactory(global.context).newRpcService(CompareService.class, url);
            // Every non-null body field is also sent in the query map, since Gson skips nulls by
            // default; the Base64 image is removed so it travels only in the body.
            Map<String, Object> query = HttpUtils.toParamMap(new Gson().toJson(body));
            query.remove("image");
            service.compare(query, body, new RpcService.Callback<CompareResult>() {
                @Override
                public void onSuccess(CompareResult reply) {
                    // Both outcomes go through finish, so a reply that arrives after the session
                    // was closed is discarded.
                    finish(toResult(reply, sessionId));
                }

                @Override
                public void onFailure(IOException e) {
                    finish(new DiFaceResult(ResultCode.NET_ERROR, sessionId, null));
                }
            });
        }

        /**
         * Code 100002 gives COMPARE_FAILED, and an unlisted code such as 0 gives SERVER_ERROR; the
         * gateway requestId is kept either way. A reply without data yields SERVER_ERROR with no
         * requestId.
         */
        static DiFaceResult toResult(CompareResult reply, String sessionId) {
            if (reply == null || reply.data == null) {
                return new DiFaceResult(ResultCode.SERVER_ERROR, sessionId, null);
            }
            ResultCode code;
            switch (reply.data.code) {
                case CODE_PASSED:
                    code = ResultCode.SUCCESS;
                    break;
                case CODE_NOT_MATCHED:
                    code = ResultCode.COMPARE_FAILED;
                    break;
                case CODE_TOKEN_INVALID:
                    code = ResultCode.USER_TOKEN_INVALIDATE;
                    break;
                default:
                    code = ResultCode.SERVER_ERROR;
            }
            return new DiFaceResult(code, sessionId, reply.data.requestId);
        }

        /**
         * Closing before delivery frees the camera and detector first; the done check makes the
         * result reach the callback at most once per session.
         */
        void finish(DiFaceResult result) {
            if (done) {
                return;
            }
            close();
            deliver(callback, result);
        }

        /**
         * Repeat calls do nothing more, because the camera and detector fields are nulled after
         * release.
         */
        void close() {
            done = true;
            closeCamera();
            if (detector != null) {
                detector.release();
                detector = null;
            }
        }

        private void closeCamera() {
            if (camera != null) {
                // The preview callback is removed before stopping, so no further frame reaches
                // onPreviewFrame; nulling camera turns a second call, such as finish after
                // onComplete, into a no-op.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        /**
         * Index of the first front-facing camera, or -1 when the device has none.
         */
        private static int frontCameraId() {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Body of a compare: who asks, the session and the best face of it. */
    static class CompareParam {
        /**
         * Gson uses these field names as JSON keys; biz, bizCode and score are primitives and are
         * always sent, while null strings are left out.
         */
        String token;
        int biz;
        int bizCode;
        String bizSession;
        String sessionId;
        String bizExtraInfo;
        String latitude;
        String longitude;
        String appVersion;
        float score;
        String image;
        Map<String, Object> extra;
    }

    /** The gateway's reply to a compare: data {code, message, requestId}. */
    static class CompareResult extends BaseResult {
        Data data;

        static class Data {
            int code;
            String message;
            String requestId;
        }
    }

    /**
     * Each compare call passes through BizAccessInterceptor, which logs the URL and status in
     * debug builds.
     */
    @Interception(BizAccessInterceptor.class)
    public interface CompareService extends RpcService {

        /**
         * rawParams holds the body's fields minus the image; the body is Gson-serialized JSON, and
         * the reply is read with Gson into CompareResult.
         */
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void compare(@QueryParameter("") Map<String, Object> rawParams,
                     @BodyParameter("") CompareParam param,
                     RpcService.Callback<CompareResult> callback);
    }
}
