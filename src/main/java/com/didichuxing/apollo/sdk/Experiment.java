/*
 * Wraps a toggle's parameter object, empty when none was given, and converts values on read to the
 * type of the caller's default.
 */
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * The parameters of one toggle, as the server sent them (a JSON object).
 */
public class Experiment implements IExperiment {
    private final JSONObject params;

    public Experiment(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getParam(String name, T defaultValue) {
        Object value = params.opt(name);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        // A null default gives the raw value unconverted; a value already of the default's class
        // is returned as is.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) String.valueOf(value);
            }
            // Text is parsed as a double: "3" with an Integer default gives 3, 2.7 with an Integer
            // default gives 2 by truncation, and text that is no number gives the default unless
            // it is Boolean.
            Number number = value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(number.intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(number.longValue());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(number.floatValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(number.doubleValue());
            } else if (defaultValue instanceof Boolean) {
                // Numbers map to booleans by being nonzero, so 1 gives true and 0 false.
                return (T) Boolean.valueOf(number.intValue() != 0);
            }
        } catch (NumberFormatException e) {
            // Text that is no number reaches booleans here: "true" in any case gives true, any
            // other word false.
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(String.valueOf(value));
            }
        }
        // Defaults of types not handled above get the default back when the value is not already
        // of their class.
        return defaultValue;
    }

    JSONObject toJson() {
        return params;
    }
}
