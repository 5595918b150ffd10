/*
 * Entry point for the main payment screen. It creates a presenter through
 * UniversalPayPresenterFactory, pushes the params into the main and bottom views, reports a
 * page-shown track event, then wires three PublishSubjects. View and bottom-view events go through
 * mViewSubject to MainViewObserver, and bill view events go through mBillSubject to
 * MainBillObserver. Presenter events go through mResultSubject to MainResultObserver, and each
 * observer calls the matching handle method on the presenter. onActivityResult turns some request
 * codes into presenter updates and passes the rest on; release ends the presenter and disposes the
 * subscriptions.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.track.TrackHelper;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.view.signguide.BottomPayView;
import com.kf.universal.pay.onecar.view.contract.PayView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillGeneralView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarBottomView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarView;
import com.kf.universal.pay.sdk.method.model.DachejinModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <p>Class: UniversalMainPayManager</p>
 * Description: 支付管理器
 * Function: 1.支付入口；2.管理 UniversalPayParams、PayView、BottomPayView；3.管理 Presenter
 * 4.支付内部事件 投放、响应
 */

public class UniversalMainPayManager implements IUniversalPayManager {
    private static final String TAG = UniversalMainPayManager.class.getSimpleName();

    /**
     * Package-private so the three observers can read it and cast it to UniversalMainPayPresenter.
     */
    IUniversalPayPresenter mPresenter;

    /**
     * 来自 View 的内部事件
     */
    private PublishSubject<PayEvent> mViewSubject = PublishSubject.create();
    /**
     * 来自账单 View 的内部事件
     */
    private PublishSubject<BillIntent> mBillSubject = PublishSubject.create();
    /**
     * 来自 Presenter 的内部事件
     */
    private PublishSubject<PayEvent> mResultSubject = PublishSubject.create();

    /**
     * Set in bind and disposed in release; each stays null if bind returned early.
     */
    private Disposable mViewDisposable;
    private Disposable mBillDisposable;
    private Disposable mResultDisposable;

    private PayView mView;
    private BottomPayView mBottomView;

    /**
     * The presenter is created before init because bind checks it and casts it.
     */
    public UniversalMainPayManager(Activity activity, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        mPresenter = UniversalPayPresenterFactory.get(activity,
                params, view, bottomView);
        init(activity, params, view, bottomView);
    }

    public UniversalMainPayManager(Fragment fragment, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        mPresenter = UniversalPayPresenterFactory.get(fragment,
                params, view, bottomView);
        init(fragment.getActivity(), params, view, bottomView);
    }

    /**
     * The view and bottom view are dereferenced without null checks, which relies on the factory's
     * guard; both receive the params before the main view is linked to the bottom view.
     */
    private void init(Context context, UniversalPayParams params, PayView view, BottomPayView bottomView) {
        mView = view;
        mBottomView = bottomView;
        mView.setPayParams(params);
        mBottomView.setPayParams(params);
        mView.setBottomView(mBottomView);
        // 埋点上报
        Map<String, Object> infoMap = new HashMap<>();
        // The tracked map always carries page "pay"; order_id and business_id come from params.oid
        // and params.bid only when params is non-null.
        infoMap.put("page", "pay");
        if (params != null) {
            // order_id 即为 oid，business_id 即为 bid
            infoMap.put("order_id", params.oid);
            infoMap.put("business_id", params.bid);
        }
        TrackHelper.track("kf_pay_bill_sw", infoMap);
        bind();
    }

    private void bind() {
        // In practice only a null presenter can reach this return, since init has already called
        // methods on both views.
        if (mPresenter == null || mView == null || mBottomView == null) {
            return;
        }
        // These casts require the concrete one-car view classes; both views share mViewSubject, so
        // main and bottom events reach the same MainViewObserver.
        UniversalPayOneCarView oneCarView = (UniversalPayOneCarView) mView;
        oneCarView.setPublishSubject(mViewSubject);
        UniversalPayOneCarBottomView bottomView = (UniversalPayOneCarBottomView) mBottomView;
        bottomView.setPublishSubject(mViewSubject);
        // bind Model
        ((UniversalPayBasePresenter) mPresenter).setPublishSubject(mResultSubject);
        // The bill view is optional; without it, mBillSubject is still subscribed but nothing
        // emits into it.
        if (mView.getBillView() != null) {
            UniversalPayBillGeneralView billGeneralView = (UniversalPayBillGeneralView) mView.getBillView();
            billGeneralView.setPublishSubject(mBillSubject);
        }

        // Subscriptions are made last, after every emitter holds its subject.
        mViewDisposable = mViewSubject.subscribe(new MainViewObserver(this));
        mBillDisposable = mBillSubject.subscribe(new MainBillObserver(this));
        mResultDisposable = mResultSubject.subscribe(new MainResultObserver(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.fi(TAG, String.format(Locale.getDefault(), "onActivityResult %d, %d", requestCode, resultCode));
        // With null data the bundle is null, so cases 3 and 4 skip their work.
        Bundle bundle = data != null ? data.getExtras() : null;
        switch (requestCode) {
            // Coupon selection, handled whatever the result code. For example, when the
            // best-combination flag is missing, getInt returns 0, so the coupon id is stored and
            // changePayInfo(2) runs; a flag of 1 gives changePayInfo(7).
            case 3: {
                if (bundle != null) {
                    String coupon = bundle.getString("para_coupons_select");
                    int resSelectBestFlag = bundle.getInt("para_select_best_combination");
                    getPresenter().setCouponID(coupon);
                    if (resSelectBestFlag == 1) {
                        getPresenter().changePayInfo(7);
                    } else {
                        getPresenter().changePayInfo(2);
                    }
                }
                break;
            }
            // Acts only on RESULT_OK with extras. An empty string, or JSON that does not parse
            // into a DachejinModel, returns without any update; otherwise changePayInfo(2) runs.
            case 4: {
                if (resultCode == Activity.RESULT_OK && bundle != null) {
                    String dachejinStr = bundle.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(dachejinStr)) {
                        return;
                    }
                    DachejinModel changeDachejin = JsonUtil.objectFromJson(dachejinStr, DachejinModel.class);
                    if (changeDachejin == null) {
                        return;
                    }
                    getPresenter().changePayInfo(2);
                }
                break;
            }
            // Runs changePayInfo(5) for any result code, even with null data.
            case 5: {
                getPresenter().changePayInfo(5);
                break;
            }
            // Request codes other than 3, 4 and 5 go to the presenter unchanged.
            default: {
                getPresenter().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The presenter quits before the subscriptions are disposed, so any event it emits during
     * doQuit still reaches the observers.
     */
    @Override
    public void release() {
        // quit
        getPresenter().doQuit(false);
        // unbind
        if (mViewDisposable != null) {
            mViewDisposable.dispose();
        }
        // Each disposable may be null if bind returned early.
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
        if (mBillDisposable != null) {
            mBillDisposable.dispose();
        }
    }

    @Override
    public IUniversalPayPresenter getPresenter() {
        return mPresenter;
    }

}
