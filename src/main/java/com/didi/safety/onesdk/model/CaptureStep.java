/*
 * Mutable holder with no checks; the photo sizes stay 0 and the strings null until they are set.
 */
package com.didi.safety.onesdk.model;

/**
 * One step of a capture sequence: the camera mode it runs in and, when hasPhotoInfo is set, the
 * name, folder and size of the photo it saves.
 */
public class CaptureStep {
    public int mode;
    public boolean hasPhotoInfo;
    public String photoName;
    public String photoPath;
    public int photoWidth;
    public int photoHeight;
}
