/*
 * Network callback for the trip-detail request that TripEndPagePresenter.setMode starts. Both
 * outcomes first dismiss the loading indicator. On success it stores the data in the shared model,
 * recomputes the presenter's mode and redraws the page; on a server error it shows the error
 * message and closes the activity.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndTextHelper;
import com.peltelin.driver.order_serving.tripend.model.TripEndModel;
import com.peltelin.driver.util.ToastUtil2;

class TripDetailCallback implements NetCallback<NTripDetailResponse> {
    final TripEndPagePresenter presenter;
    final TripEndModel model;

    TripDetailCallback(TripEndPagePresenter presenter, TripEndModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onFailure(String s,
                          BaseNetResponse response) {
        LoadingService.getInstance().dismissLoading();
        // A failure with no response only dismisses the loader and leaves the page open.
        if (response != null) {
            ToastUtil2.showToast(response.errmsg);
            presenter.activity.finish();
        }
    }

    @Override
    public void onSuccess(String s,
                          NTripDetailResponse response) {
        LoadingService.getInstance().dismissLoading();
        if (response == null) {
            return;
        }
        // Both a data payload and errno 0 are required, so errno 0 with null data takes the error
        // branch.
        if (response.data != null && response.errno == 0) {
            model.setData(response.data);
            presenter.mode = new TripEndTextHelper().getDisplayStatus(
                    presenter.mode,
                    response.data
            );
            presenter.refreshView();
        } else {
            ToastUtil2.showToast(response.errmsg);
            presenter.activity.finish();
        }
    }
}
