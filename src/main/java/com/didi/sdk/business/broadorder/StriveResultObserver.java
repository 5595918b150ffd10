/*
 * A LiveData observer that sends the ACTION_STRIVE_SUCCESS broadcast for each non-null result it
 * receives.
 */
package com.didi.sdk.business.broadorder;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.tools.BroadcastHelper;

class StriveResultObserver implements Observer<BroadOrderStriveResult>{
    final BroadOrderManager owner;

    @Override
    public void onChanged(@Nullable final BroadOrderStriveResult result) {
        onResult(result);
    }

    StriveResultObserver(BroadOrderManager broadOrderManager) {
        owner = broadOrderManager;
    }

    public void onResult(BroadOrderStriveResult result) {
        // A null change, such as a slot being reset, sends no broadcast.
        if (result != null) {
            BroadcastHelper.send(BroadOrderManager.ACTION_STRIVE_SUCCESS);
        }
    }
}
