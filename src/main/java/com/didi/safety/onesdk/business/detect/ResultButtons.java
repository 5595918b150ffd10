/*
 * Binds both result-page buttons in one call, handing over the result and one listener per button.
 */
package com.didi.safety.onesdk.business.detect;

import android.view.View;

import org.json.JSONObject;

/** The result page's save and re-detect buttons. */
public interface ResultButtons {
    void bind(JSONObject result, View.OnClickListener saveClick, View.OnClickListener reDetectClick);
}
