/*
 * Turns a listen-mode response into the filter-order section of the mode settings screen. When the
 * filter order and its setting items are present, it pushes the title, description, switches,
 * real-order destination and traffic control to the view in that order. Otherwise it hides the
 * section.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.modesettings.ModeSettingsHelper;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.RealOrder;
import com.didi.sdk.business.modesettings.view.base.BaseModePresenter;

public class OtherPresenter
        extends BaseModePresenter<OtherViewContract> {

    private static final String TAG = "OtherPresenter";

    protected OtherPresenter(Context context, OtherViewContract view) {
        super(context, view);
    }

    @Override
    public void onResponse(ListenModeResponse data) {
        // Any missing link up to settingItems hides the whole section. Only this branch changes
        // visibility, so a later full response does not show it again by itself.
        if (data == null
                || data.data == null
                || data.data.fiterOrder == null
                || data.data.fiterOrder.settingItems == null) {
            view.setOtherViewVisibility(View.GONE);
            ModeSettingsHelper.log(TAG + ":fiter data is null,view gone!");
            return;
        }
        FiterOrder fiterOrder = data.data.fiterOrder;

        view.setRealTitle(fiterOrder.title);
        view.setRealTitleDesc(fiterOrder.titleDesc);
        // Each add call appends children, so this call order is the on-screen order: switches,
        // destination, traffic control.
        view.addSwitches(fiterOrder.settingItems.buttonList);

        RealOrder realOrder = data.data.realOrder;
        if (realOrder != null && realOrder.items != null) {
            view.addRealDest(realOrder.items.realDest);
        }

        view.addTrafficControl(fiterOrder.settingItems.trafficControl);

    }


}
