/*
 * Handles a click in a dialog from the dialog service by showing a toast with the hot map dialog
 * text, looked up through the given context.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.content.Context;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.map.MapToast;
import com.didi.sdk.foundation.map.R;

class HotMapDialogListener implements DialogServiceProvider.DialogInfo.OnClickListener {

    final HomeFragment owner;
    final Context context;

    HotMapDialogListener(HomeFragment fragment, Context context) {
        this.owner = fragment;
        this.context = context;
    }

    @Override
    public void onClick() {
        // The text is looked up on each click, so the context's resources must still be usable
        // when the dialog is clicked.
        MapToast.show(this.context.getResources().getString(R.string.hot_map_dialog_content));
    }
}
