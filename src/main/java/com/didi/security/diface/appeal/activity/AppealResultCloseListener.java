/*
 * Handles a click that closes AppealResultAct through closePage(false). Before closing, it reports
 * an AspectJ join point to AspectTracer. The join point's static part is made once, at class load,
 * for all instances. Any throwable is rethrown unchanged, without being declared.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AppealResultCloseListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickStaticPart;

    final AppealResultAct act;

    /**
     * Fills the shared clickStaticPart once, before any instance handles a click.
     */
    static
    {
        initStaticPart();
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("AppealResultAct.java", AppealResultCloseListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.AppealResultAct$2",
                        "android.view.View", "v", "", "void"), 133);
    }

    AppealResultCloseListener(AppealResultAct act)
	{
		this.act = act;
	}

    @Override
    public void onClick(View v)
    {
        try
        {
            // Builds a per-click join point with this listener as this and target and the view as
            // the argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectTracer.aspectOf().beforeClick(joinPoint);
            // Reached only if beforeClick returned without throwing.
            act.closePage(false);
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The generic cast hides a checked exception from the compiler, so it leaves onClick
        // undeclared; the RuntimeException return type only satisfies the throw in the caller.
        throw (T) thrown;
    }
}
