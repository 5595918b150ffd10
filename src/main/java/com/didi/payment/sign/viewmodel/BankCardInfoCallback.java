/*
 * Handles the reply to a bank card query: a success is logged and posted to the view model's
 * bankCardInfo LiveData, and a failure is only logged.
 */
package com.didi.payment.sign.viewmodel;

import android.util.Log;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class BankCardInfoCallback implements RpcService.Callback {

    final PaymentSettingViewModel viewModel;

    BankCardInfoCallback(PaymentSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object o) {
        notifyBankCardInfo((BankCardInfo) o);
    }

    public void notifyBankCardInfo(BankCardInfo bankCardInfo) {
        Log.d(viewModel.TAG, "onSuccess result:" + bankCardInfo.toString());
        // postValue hands the value over to the main thread, so this callback may run on any RPC
        // thread.
        viewModel.bankCardInfo.postValue(bankCardInfo);
    }

    @Override
    public void onFailure(IOException e) {
        Log.e(viewModel.TAG, "onFailure result:" + e.getMessage());
    }
}
