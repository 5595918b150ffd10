/*
 * Holds the state of a payment settings screen and fetches its bank card info. A caller first sets
 * tokenLiveData, then calls requestSignInfo, which sends the token over RPC and lets
 * BankCardInfoCallback post the result into bankCardInfo.
 */
package com.didi.payment.sign.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.didi.payment.sign.server.PaymentSignService;
import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class PaymentSettingViewModel extends AndroidViewModel {

    String TAG = "PaymentSettingViewModel";

    public MutableLiveData<BankCardInfo> bankCardInfo = new MutableLiveData<>();
    public MutableLiveData<String> tokenLiveData = new MutableLiveData<>();

    private PaymentSignService signService;

    public PaymentSettingViewModel(Application application) {
        super(application);

        // The service is built once per view model and reused by every request.
        signService = new RpcServiceFactory(getApplication())
                .newRpcService(PaymentSignService.class, "https://pay.service.example");

    }

    public void requestSignInfo() {
        String token = tokenLiveData.getValue();
        // Without a token no request is sent, so bankCardInfo keeps its old value and no error is
        // reported.
        if (token == null || token.length() == 0) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("appid", "130000");

        signService.queryBankCardInfo(params, new BankCardInfoCallback(this));

    }

}
