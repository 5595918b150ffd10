/*
 * A process-wide session holder. start replaces the scene and the callback, and the session's end
 * and its intermediate results go to whichever callback was set last. Config and TaskInfo are
 * single mutable objects, created once and shared by everyone who asks, so values from one capture
 * stay until overwritten. Request only reads a caller's JSON start parameters with defaults. The
 * camera text is static and kept apart from the session.
 */
package com.didi.safety.god.manager;

import org.json.JSONObject;

/**
 * The card-capture session: the scene it runs in and the caller's callback, which hears the
 * session's end (success with the read card's data, or a failure code) and, in the PREVIEW scene,
 * the read data as it comes.
 */
public final class GodManager {

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailed(int code, String message);

        /** A result handed on before the end: type 3 is the read card's data. */
        void onResult(int type, JSONObject data);
    }

    /**
     * Built eagerly, so getInstance never returns null and every caller sees the same session.
     */
    private static final GodManager INSTANCE = new GodManager();

    private String scene;
    private Callback callback;
    /**
     * final: the same Config instance lives as long as the process, and getConfig hands out that
     * object, not a copy.
     */
    private final Config config = new Config();
    private final TaskInfo taskInfo = new TaskInfo();

    private GodManager() {
    }

    public static GodManager getInstance() {
        return INSTANCE;
    }

    /** A session starts in a scene, with the callback its end goes to. */
    public void start(String scene, Callback callback) {
        // A new start overwrites the previous callback, so a capture still running reports to the
        // new caller. God2020Component.scan relies on this to chain one card after another.
        this.scene = scene;
        this.callback = callback;
    }

    public String getScene() {
        return scene;
    }

    public Config getConfig() {
        return config;
    }

    /** How the capture pages are laid out: the preview's offsets, each a fraction of its size (none by default). */
    public static class Config {
        public double offsetX;
        public double offsetY;
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    /** The running capture task: its id, the page it shows (1 guide, 2 detect) and the current card's page switches. */
    public static class TaskInfo {
        public int taskId;
        public boolean captureStarted;
        public int currentPage;
        public boolean guidePageSwitch;
        public boolean confirmUploadPageSwitch;
        public String outlineUrl;
    }

    /** The session's end. */
    public void onDetectSuccess(JSONObject data) {
        // With no start yet, the end is dropped without a trace.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public void onDetectFailed(int code, String message) {
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }

    /** Hands a result on to the callback of the session. */
    public void dispatchResult(int type, JSONObject data) {
        if (callback != null) {
            callback.onResult(type, data);
        }
    }

    /**
     * A card-capture start as its caller hands it in: the same keys a web page's start carries
     * (token, bizCode, keeperId, cardArray, cameraPermissionInstructions, debug, debugEnv, env).
     */
    public static class Request {
        private final JSONObject param;

        public Request(JSONObject param) {
            this.param = param;
        }

        public String getToken() {
            // optString never returns null for a missing key, and optInt returns 0, so a sparse
            // start gives blank values rather than errors.
            return param.optString("token");
        }

        public int getBizCode() {
            return param.optInt("bizCode");
        }

        public String getKeeperId() {
            return param.optString("keeperId");
        }

        /**
         * Returns the whole list as one string; splitting it is the caller's job.
         */
        public String getCardArray() {
            return param.optString("cardArray");
        }

        public String getCameraPermissionInstructions() {
            return param.optString("cameraPermissionInstructions");
        }

        public boolean isDebug() {
            return param.optBoolean("debug", false);
        }

        public String getDebugEnv() {
            return param.optString("debugEnv");
        }

        public String getEnv() {
            return param.optString("env");
        }
    }

    /**
     * Static and outside the session, so it survives new starts and is shared by every capture
     * until replaced.
     */
    private static String cameraPermissionInstructions;

    /** The host's text on why the camera is asked for; null until the host sets one. */
    public static String getCameraPermissionInstructions() {
        return cameraPermissionInstructions;
    }

    public static void setCameraPermissionInstructions(String instructions) {
        cameraPermissionInstructions = instructions;
    }
}
