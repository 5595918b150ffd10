/*
 * Operations a passenger info view offers its presenter: navigation mode, tags and messages, trip
 * status and address, the flow-free banner, IM contact controls and late-time text, plus the
 * Android view and a destroy hook.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.view.View;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.PassengerTag;

import java.util.List;

public interface PassengerInfoViewApi extends BaseView {

    void setPresenter(PassengerInfoPresenter presenter);

    void setNaving(boolean naving);

    void setMsgBoxTextVisibility(boolean visible);

    void setTagsAndMsg(List<PassengerTag> tags, CharSequence textToShow);

    void setTripStatus(String tripStatusText);
    void setToAddress(String toAddress);

    /**
     * In PassengerInfoView, showSeconds counts seconds, and an empty icon or title hides the
     * banner instead.
     */
    void showFlowFree(String icon, String title, int showSeconds);

    void hideFlowFree(String text, String url, int imageId);

    void setCancelBtnVisibility(int visibility);

    void setIMSessionId(String sessionId);

    void refreshImUnread();


    void setContactBtnControl(IMServiceProvider.ContactBtnControlInfo controlInfo);
    /**
     * In PassengerInfoView a null control leaves the late text hidden.
     */
    void setLateControl(OrderLateControl lateControl);

    View getView();

    void destroy();
}
