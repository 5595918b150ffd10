package com.didichuxing.kop;

import java.util.LinkedHashMap;

/**
 * The reply of the KOP gateway.
 */
public class ResponseBean {

    /** The data of a reply read without a type of its own: its JSON object as a map. */
    public static class DefaultData extends LinkedHashMap<String, Object> {
    }
}
