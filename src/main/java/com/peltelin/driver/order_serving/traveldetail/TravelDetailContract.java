/*
 * Declares the two halves of the travel-detail screen. The View exposes the page, loading and
 * dialog controls that the presenter and its network callback drive, and the Presenter is handed
 * to the view through setPresenter from the presenter's constructor.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 行程单详情的presenter和view
 */
public interface TravelDetailContract {

    interface Presenter {
        void onStart();

        void loadTravelDetail(String orderId);

        void handleOperation(NTripInfoResponse.Operation operation, String orderId);

        void onReceive(Intent intent);

        void onDestroy();

        void openServingPage(String orderId);

        void showOrder(NOrderInfo travelOrderInfo);

        NOrderInfo getOrderInfo(String orderId);

        void clearPendingOrder();

        void openChat(NOrderInfo order);
    }

    interface View extends BaseView<Presenter> {
        void setPresenter(Presenter presenter);

        Activity getHostActivity();

        void onTravelDetailDestroy();

        void showNetworkError();

        void showLoading();

        void hideLoading();

        void clearDialogs();

        void showTravelDetail(final NTripInfoResponse response);

        boolean isViewAdded();

        void closePage();

        void showOrderPage(String orderId);

        /**
         * The presenter and its callback use a null return here to detect a view that can no
         * longer show content or dialogs, and close the page in that case.
         */
        Activity getActivity();

        void showCancelPage();
    }

}
