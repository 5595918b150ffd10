/*
 * Any code but 0 counts as failure, as Step.onResult shows.
 */
package com.didi.greatwall.api;

import org.json.JSONObject;

/** Receives the end of a GreatWall scene or component: 0 when it passed, with its data. */
public interface ComponentListener {
    void onResult(int code, JSONObject data);
}
