package com.didi.sdk.foundation.map.hotmap;

import android.content.Context;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.map.MapHelper;
import com.didi.sdk.foundation.map.R;

/**
 * Click handler that shows the hot map dialog text as a message, resolving it from the given
 * context.
 */
class HotMapDialogListener implements DialogServiceProvider.DialogInfo.OnClickListener {

    final HotMapManager owner;
    final Context context;

    HotMapDialogListener(HotMapManager hotMapManager, Context context) {
        this.owner = hotMapManager;
        this.context = context;
    }

    @Override
    public void onClick() {
        // The context must still be usable at click time to read the string resource.
        MapHelper.showMessage(this.context.getResources().getString(R.string.hot_map_dialog_content));
    }
}
