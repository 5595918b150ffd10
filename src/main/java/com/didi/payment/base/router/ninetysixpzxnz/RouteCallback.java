package com.didi.payment.base.router.ninetysixpzxnz;

import java.util.Map;

public interface RouteCallback {
	/**
	 * @param success 是否成功
	 * @param result 参数
	 */
	void onResult(boolean success, Map<String, Object> result);

}
