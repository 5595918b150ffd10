/*
 * Plugged in through ServiceLoader; its entries override same-named device and app values, and a
 * null map adds nothing.
 */
package com.didi.sdk.foundation.net.biz.param;

import java.util.Map;

/**
 * The app's own parameters, which every request to the driver server carries beside the common
 * ones.
 */
public interface ParamsProvider {

    Map<String, Object> getParams();
}
