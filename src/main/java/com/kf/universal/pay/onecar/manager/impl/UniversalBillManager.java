/*
 * Connects a bill-detail view to a bill presenter. The constructor gets the presenter from
 * UniversalPayPresenterFactory. It then gives the view a PublishSubject and subscribes a
 * BillObserver to it, so every BillIntent the view emits reaches the presenter. release disposes
 * that one subscription, and doGetBillDetail asks the presenter to load the bill.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.onecar.manager.IUniversalBillManager;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayBillDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * <p>Class: UniversalBillManager</p>
 */

public class UniversalBillManager implements IUniversalBillManager {
    private static final String TAG = UniversalBillManager.class.getSimpleName();
    private BillView mView;

    /**
     * Package-private so that BillObserver can read it and cast it to UniversalBillPresenter.
     */
    IUniversalBillPresenter mPresenter;

    /**
     * Shared by the view, which emits into it, and BillObserver, which consumes it; a
     * PublishSubject drops items emitted while no subscriber is attached.
     */
    private PublishSubject<BillIntent> mBillSubject = PublishSubject.create();

    private Disposable mBillDisposable;

    public UniversalBillManager(Activity activity, UniversalPayParams params, BillView billView) {
        mPresenter = UniversalPayPresenterFactory.get(activity, params, billView);
        init(activity, params, billView);
    }

    /**
     * init ignores its context argument, so a null result from getActivity() on a detached
     * fragment has no effect here.
     */
    public UniversalBillManager(Fragment fragment, UniversalPayParams params, BillView billView) {
        mPresenter = UniversalPayPresenterFactory.get(fragment, params, billView);
        init(fragment.getActivity(), params, billView);
    }

    private void init(Context context, UniversalPayParams params, BillView view) {
        mView = view;
        bind();
    }

    private void bind() {
        // With no view, nothing is subscribed and mBillDisposable stays null.
        if (mView == null) {
            return;
        }

        // The cast requires the BillView to be a UniversalPayBillDetailView.
        UniversalPayBillDetailView view = (UniversalPayBillDetailView) mView;
        view.setPublishSubject(mBillSubject);

        mBillDisposable = mBillSubject.subscribe(new BillObserver(this));
    }

    /**
     * The bill flow takes no action on activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void release() {
        // Null when bind returned early.
        if (mBillDisposable != null) {
            mBillDisposable.dispose();
        }
    }

    @Override
    public IUniversalBillPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void doGetBillDetail() {
        mPresenter.getBillDetail();
    }
}
