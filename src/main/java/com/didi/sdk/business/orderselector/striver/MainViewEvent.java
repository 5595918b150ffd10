package com.didi.sdk.business.orderselector.striver;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.foundation.tools.ResourcesHelper;

/**
 * Event type for the main view: the dialog the list page shows when a grab did not end in
 * serving. Its one button (type 2) sends the driver back to the refreshed list.
 */
public final class MainViewEvent {

    private MainViewEvent() {
    }

    /** Another grab of this driver is still running. */
    public static DialogServiceProvider.DialogInfo createConflictEvent(int type, BroadOrder order) {
        return create(type, null, null);
    }

    public static DialogServiceProvider.DialogInfo createResultEvent(int type, BroadOrder order, SelectableOrderGrabResult result) {
        return create(type, result.getTipsTitle(), result.getTipsMsg());
    }

    /** The selector closed while the grab was on its way. */
    public static DialogServiceProvider.DialogInfo createDisallowEvent(int type, BroadOrder order, SelectableOrderGrabResult.Data data) {
        return create(type, null, data.getDisallowMsg());
    }

    private static DialogServiceProvider.DialogInfo create(int type, String title, String message) {
        DialogServiceProvider.DialogInfo.DialogButtonInfo button = new DialogServiceProvider.DialogInfo.DialogButtonInfo();
        button.type = 2;
        button.text = ResourcesHelper.getString(R.string.continue_pick_order);
        return new DialogServiceProvider.DialogInfo.Builder()
                .setType(type)
                .setTitle(title != null ? title : ResourcesHelper.getString(R.string.order_grab_result_tips_title_default))
                .setMessage(message != null ? message : ResourcesHelper.getString(R.string.order_grab_result_tips_msg_default))
                .addButton(button)
                .build();
    }
}
