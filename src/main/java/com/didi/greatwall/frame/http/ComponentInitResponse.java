/*
 * Gson fills it as the data of the gateway envelope; a map the reply leaves out stays null.
 */
package com.didi.greatwall.frame.http;

import java.util.Map;

/** The reply to a component's init request: the texts its page shows (busiMsg) and its parameters (compParams). */
public class ComponentInitResponse extends BaseData {
    public Map<String, Object> busiMsg;
    public Map<String, Object> compParams;

    @Override
    public String toString() {
        return "{code=" + code + ", busiMsg=" + busiMsg + ", compParams=" + compParams + "}";
    }
}
