/*
 * A single read-only accessor through which the result page gets the held card result as JSON.
 */
package com.didi.safety.onesdk.business.detect;

import org.json.JSONObject;

/** Keeps the card result a detect page's session already holds, to show it on the result page. */
public interface OcrResultHolder {
    JSONObject getResult();
}
