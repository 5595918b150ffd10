/*
 * A singleton aspect, reached through aspectOf, that tracks one Omega event per click. beforeClick
 * reads the join point's signature and sends EVENT_CLICK with the declaring type's name and the
 * method's name as attributes.
 */
package com.didi.safety.aspect;

import com.didichuxing.omega.sdk.Omega;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;

import java.util.HashMap;
import java.util.Map;

/**
 * Click tracing of the safety screens: each click listener hands its join point here before it
 * runs, and the click is tracked with the class and method the join point names.
 */
public class AspectTracer {

    static final String EVENT_CLICK = "safety_view_click";

    private static final AspectTracer INSTANCE = new AspectTracer();

    public static AspectTracer aspectOf() {
        return INSTANCE;
    }

    public void beforeClick(JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        // Each click builds its own attribute map, so calls share no state.
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("class", signature.getDeclaringTypeName());
        attrs.put("method", signature.getName());
        Omega.trackEvent(EVENT_CLICK, attrs);
    }
}
