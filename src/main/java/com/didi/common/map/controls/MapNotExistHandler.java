/*
 * Both static methods have empty bodies, so neither acts on nor rethrows the exception passed in.
 */
package com.didi.common.map.controls;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public class MapNotExistHandler {

	public static void throwNotExist(MapNotExistApiException e) throws MapNotExistApiException {
	}

	public static void handleNotExist(MapNotExistApiException e) {
	}
}
