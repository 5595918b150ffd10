/*
 * Captures the parameterized type List<Object> as a token so JsonUtils can register an adapter for
 * it.
 */
package com.didichuxing.kop.util.json;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ObjectListTypeToken extends TypeToken<List<Object>> {

}
