/*
 * Drives the prepay screen in the same way as the main manager, but with a single PrePayView. The
 * constructor gets a presenter from UniversalPayPresenterFactory and sets the params on the view.
 * bind gives the view mViewSubject and the presenter mResultSubject, then subscribes
 * PrePayViewObserver and PrePayResultObserver, which forward into UniversalPrePayPresenter.
 * Activity results pass straight to the presenter. release quits the presenter and then disposes
 * both subscriptions.
 */
package com.kf.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter;
import com.kf.universal.pay.biz.presenter.UniversalPayPresenterFactory;
import com.kf.universal.pay.biz.presenter.impl.UniversalPayBasePresenter;
import com.kf.universal.pay.onecar.manager.IUniversalPayManager;
import com.kf.universal.pay.onecar.view.contract.PrePayView;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * <p>Class: UniversalPrePayManager</p>
 */

public class UniversalPrePayManager implements IUniversalPayManager {
    private static final String TAG = UniversalPrePayManager.class.getSimpleName();
    private PrePayView mView;

    /**
     * Package-private so both prepay observers can read it and cast it to
     * UniversalPrePayPresenter.
     */
    IUniversalPayPresenter mPresenter;

    /**
     * View intents flow from the view to PrePayViewObserver; presenter events on mResultSubject
     * flow back to PrePayResultObserver.
     */
    private PublishSubject<PrePayViewIntent> mViewSubject = PublishSubject.create();
    private PublishSubject<PayEvent> mResultSubject = PublishSubject.create();

    private Disposable mViewDisposable;
    private Disposable mResultDisposable;

    public UniversalPrePayManager(Activity activity, UniversalPayParams params, PrePayView prePayView) {
        mPresenter = UniversalPayPresenterFactory.get(activity, params, prePayView);
        init(activity, params, prePayView);
    }

    /**
     * init ignores the context, so the host activity from getActivity() is not used here.
     */
    public UniversalPrePayManager(Fragment fragment, UniversalPayParams params, PrePayView prePayView) {
        mPresenter = UniversalPayPresenterFactory.get(fragment, params, prePayView);
        init(fragment.getActivity(), params, prePayView);
    }

    /**
     * The view is dereferenced without a null check, which relies on the factory's guard having
     * rejected a null PrePayView.
     */
    private void init(Context context, UniversalPayParams params, PrePayView view) {
        mView = view;
        mView.setPayParams(params);
        bind();
    }

    private void bind() {
        // Given that init already used the view, only a null presenter can make bind skip wiring,
        // which leaves both disposables null.
        if (mPresenter == null || mView == null) {
            return;
        }

        // Unlike the main manager, no cast is needed, since PrePayView itself accepts the subject.
        mView.setPublishSubject(mViewSubject);
        // bind Model
        ((UniversalPayBasePresenter) mPresenter).setPublishSubject(mResultSubject);

        mViewDisposable = mViewSubject.subscribe(new PrePayViewObserver(this));
        mResultDisposable = mResultSubject.subscribe(new PrePayResultObserver(this));
    }

    /**
     * The presenter quits before disposal, so events it publishes while quitting still reach
     * PrePayResultObserver.
     */
    @Override
    public void release() {
        // quit
        mPresenter.doQuit(false);
        // unbind
        if (mViewDisposable != null) {
            mViewDisposable.dispose();
        }
        if (mResultDisposable != null) {
            mResultDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; every result goes to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public IUniversalPayPresenter getPresenter() {
        return mPresenter;
    }
}
