package com.didi.safety.onesdk;

import org.json.JSONObject;

/** What a card detect read: the fields of the card. */
public class DetectResultInfo {
    public JSONObject data;
}
