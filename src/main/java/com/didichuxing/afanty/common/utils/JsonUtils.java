/*
 * Converts between Java maps and lists and org.json objects and arrays, recursing into nested
 * containers on both sides. Only String, Integer, Long, Float and Double values and nested
 * containers are carried over; any other value, such as a Boolean or null, is left out without
 * notice. toJsonString is the sole public method: it serializes through mapToJsonObject, which
 * calls listToJsonArray for list values. The two private reverse methods mirror that pair for
 * parsed JSON.
 */
package com.didichuxing.afanty.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    public static String toJsonString(Map<String, Object> map) {
        // A null map gives "" and an empty map gives "{}". Any Throwable during conversion, such
        // as a top-level key that isn't a String, is swallowed and also yields "".
        String result = "";
        if (map == null) {
            return result;
        } else if (map.size() == 0) {
            result = "{}";
            return result;
        } else {
            try {
                result = mapToJsonObject(map).toString();
            } catch (Throwable e) {
            }
            return result;
        }
    }

    private static JSONObject mapToJsonObject(Map<String, Object> map) {
        JSONObject result = new JSONObject();
        // Each value is put inside its own try, so a failing conversion drops only that key and
        // the rest still appear.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                Object value = map.get(key);
                if (value instanceof String) {
                    result.put(key, (String) value);
                } else if (value instanceof Integer) {
                    result.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    result.put(key, (Long) value);
                } else if (value instanceof Float) {
                    result.put(key, (Float) value);
                } else if (value instanceof Double) {
                    result.put(key, (Double) value);
                } else if (value instanceof Map) {
                    // The unchecked cast expects String keys; a nested map with other keys throws
                    // before its own try, so this enclosing call drops the whole key.
                    result.put(key, mapToJsonObject((Map<String, Object>) value));
                } else if (value instanceof List) {
                    result.put(key, listToJsonArray((List<Object>) value));
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static JSONArray listToJsonArray(List<Object> list) {
        // Unsupported element types are skipped rather than stored as null, so [1, true, 2]
        // becomes [1,2] and later positions shift down.
        JSONArray result = new JSONArray();
        for (Object data : list) {
            if (data instanceof String) {
                result.put((String) data);
            } else if (data instanceof Integer) {
                result.put((Integer) data);
            } else if (data instanceof Long) {
                result.put((Long) data);
            } else if (data instanceof Float) {
                result.put((Float) data);
            } else if (data instanceof Double) {
                result.put((Double) data);
            } else if (data instanceof Map) {
                result.put(mapToJsonObject((Map<String, Object>) data));
            } else if (data instanceof List) {
                result.put(listToJsonArray((List<Object>) data));
            }
        }
        return result;
    }

    private static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        // Reverse of mapToJsonObject for a parsed object; JSONObject.NULL and Boolean values match
        // no branch and are omitted.
        Map<String, Object> result = new HashMap<String, Object>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                if (value instanceof String) {
                    result.put(key, (String) value);
                } else if (value instanceof Integer) {
                    result.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    result.put(key, (Long) value);
                } else if (value instanceof Float) {
                    result.put(key, (Float) value);
                } else if (value instanceof Double) {
                    result.put(key, (Double) value);
                } else if (value instanceof JSONObject) {
                    result.put(key, jsonObjectToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    result.put(key, jsonArrayToList((JSONArray) value));
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static List<Object> jsonArrayToList(JSONArray jsonArray) {
        // Elements that match no branch are left out, so positions in the returned list can differ
        // from those in the source array.
        List<Object> result = new LinkedList<Object>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            try {
                Object value = jsonArray.get(i);
                if (value instanceof String) {
                    result.add((String) value);
                } else if (value instanceof Integer) {
                    result.add((Integer) value);
                } else if (value instanceof Long) {
                    result.add((Long) value);
                } else if (value instanceof Float) {
                    result.add((Float) value);
                } else if (value instanceof Double) {
                    result.add((Double) value);
                } else if (value instanceof JSONObject) {
                    result.add(jsonObjectToMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    result.add(jsonArrayToList((JSONArray) value));
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
