/*
 * Captures the ResponseBean.DefaultData type as a token so JsonUtils can register an adapter for
 * it.
 */
package com.didichuxing.kop.util.json;

import com.didichuxing.kop.ResponseBean;
import com.google.gson.reflect.TypeToken;

final class DefaultDataTypeToken extends TypeToken<ResponseBean.DefaultData> {

}
