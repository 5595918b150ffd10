/*
 * Chooses a RouteHandler from the URL prefix, checked in this fixed order: njbundle, then http or
 * https, then native, with a new ActionRouteHandler for anything else. Subclasses can override the
 * three factory methods to supply other handlers, and url must not be null.
 */
package com.didi.payment.base.router.ninetysixpzxnz;

public class RouteResolver {

	public final RouteHandler resolve(String url) {
		if (url.startsWith("njbundle")) {
			return createBundleHandler();
		} else if (url.startsWith("http") || url.startsWith("https")) {
			return createWebHandler();
		} else if (url.startsWith("native")) {
			return createNativeHandler();
		}
		return new ActionRouteHandler();
	}

	protected RouteHandler createBundleHandler() {
		return new BundleRouteHandler();
	}

	protected RouteHandler createWebHandler() {
		return new WebRouteHandler();
	}

	protected RouteHandler createNativeHandler() {
		return new NativeRouteHandler();
	}
}
