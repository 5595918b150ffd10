/*
 * Pairs an ActionResult with an int state; the constructor stores any int, not only the three
 * declared constants.
 */
package com.didi.map.sdk.assistant.ninetysixgzeaa;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ActionStatus {

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public ActionResult result;
    public int state;

    public ActionStatus(ActionResult result, int state) {
        this.result = result;
        this.state = state;
    }
}
