/*
 * Runnable that closes the hybrid page through the page module's container. It hands back an
 * Intent carrying a fixed close code and, when present, the result JSON as a string.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.content.Intent;

import org.json.JSONObject;

class ClosePageTask implements Runnable {
    final PageModule pageModule;
    final JSONObject resultData;

    ClosePageTask(PageModule pageModule, JSONObject jSONObject) {
        this.pageModule = pageModule;
        this.resultData = jSONObject;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("close_page_code", 10001);
        // A null result leaves the extra out instead of storing a null string.
        if (this.resultData != null) {
            intent.putExtra("result_data", this.resultData.toString());
        }
        this.pageModule.getHybridContainer().closePageWithResult(intent);
    }
}
