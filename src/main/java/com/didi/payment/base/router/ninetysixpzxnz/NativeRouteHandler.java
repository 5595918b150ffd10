/*
 * Handler RouteResolver returns for native URLs; route only stores the URL returned by getUrl,
 * starts nothing and never calls the callback.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.content.Context;

import java.util.Map;

public class NativeRouteHandler implements RouteHandler {
	private String url;

	@Override
	public void route(Context context, String url, Map<String, Object> params, RouteCallback callback) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void release() {

	}
}
