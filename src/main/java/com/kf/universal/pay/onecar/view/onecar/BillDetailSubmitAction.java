/*
 * One-argument Kotlin callback that wraps the incoming string in a CodeIntent and pushes it onto
 * the bill detail view's publish subject for its subscribers.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.onecar.manager.impl.bill.CodeIntent;

import kotlin.Unit;

class BillDetailSubmitAction implements kotlin.jvm.functions.Function1 {
    final UniversalPayBillDetailView detailView;

    BillDetailSubmitAction(UniversalPayBillDetailView universalPayBillDetailView) {
        this.detailView = universalPayBillDetailView;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException.
        return emitCode((String) obj);
    }

    public Unit emitCode(String code) {
        this.detailView.publishSubject.onNext(new CodeIntent(code));
        return null;
    }
}
