/*
 * Handles a click on an action button of AppealResultAct. Each click first reports an AspectJ join
 * point to AspectTracer and then calls the activity's handleActionClick. The static part
 * describing the traced onClick is built once, at class load, and shared by all instances. Any
 * throwable from tracing or the handler is rethrown unchanged without being declared.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AppealResultActionListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickStaticPart;

    final AppealResultAct act;

    /**
     * Runs when the class loads, so clickStaticPart is set before any onClick can read it.
     */
    static
    {
        initStaticPart();
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("AppealResultAct.java", AppealResultActionListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.AppealResultAct$4",
                        "android.view.View", "v", "", "void"), 149);
    }

    AppealResultActionListener(AppealResultAct act)
	{
		this.act = act;
	}

    @Override
    public void onClick(View v)
    {
        try
        {
            // A fresh join point is made per click from the shared static part, with this listener
            // as both this and target and the clicked view as the argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectTracer.aspectOf().beforeClick(joinPoint);
            // The tracer is called before the handler, so a throw in the tracer skips the handler.
            act.handleActionClick();
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast lets a checked exception leave onClick, although onClick declares
        // none; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
