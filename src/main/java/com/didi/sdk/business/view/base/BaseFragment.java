/*
 * Each lifecycle callback first runs the subclass hook and then forwards to the presenter, so the
 * presenter sees views the subclass has already built or updated. With no top presenter, which is
 * the default, only the hooks run.
 */
package com.didi.sdk.business.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment driven by a top presenter: the presenter is made with the fragment, gets the fragment
 * as its view and follows the fragment's lifecycle; subclasses build their views in
 * onCreateViewImpl.
 */
public abstract class BaseFragment<P extends PresenterGroup> extends Fragment {
    public P presenter;

    /**
     * Null by default, and every presenter call below is then skipped.
     */
    protected P onCreateTopPresenter() {
        return null;
    }

    protected abstract View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onResumeImpl() {
    }

    protected void onPauseImpl() {
    }

    protected void onDestroyViewImpl() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, and setView gets the fragment itself, not its view tree.
        presenter = onCreateTopPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateViewImpl(inflater, container, savedInstanceState);
        if (presenter != null) {
            // Runs after the subclass has inflated, so the presenter can find its widgets; it
            // receives the same saved state.
            presenter.onCreate(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeImpl();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseImpl();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed with the view, not with the fragment, so a view built again
        // later calls onCreate on the same presenter once more.
        onDestroyViewImpl();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The superclass runs last, so the hook and the presenter still see the views.
        super.onDestroyView();
    }
}
