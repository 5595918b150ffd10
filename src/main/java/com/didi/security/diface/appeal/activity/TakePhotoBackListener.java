/*
 * Handles a retake click on TakePhotoAct. It reports an AspectJ join point to AspectTracer and
 * then restarts the camera preview on the activity's surface texture, which TakePhotoCallback
 * stopped after a capture. The join point's static part is built once per class. Throwables are
 * rethrown unchanged, without being declared.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoBackListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickStaticPart;

    final TakePhotoAct act;

    /**
     * Sets clickStaticPart at class load, before any click handler reads it.
     */
    static
    {
        initStaticPart();
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("TakePhotoAct.java", TakePhotoBackListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.TakePhotoAct$4",
                        "android.view.View", "v", "", "void"), 162);
    }

    TakePhotoBackListener(TakePhotoAct act)
    {
		this.act = act;
	}

    @Override
    public void onClick(View v)
    {
        try
        {
            // A join point is made per click, with this listener as this and target and the view
            // as the argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectTracer.aspectOf().beforeClick(joinPoint);
            // cameraManager and surfaceTexture are read at click time, so both must already be set
            // on the activity.
            act.cameraManager.startPreview(act.surfaceTexture);
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast passes checked exceptions through onClick undeclared; the return type
        // only lets the caller use throw.
        throw (T) thrown;
    }
}
