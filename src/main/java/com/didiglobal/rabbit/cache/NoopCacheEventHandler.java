/*
 * Event handler whose onEventDetails ignores its details.
 */
package com.didiglobal.rabbit.cache;

import java.util.HashMap;

class NoopCacheEventHandler extends EventHandler {

    @Override
    public void onEventDetails(HashMap<String, Object> details) {

    }
}
