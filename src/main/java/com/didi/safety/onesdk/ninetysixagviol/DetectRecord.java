/*
 * Pairs a base file with in-memory log bytes for one detection record. The video, photo and log
 * files are derived by appending .mp4, .jpg or .log to the base file's absolute path; for example,
 * base /cache/rec gives /cache/rec.mp4.
 */
package com.didi.safety.onesdk.ninetysixagviol;

import java.io.File;

public class DetectRecord {

    private File videoBaseFile;

    private byte[] logData;

    public DetectRecord(File videoBaseFile, byte[] logData) {
        this.videoBaseFile = videoBaseFile;
        this.logData = logData;
    }

    public File getVideoFile() {
        return new File(videoBaseFile.getAbsoluteFile() + ".mp4");
    }

    public File getPhotoFile() {
        return new File(videoBaseFile.getAbsoluteFile() + ".jpg");
    }

    public File getLogFile() {
        return new File(videoBaseFile.getAbsoluteFile() + ".log");
    }

    public byte[] getLogData() {
        return logData;
    }
}
