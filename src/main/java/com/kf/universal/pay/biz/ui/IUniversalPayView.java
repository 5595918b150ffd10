/*
 * Holds only the Action enum that views and presenters use to label the step behind a loading
 * message or a status poll.
 */
package com.kf.universal.pay.biz.ui;

/**
 * What a pay view is doing when it shows a loading message: the step the presenter is on.
 */
public interface IUniversalPayView {

    enum Action {
        GET_PAY_INFO,
        CHANGE_PAY_INFO,
        CLICK_PAY_BTN,
        CLICK_ERROR_DIALOG,
        GET_PAY_STATUS,
        SIGN_SUC_AND_PAY
    }
}
