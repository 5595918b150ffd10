/*
 * A one-method contract through which a view exposes its FinPayDelegate.
 */
package com.kf.universal.pay.biz.ui;

import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;

/**
 * A pay view that holds the FinPay row; the presenter reads its context and progress from it.
 */
public interface IUniversalFinPay {

    FinPayDelegate getFinPayDelegate();
}
