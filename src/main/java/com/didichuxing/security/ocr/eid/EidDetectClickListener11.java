/*
 * Click handler bound to an EidDetectPresenter. Each click first reports an AspectJ join point to
 * AspectTracer. If the presenter has a detect listener, the click then sends it EID_USER_QUIT.
 */
package com.didichuxing.security.ocr.eid;

import android.view.View;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.OneSdkResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EidDetectClickListener11 implements View.OnClickListener {

	final EidDetectPresenter presenter;

	EidDetectClickListener11(EidDetectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			AspectTracer.aspectOf().beforeClick(point);
			// With no listener set, the click is only traced and nothing is reported.
			if (presenter.detectListener != null) {
				presenter.detectListener.onResult(OneSdkResult.EID_USER_QUIT);
			}
		} catch (Throwable throwable) {
			// Any Throwable from tracing or the listener leaves onClick as is, checked ones
			// included, without being wrapped.
			throw rethrow(throwable);
		}
	}

	// 不声明受检异常，原样抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time. The RuntimeException return
		// type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	private static JoinPoint.StaticPart onClickJoinPoint;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("EidDetectPresenter.java", EidDetectClickListener11.class);
		// The static part is built once, during class initialisation, and shared by every click.
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectPresenter$11", "android.view.View", "v", "", "void"), 424);
	}
}
