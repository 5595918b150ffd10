/*
 * A TextView that is itself the sub-order bar and listens to its own clicks. The presenter comes
 * in through setPresenter, and the text, visibility and bold style through the interface calls.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;

/**
 * The sub-order bar: the serial order's title; a tap opens the sub-order's trip detail. While
 * navigating it stands in bold.
 */
public class SubPassengerInfoView extends TextView implements ISubPassengerInfoView, View.OnClickListener {

    private SubPassengerInfoPresenter presenter;

    public SubPassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers as its own click listener as soon as it is built, so it is clickable
        // from inflation; taps before setPresenter are ignored by the check in onClick.
        setOnClickListener(this);
    }

    @Override
    public void setPresenter(SubPassengerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setViewVisible(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setSubPsgTitleInfo(String title) {
        setText(title);
    }

    @Override
    public void setViewType(ViewType type) {
        // Fake bold draws the regular typeface thicker instead of switching font; NOMAl_VIEW and
        // null both clear it. invalidate is needed because changing the Paint alone does not
        // schedule a redraw.
        getPaint().setFakeBoldText(type == ViewType.NAV_VIEW);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            presenter.forwardToSubTravelDetailPage(getContext());
        }
    }
}
