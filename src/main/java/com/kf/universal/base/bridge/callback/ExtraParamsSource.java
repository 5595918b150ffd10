/*
 * Implementations return a string-to-string map, and BridgeManager stores the instance in
 * ExtraParamsSourceRegistry.
 */
package com.kf.universal.base.bridge.callback;

import java.util.HashMap;

/**
 * 额外通用参数提供接口
 */
public interface ExtraParamsSource {
    HashMap<String, String> getExtraParams();
}
