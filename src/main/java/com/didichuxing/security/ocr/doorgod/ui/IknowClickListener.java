/*
 * Handles a click on the acknowledge button of FailedFragment. Each click first builds an AspectJ
 * join point for onClick and hands it to AspectTracer.beforeClick, then calls the fragment's
 * listener if one is set. The static part of the join point is created once when the class loads.
 */
package com.didichuxing.security.ocr.doorgod.ui;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击知道啦
 */
class IknowClickListener implements View.OnClickListener {

    final FailedFragment fragment;

    static {
        // Runs at class load, before any click, so joinPoint is set when onClick needs it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DoorGodFailedFragment.java", IknowClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.doorgod.ui.DoorGodFailedFragment$2", "android.view.View", "v", "", "void"), 81);
    }

    IknowClickListener(FailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new join point per click, with this as both caller and target and the clicked view as
        // argument.
        JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(joinPoint1);
        // A missing listener leaves the click with no effect beyond the trace.
        if (fragment.listener != null) {
            fragment.listener.onIknown();
        }
    }


    /**
     * Declared without an initializer, so the value assigned in the static block above is kept.
     */
    private static JoinPoint.StaticPart joinPoint;
}
