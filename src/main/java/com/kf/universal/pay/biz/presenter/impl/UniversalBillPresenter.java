/*
 * Turns bill intents into work: a detail intent shows loading on the view and requests the bill
 * detail, with the result going to a BillCallback that holds this presenter. Web and coupon
 * intents are wrapped into single-top web activity intents and handed to the interceptor.
 * setInterceptor must be called first, otherwise those wrapped intents are built and then dropped.
 */
package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.hybrid.UniversalCouponsIntent;
import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.onecar.manager.BillIntentHandler;
import com.kf.universal.pay.onecar.manager.impl.BillIntent;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.net.IUniversalPayHttp;
import com.kf.universal.pay.sdk.net.PayHttpManager;

public class UniversalBillPresenter implements IUniversalBillPresenter,
        BillIntentHandler<BillIntent> {

    protected IUniversalPayHttp mHttpManager;
    BillView mBillView;
    protected UniversalPayParams mParams;

    /**
     * The HTTP manager is built here from the activity and params, so every request made later
     * uses these params.
     */
    public UniversalBillPresenter(Activity activity, UniversalPayParams universalPayParams,
                                  BillView view) {
        mHttpManager = new PayHttpManager(activity, universalPayParams);
        this.mBillView = view;
        this.mParams = universalPayParams;
    }

    public UniversalBillPresenter(Fragment fragment, UniversalPayParams universalPayParams,
                                  BillView view) {
        // Fragment.getActivity() returns null when the fragment is not attached, so this
        // constructor expects an attached fragment.
        mHttpManager = new PayHttpManager(fragment.getActivity(), universalPayParams);
        this.mBillView = view;
        this.mParams = universalPayParams;
    }

    @Override
    public void handleBillIntent(BillIntent intent) {
        // Intent kinds not matched by any branch are ignored without any effect.
        if (intent instanceof BillIntent.BillDetailIntent) {
            getBillDetail();
        } else if (intent instanceof BillIntent.WebBillIntent) {
            String url = ((BillIntent.WebBillIntent) intent).getUrl();
            // A null or empty URL makes this intent a no-op, and no web intent is built.
            if (!TextUtils.isEmpty(url)) {
                WebActivityIntent webIntent = new WebActivityIntent();
                webIntent.setWebUrl(url);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Without an interceptor the prepared intent is discarded, because this presenter
                // never starts an activity itself.
                if (mInterceptor != null) {
                    mInterceptor.intercept(webIntent);
                }
            }
        } else if (intent instanceof BillIntent.CouponsIntent) {
            UniversalCouponsIntent universalIntent = new UniversalCouponsIntent();
            // Unlike the web branch, the URL is passed on without an emptiness check.
            universalIntent.setWebUrl(((BillIntent.CouponsIntent) intent).getUrl());
            universalIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (mInterceptor != null) {
                mInterceptor.intercept(universalIntent, 9);
            }
        }
    }

    @Override
    public void getBillDetail() {
        // A missing view only skips the loading indicator; the request is still sent.
        if (mBillView != null) {
            mBillView.showLoading();
        }
        mHttpManager.getBillDetail(mPayBillDetailCallback);
    }

    Interceptor mInterceptor;

    @Override
    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * The callback is created while the presenter is constructed and keeps a reference to it, so
     * responses can reach this presenter's state.
     */
    private PayServiceCallback<BillInfo> mPayBillDetailCallback = new BillCallback(this);

}
