/*
 * Handles the capture click on TakePhotoAct. It reports an AspectJ join point to AspectTracer and
 * then asks the activity's camera manager to take a picture, delivered to a new TakePhotoCallback.
 * The callback holds this listener only to reach the activity. The shared static part is built
 * once at class load, and throwables are rethrown unchanged.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickStaticPart;

    final TakePhotoAct act;

    /**
     * Initialises clickStaticPart once, before any instance handles a click.
     */
    static
    {
        initStaticPart();
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("TakePhotoAct.java", TakePhotoClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.TakePhotoAct$6",
                        "android.view.View", "v", "", "void"), 197);
    }

    TakePhotoClickListener(TakePhotoAct act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // A new join point per click, with this listener as this and target and the clicked
            // view as the argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectTracer.aspectOf().beforeClick(joinPoint);
            // A new callback is made for each capture; it writes into act.photoData when the
            // camera delivers the picture.
            act.cameraManager.takePicture(new TakePhotoCallback(this));
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Casting to the type parameter lets a checked throwable leave onClick undeclared; the
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
