/*
 * Handles the trip-info response requested by TravelDetailPresenter.loadTravelDetail. Both
 * outcomes hide the loading indicator. A failure clears dialogs and closes the page, while a
 * success with errno 0 and a live activity stores a new TravelDetailModel on the presenter before
 * handing its response to the view.
 */
package com.peltelin.driver.order_serving.traveldetail;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.model.TravelDetailModel;

class TravelDetailCallback implements NetCallback<NTripInfoResponse> {

    final TravelDetailPresenter presenter;

    TravelDetailCallback(TravelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(final String method, final BaseNetResponse netResponse) {
        presenter.view.hideLoading();
        presenter.view.clearDialogs();
        presenter.view.closePage();
    }

    @Override
    public void onSuccess(final String method, final NTripInfoResponse response) {
        presenter.view.hideLoading();
        if (response == null) {
            return;
        }
        if (response.errno != 0) {
            return;
        }

        // A response that arrives after the view has lost its activity closes the page instead of
        // rendering, and leaves presenter.detailModel unchanged.
        if (presenter.view.getActivity() == null) {
            presenter.view.clearDialogs();
            presenter.view.closePage();
            return;
        }

        presenter.detailModel = new TravelDetailModel(response);
        presenter.view.showTravelDetail(presenter.detailModel.getResponse());
    }
}
