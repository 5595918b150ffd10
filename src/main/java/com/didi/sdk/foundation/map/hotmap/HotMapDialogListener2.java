/*
 * Handles the button callback of the hot-map dialog for HomeFragment. A confirm value of 1 marks
 * the card confirmed, calls OnlineStateService.startOff and shows a toast. Any other value clears
 * the flag, shows the dialog again and shows a warning with the same text.
 */
package com.didi.sdk.foundation.map.hotmap;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.foundation.map.MapToast;
import com.didi.sdk.foundation.map.R;

class HotMapDialogListener2 implements DialogServiceProvider.ButtonClickListener {
    final HomeFragment owner;

    HotMapDialogListener2(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int confirm, int cancel, String type) {
        // Does nothing once the fragment has no context or no card.
        if (owner.getContext() == null || owner.hotMapCard == null) {
            return;
        }
        if (confirm == 1) {
            owner.hotMapCard.confirmed = true;
            OnlineStateService.getInstance().startOff();
            MapToast.show(owner.getContext().getResources().getString(R.string.hot_map_dialog_content));
        } else {
            owner.hotMapCard.confirmed = false;
            owner.hotMapCard.showDialog();
            MapToast.showWarning(owner.getContext().getResources().getString(R.string.hot_map_dialog_content));
        }
    }
}
