/*
 * Base event sink whose onEvent ignores events by default; subclasses must implement
 * onEventDetails.
 */
package com.didiglobal.rabbit.cache;

import java.util.HashMap;

public abstract class EventHandler {

    public static EventHandler NOOP = new NoopCacheEventHandler();

    public void onEvent(final String eventName, final HashMap<String,Object> details){
    }

    public abstract void onEventDetails(HashMap<String,Object> details);

}
