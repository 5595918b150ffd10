/*
 * Single-method callback that is handed one ActionResult.
 */
package com.didi.map.sdk.assistant.ninetysixjwgertym;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public interface ActionCallback {

    void onResult(ActionResult actionResult);
}
