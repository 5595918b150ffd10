/*
 * The contract of a pay panel's presenter: load the pay info, change the choices behind it
 * (channels, coupon, times card, goods, trade id), pay, poll the outcome and quit. A host can plug
 * in a PresenterInterceptor to start pages itself, take result intents and the loaded model, and
 * claim errors. Prepay and view-status callbacks are added separately, and activity results must
 * be forwarded through onActivityResult.
 */
package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.callback.PayStatusCallback;
import com.kf.universal.open.callback.PrepayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.sdk.method.model.PayInfo;

/**
 * The pay presenter's calls: load and change the pay info, pay, poll the result and quit.
 */
public interface IUniversalPayPresenter {

    /** The step a failure comes from. */
    enum Action {
        /**
         * Names the failing step; FailEvent carries one of these values next to its Error.
         */
        GET_PAY_INFO,
        PREPAY,
        PAY,
        CLOSED
    }

    /**
     * Lets the host take over what the presenter would open or show itself.
     */
    interface PresenterInterceptor {
        void intercept(Intent intent);

        void intercept(Intent intent, int requestCode);

        void onResultIntent(Intent intent);

        void onResultIntent(Intent intent, int requestCode);

        void onModelLoaded(UniversalViewModel model);

        boolean shouldInterceptChannel();

        boolean interceptError(Action action, Error error);
    }

    void doGetPayInfo();

    void setPayMethod(int channelId, String subChannelId);

    void changePayInfo(int type);

    void changePayInfo(int type, boolean showLoading);

    void setCouponID(String couponId);

    void setTimesCardID(String timesCardId);

    void setGoodsID(String id);

    void setGoodsCartAction(int action);

    void setOutTradeId(String id);

    void addChannelId(int id);

    void removeChannelID(int id);

    /**
     * Takes the view's Action enum, which is a different type from this interface's Action, so the
     * two cannot be swapped.
     */
    void doPay(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action, PollState pollState);

    void doQuit(boolean userQuit);

    void getBillDetail();

    UniversalPayParams getPayParams();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    PayInfo getPayInfoCache();

    void setFlag(int flag);

    void addCallBack(PrepayCallback callback);

    void addPayViewCallBack(PayStatusCallback callback);

    void setInterceptor(PresenterInterceptor interceptor);
}
