/*
 * Carries a name and string form fields. The LinkedHashMap keeps fields in the order they were
 * first added, and adding a key again replaces its value in place.
 */
package com.didi.security.diface.appeal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a face appeal submits besides the photo: the user's name and the session's form fields. */
public class AppealParam implements Serializable {
    public String name;
    public final Map<String, String> params = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
