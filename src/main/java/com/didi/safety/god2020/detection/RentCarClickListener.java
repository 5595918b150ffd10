/*
 * Handles the rent-car prompt button: it tracks RENTCAR, opens the rentCarUrl from the holder's
 * rule-check result through PageRouter, finishes the host activity, then reports failure 106 to
 * GodManager.
 */
package com.didi.safety.god2020.detection;

import android.view.View;

import com.didi.safety.god.http.X1RuleCheckResp2;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god.manager.PageRouter;

class RentCarClickListener implements View.OnClickListener {
    final  RentCarPromptCallback holder;

    RentCarClickListener(RentCarPromptCallback callback) {
        holder = callback;
    }

    @Override
    public void onClick(View view) {
        UploadResultPage.trackEvent(holder.host, "RENTCAR");
        PageRouter.openUrl(
                ((X1RuleCheckResp2)holder.result).rentCarUrl);
        holder.host.activity.finish();
        GodManager.getInstance()
                .onDetectFailed(106, "暂不支持公司车辆");
    }
}
