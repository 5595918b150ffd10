/*
 * A plain holder of settings whose setters return this, so calls chain, as in new
 * DetectConfig().setPhotoMode(false).setBackCamera(false).
 */
package com.didi.safety.onesdk;

/**
 * How one capture session runs: photo or video, camera side, whether frames go to the detector
 * (and with which type, threshold and options) or pass straight through, and the header written
 * before each saved photo.
 */
public class DetectConfig {
    private int detectMode;
    /**
     * cameraOptions, passThrough, detectType, detectThreshold, detectOptions and
     * skipWhileCapturing have getters only, so here they keep their defaults of 0, false or 0.0.
     */
    private int cameraOptions;
    private boolean autoDetect;
    private boolean passThrough;
    /**
     * The back camera and photo mode are on by default; every other field starts at zero, false or
     * null.
     */
    private boolean backCamera = true;
    private int detectType;
    private float detectThreshold;
    private int detectOptions;
    private boolean skipWhileCapturing;
    private String fileHeader;
    private boolean photoMode = true;
    private String[] paths;

    public int getDetectMode() { return detectMode; }
    public DetectConfig setDetectMode(int detectMode) { this.detectMode = detectMode; return this; }
    public int getCameraOptions() { return cameraOptions; }
    public boolean isAutoDetect() { return autoDetect; }
    public DetectConfig setAutoDetect(boolean autoDetect) { this.autoDetect = autoDetect; return this; }
    public boolean isPassThrough() { return passThrough; }
    public boolean isBackCamera() { return backCamera; }
    public DetectConfig setBackCamera(boolean backCamera) { this.backCamera = backCamera; return this; }
    public int getDetectType() { return detectType; }
    public float getDetectThreshold() { return detectThreshold; }
    public int getDetectOptions() { return detectOptions; }
    public boolean isSkipWhileCapturing() { return skipWhileCapturing; }
    public String getFileHeader() { return fileHeader; }
    public DetectConfig setFileHeader(String fileHeader) { this.fileHeader = fileHeader; return this; }
    public boolean isPhotoMode() { return photoMode; }
    public DetectConfig setPhotoMode(boolean photoMode) { this.photoMode = photoMode; return this; }
    /**
     * Unlike the other setters this returns void, so it cannot be chained, and it has no getter.
     */
    public void setPaths(String[] paths) { this.paths = paths; }
}
