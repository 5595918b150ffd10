/*
 * Handles a click that closes AppealResultAct. It reports an AspectJ join point to AspectTracer
 * and then calls closePage(false). The join point's static part is built once per class and
 * shared. Throwables from either step are rethrown as they are, without being declared.
 */
package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AppealResultBackListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickStaticPart;

    final AppealResultAct act;

    /**
     * Static initialisation fills clickStaticPart before the first click can use it.
     */
    static
    {
        initStaticPart();
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("AppealResultAct.java", AppealResultBackListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.didi.security.diface.appeal.activity.AppealResultAct$3",
                        "android.view.View", "v", "", "void"), 142);
    }

    AppealResultBackListener(AppealResultAct act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // A new join point per click: the listener is passed as both this and target, and the
            // view as the single argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectTracer.aspectOf().beforeClick(joinPoint);
            // The close runs only after the tracer call returns normally.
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
        // Casting to the type parameter lets any throwable, checked or not, pass through onClick
        // undeclared; the return type exists only so the caller can write throw.
        throw (T) thrown;
    }
}
