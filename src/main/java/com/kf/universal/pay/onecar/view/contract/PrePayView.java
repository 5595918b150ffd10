/*
 * Adds two setters to PrepayView; UniversalPrepayView stores the subject and drops any action sent
 * before it is set.
 */
package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.impl.PrePayViewIntent;
import com.kf.universal.pay.onecar.view.prepay.PrepayView;

import io.reactivex.subjects.PublishSubject;

/**
 * A prepay view as its manager joins it: it gets the order's params and sends the user's actions
 * into the manager's subject.
 */
public interface PrePayView extends PrepayView {

    void setPayParams(UniversalPayParams params);

    void setPublishSubject(PublishSubject<PrePayViewIntent> subject);
}
