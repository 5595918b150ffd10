/*
 * Declares the result page's view: shown with a result, hidden again, and handed the read card
 * fields either alone or beside the held result.
 */
package com.didi.safety.onesdk.business.detect;

import org.json.JSONObject;

/** The result page of a card detect: the card's fields as read, beside the result already held. */
public interface DetectResultView {
    void show(JSONObject result);

    void hide();

    void setResultData(JSONObject data);

    void showResult(JSONObject data, JSONObject result);
}
