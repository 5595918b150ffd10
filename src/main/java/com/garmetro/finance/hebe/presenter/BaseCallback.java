/*
 * Sends the result of the pay request that OrderPollPresenter.payOrder makes to the presenter's
 * view, tagging every call TYPE_ERROR. Each handler first returns if the view is detached. Success
 * and failure responses are rebuilt as unified responses that carry only the error code and
 * message.
 */
package com.garmetro.finance.hebe.presenter;

import com.garmetro.finance.hebe.net.HebeCallback;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

class BaseCallback implements HebeCallback<HebeBaseResponse> {

    final OrderPollPresenter presenter;

    BaseCallback(OrderPollPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HebeBaseResponse baseResponse) {
        // Checked before anything else because the view is held weakly, so viewRef.get() may be
        // null or a fragment that is no longer added.
        if (presenter.isViewDetached()) {
            return;
        }
        // the view only takes unified responses, so copy the error fields over
        HebeUnifyResponse hebeUnifyResponse = new HebeUnifyResponse();
        hebeUnifyResponse.errorCode = baseResponse.errorCode;
        hebeUnifyResponse.errorMsg = baseResponse.errorMsg;
        presenter.viewRef.get().onPaySuccess(hebeUnifyResponse, OrderPollPresenter.TYPE_ERROR);
    }

    @Override
    public void onFailure(HebeBaseResponse baseResponse) {
        if (presenter.isViewDetached()) {
            return;
        }
        HebeUnifyResponse hebeUnifyResponse = new HebeUnifyResponse();
        hebeUnifyResponse.errorCode = baseResponse.errorCode;
        hebeUnifyResponse.errorMsg = baseResponse.errorMsg;
        presenter.viewRef.get().onPayFail(hebeUnifyResponse, OrderPollPresenter.TYPE_ERROR);
    }

    @Override
    public void onError() {
        if (presenter.isViewDetached()) {
            return;
        }
        // An error carries no response, so only the type tag reaches the view.
        presenter.viewRef.get().onPayError(OrderPollPresenter.TYPE_ERROR);
    }
}
