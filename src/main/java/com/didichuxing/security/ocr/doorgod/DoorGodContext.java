/*
 * One static, mutable card shared across the process, which starts as a freshly constructed Card.
 */
package com.didichuxing.security.ocr.doorgod;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** The running DoorGod session: the card its pages capture. */
public class DoorGodContext {
    public static GuideResponseResult.Card cardConfig = new GuideResponseResult.Card();
}
