/*
 * Calls the filter-order presenter makes on its view, covering title text, section visibility and
 * the child widgets it appends.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.modesettings.view.base.ModeView;

import java.util.List;

public interface OtherViewContract extends ModeView {

    void setRealTitle(String title);

    void setRealTitleDesc(String desc);

    /**
     * Takes a View visibility constant; the presenter passes View.GONE when the response lacks
     * filter data.
     */
    void setOtherViewVisibility(int visibility);

    void addSwitches(List<Switch> items);

    void addRealDest(RealItems.RealDest realItems);

    void addTrafficControl(FiterOrder.TrafficControl trafficControl);
}
