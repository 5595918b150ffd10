/*
 * Captures the parameterized type Map<String, Object> as a token so JsonUtils can register an
 * adapter for it.
 */
package com.didichuxing.kop.util.json;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {

}
