/*
 * Precomputed EventBus subscriber index, filled once by a static block into a class-keyed map, so
 * EventBus can look up subscriber methods without scanning by reflection. getSubscriberInfo
 * returns the stored entry or null.
 */
package com.didi.map.sdk.assistant.ninetysixgzeaa;

import com.didi.map.sdk.assistant.ActionResultSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INFOS = new HashMap<>();

    static {
        // The true flag tells EventBus to also check superclasses. The method names must match
        // real methods on ActionResultSubscriber that take these event types.
        register(new SimpleSubscriberInfo(
                ActionResultSubscriber.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("actionExecuteResult", ActionStatus.class),
                        new SubscriberMethodInfo("needRestart", RestartEvent.class),
                }));
    }

    private static void register(SubscriberInfo info) {
        // Keys by subscriber class, so registering the same class twice keeps only the later info.
        SUBSCRIBER_INFOS.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes that were never registered get null.
        SubscriberInfo info = SUBSCRIBER_INFOS.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
