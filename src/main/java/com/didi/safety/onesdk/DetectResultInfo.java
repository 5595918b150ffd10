/*
 * Both fields start null, and photo stays null unless it is set.
 */
package com.didi.safety.onesdk;

import org.json.JSONObject;

import java.io.File;

/** What a card detect read: the fields of the card; for a capture, the photo taken. */
public class DetectResultInfo {
    public JSONObject data;
    public File photo;
}
