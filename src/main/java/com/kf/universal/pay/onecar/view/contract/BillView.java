/*
 * T is the type of action the card pushes into its subject. The presenter moves the card among its
 * loading, refresh and bound states, and isExpanded lets it read whether the card is expanded.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.pay.onecar.view.PayItemCallbacks;
import com.kf.universal.pay.sdk.method.model.BillInfo;

import io.reactivex.subjects.PublishSubject;

/**
 * A bill card as its presenter drives it: loading, the bill, or a refresh to tap after a failure.
 * The user's actions go into the manager's subject.
 */
public interface BillView<T> extends PayItemCallbacks.ItemView {

    boolean isExpanded();

    void setPublishSubject(PublishSubject<T> subject);

    void showLoading();

    void showRefresh();

    void bindBill(BillInfo bill);
}
