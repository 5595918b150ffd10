/*
 * Lets a presenter drive the bar without depending on a view class. setViewVisible takes View
 * constants such as View.GONE, and the view keeps the presenter so it can report taps.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;

/** The sub-order (serial order) bar of the passenger card. */
public interface ISubPassengerInfoView {
    void setPresenter(SubPassengerInfoPresenter presenter);

    void setViewVisible(int visibility);

    void setSubPsgTitleInfo(String title);

    void setViewType(ViewType type);
}
