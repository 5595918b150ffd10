/*
 * Listens for the financial pay channel's prepay state and refreshes the main presenter's bottom
 * bar to match. Success writes fee, discount, pay type and channel into the shared view model and
 * then calls update. Loading shows the bill-loading message. An error shows the error view and
 * resets the pay button text.
 */
package com.kf.universal.pay.biz.presenter.impl;

import com.didi.sdk.util.StringUtil;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate.FinPayListener;

/**
 * 根据金融支付渠道的状态刷新底部支付栏
 */
class PayInfoCallback implements FinPayListener {

    final UniversalMainPayPresenter presenter;
    final UniversalViewModel model;

    PayInfoCallback(UniversalMainPayPresenter presenter, UniversalViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onSuccess(com.fennevex.pay.pay.model.FinPayPrepayInfo payInfo) {
        model.mPayModel.payType = 1;
        model.mPayFee = payInfo.payAmount + "元";
        // Empty promo wording falls back to a default prefix and suffix; for example,
        // discountAmount "3" with both descriptions empty gives "已优惠3元", and payAmount "12.5"
        // gives a fee of "12.5元". An empty discountAmount leaves mDiscount empty.
        String discountDescLeft = StringUtil.isEmpty(model.mPromoDescLeft) ? "已优惠" : model.mPromoDescLeft;
        String discountDescRight = StringUtil.isEmpty(model.mPromoDescRight) ? "元" : model.mPromoDescRight;
        model.mDiscount = StringUtil.isEmpty(payInfo.discountAmount) ? "" : (discountDescLeft + payInfo.discountAmount + discountDescRight);
        model.mPayModel.payChannelId = payInfo.channelId;
        presenter.mBottomView.update(model);
    }

    @Override
    public void onLoading() {
        presenter.mBottomView.showLoading(IUniversalPayView.Action.GET_PAY_INFO, presenter.mContext.getString(R.string.bill_loading));
    }

    @Override
    public void onError() {
        presenter.mBottomView.showErrorView(null);
        presenter.mBottomView.setPayBtn("去支付");
    }

}
