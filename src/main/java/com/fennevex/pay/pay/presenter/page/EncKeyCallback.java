/*
 * Handles the reply to the encryption key request made by EncKeyRunnable. The data of a successful
 * reply is parsed from JSON into a FinPayEncKey and saved through FinPayKeyStoreManager for the
 * page's context. A failure can start one refresh through the same page.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.model.FinPayEncKey;
import com.fennevex.pay.pay.net.FinPayNetManager;
import com.fennevex.pay.pay.net.response.FinPayVerifyBaseResponse;
import com.fennevex.pay.pay.util.FinPayKeyStoreManager;
import com.google.gson.Gson;

class EncKeyCallback implements FinPayNetManager.VerifyCallback {
    final EncKeyRunnable task;

    EncKeyCallback(EncKeyRunnable encKeyRunnable) {
        this.task = encKeyRunnable;
    }

    @Override
    public void onSuccess(FinPayVerifyBaseResponse finPayVerifyBaseResponse) {
        if (finPayVerifyBaseResponse != null && finPayVerifyBaseResponse.data != null) {
            // The data is turned into a string and parsed with Gson, so it must serialize as JSON
            // that matches FinPayEncKey.
            FinPayEncKey finPayEncKey = new Gson().fromJson(finPayVerifyBaseResponse.data.toString(), FinPayEncKey.class);
            if (finPayEncKey != null) {
                FinPayKeyStoreManager.getInstance(task.page.getContext()).saveEncKey(finPayEncKey);
            }
        }
    }

    @Override
    public void onError(int i, String str) {
        // the key is fetched again only once after a failure
        if (BasePasswordPage.isFirstEntry) {
            // The flag is static on BasePasswordPage, so every password page shares it.
            BasePasswordPage.isFirstEntry = false;
            task.page.refreshKey();
        }
    }
}
