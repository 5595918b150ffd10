/*
 * Handles a click on the recapture button of FailedFragment. Each click first builds an AspectJ
 * join point for onClick and passes it to AspectTracer.beforeClick, then forwards to the
 * fragment's listener when one is set. The static join-point part is built once at class load and
 * shared by all instances.
 */
package com.didichuxing.security.ocr.doorgod.ui;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击重新拍摄
 */
class RecaptureClickListener implements View.OnClickListener {

    final FailedFragment fragment;

    static {
        // Runs at class load, before any click, so joinPoint is ready for onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DoorGodFailedFragment.java", RecaptureClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.doorgod.ui.DoorGodFailedFragment$1", "android.view.View", "v", "", "void"), 67);
    }

    RecaptureClickListener(FailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Built fresh for each click, with this as both caller and target and the clicked view as
        // argument.
        JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, v);
        AspectTracer.aspectOf().beforeClick(joinPoint1);
        // Without a listener the click is traced but triggers nothing else.
        if (fragment.listener != null) {
            fragment.listener.onRecaptuer();
        }
    }


    /**
     * No initializer here, so the static block's earlier assignment is not overwritten.
     */
    private static JoinPoint.StaticPart joinPoint;
}
