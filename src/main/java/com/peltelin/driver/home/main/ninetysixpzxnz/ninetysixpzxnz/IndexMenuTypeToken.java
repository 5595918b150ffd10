/*
 * Gson TypeToken subclass whose getType gives NIndexMenuResponse, used by parseResponse to
 * deserialize.
 */
package com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz;

import com.google.gson.reflect.TypeToken;
import com.peltelin.driver.home.model.NIndexMenuResponse;

class IndexMenuTypeToken extends TypeToken<NIndexMenuResponse> {
    IndexMenuTypeToken(IndexMenuRepository repository) {
    }
}
