/*
 * Relays a payment SDK flow for one pay item to the PayMethodAdapter, using the captured position
 * and item to identify the row. onStart signals loading only for pay type 1. onComplete
 * re-dispatches the item click only when auto is true. onResult reports only when shouldNotify was
 * set at construction and the adapter has a callback.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.fennevex.pay.pay.callback.FinPayCallback;
import com.fennevex.pay.pay.model.PayResultInfo;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;

class PayCallback implements FinPayCallback {
    final PayMethodAdapter adapter;
    final boolean shouldNotify;
    final UniversalPayItemModel item;
    final int position;

    PayCallback(PayMethodAdapter payMethodAdapter, boolean z, UniversalPayItemModel universalPayItemModel, int i) {
        this.adapter = payMethodAdapter;
        this.shouldNotify = z;
        this.item = universalPayItemModel;
        this.position = i;
    }

    @Override
    public void onStart() {
        if (this.adapter.callback != null && this.item.getPayType() == 1) {
            this.adapter.callback.onLoading();
        }
    }

    @Override
    public void onComplete(boolean auto) {
        if (auto && this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(this.position, this.item);
        }
    }

    @Override
    public void onResult(FinPaySDKCode finPaySDKCode, PayResultInfo result) {
        if (!this.shouldNotify || this.adapter.callback == null) {
            return;
        }
        // A null code and any code other than 2 both go to onError; only code 2 reaches onSuccess
        // with the result.
        if (finPaySDKCode == null || finPaySDKCode.getCode() != 2) {
            this.adapter.callback.onError();
        } else {
            this.adapter.callback.onSuccess(result);
        }
    }
}
