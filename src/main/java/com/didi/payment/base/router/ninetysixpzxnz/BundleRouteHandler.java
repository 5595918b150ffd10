/*
 * Handler RouteResolver returns for njbundle URLs; route only records the URL for getUrl, starts
 * nothing and never calls the callback.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

import android.content.Context;

import java.util.Map;

public class BundleRouteHandler implements RouteHandler {
	private String url;

	@Override
	public void route(Context context, String url, Map<String, Object> params, RouteCallback callback) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void release() {
	}
}
