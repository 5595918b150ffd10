/*
 * Declares the contracts among the trip-end screen's presenters, pages and dialog. Presenters
 * receive lifecycle and click calls. Pages build their views from an inflater and show
 * TripEndCancelInfo data. Views expose the page's mode, supported scene, title and model. Pages
 * and the dialog extend ResultCallback, so they also receive results typed to their presenter or
 * view.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.ResultCallback;
import com.peltelin.driver.order_serving.tripend.model.TripEndModel;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;

public interface TripEndContract {
    /**
     * Presenter for the trip-end pages: it adds onCreate and the back, pay, detail and cancel
     * clicks to the pause, resume and view access from BasePresenter.
     */
    interface Presenter extends BasePresenter {
        void onBackClick();

        void onCreate();

        void onPayClick();

        void onDetailClick();

        void onCancelClick();
    }

    /**
     * State that a presenter reads from its page: the paid flag, mode, supported scene, title and
     * model, plus message display and onDestroy.
     */
    interface TripEndView {
        public boolean isPaid();

        public int getSupportScene();

        public int getMode();

        public void setMode(final int mode);

        public boolean setSupportScene(final int mode);

        public String getTitle();

        public TripEndModel getModel();

        public void showMessage(final String message, final int type);

        public void onDestroy();
    }

    /**
     * The presenter of a trip-end host (TripEndDetailPresenter): the detail view or the
     * cancel-control page drives it.
     */
    interface TripEndPresenter {
        void onCreate();

        void onResume();

        void onPause();

        TripEndView getTripEndView();

        void onVerifyFace();

        void onDetailClick();

        void onDestDescDone();

        void onExit();

        /** The page's views exist: the presenter shows the order on them. */
        void onViewCreated();

        void onViewDestroyed();

        /** Opens the order that follows this one (the order's serialOid). */
        void openOrderSerial();
    }

    /** What hosts the trip-end presenter: a page of an activity. */
    interface TripEndHost {
        RawActivity getActivity();
    }

    interface BasePresenter {
        public void onPause();

        public void onResume();

        public TripEndView getView();
    }

    /**
     * Summary page variant that takes only summary data.
     */
    interface TripEndSummaryPage extends BaseView<Presenter> {
        void setSummaryData(final TripEndCancelInfo orderInfo);
    }

    /**
     * Full page that takes its data either alone or together with an explicit mode.
     */
    interface TripEndPage extends BaseView<Presenter> {
        public void setData(final TripEndCancelInfo orderInfo);

        public void setDataForMode(final TripEndCancelInfo orderInfo, final int mode);
    }

    /**
     * Dialog layer that shows a dialog for a mode and model, or a two-button confirm dialog whose
     * listeners the caller supplies.
     */
    interface DialogView extends ResultCallback<TripEndView> {
        public void showDialog(final int mode, final TripEndModel model);

        public void showConfirmDialog(String text, View.OnClickListener okListener, View.OnClickListener cancelListener);
    }

    /**
     * Shared page shape: createView builds the page with the given inflater under root, and
     * getActivity returns the hosting activity.
     */
    interface BaseView<T> extends ResultCallback<T> {
        public void createView(final LayoutInflater inflater, final ViewGroup root);

        public void dismiss();

        public RawActivity getActivity();
    }

}
