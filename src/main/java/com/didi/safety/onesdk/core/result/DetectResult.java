/*
 * Plain holder passed on through ResultListener and FrameQueue; it is not
 * com.didi.safety.onesdk.DetectResult, whose constant CaptureResultListener also uses.
 */
package com.didi.safety.onesdk.core.result;

import java.io.File;
import java.util.List;

/** What one finished capture sequence recorded: its files, in step order, and its log. */
public class DetectResult {
    public List<File> files;
    public byte[] logData;
}
