/*
 * Carries the device facts as the body's only field, under the name extra.
 */
package com.didichuxing.diface.init.protocol;

import java.util.Map;

/** Body of the face-auth query: the device facts of ExtraParamUtils. */
public class AuthCheckParam {
    private Map<String, Object> extra;

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }
}
