/*
 * Hosts the filter-order section: it inflates a layout with a title, a description and a
 * container, then builds child widgets as the presenter calls the contract methods. Titles hide
 * when empty. Each add method appends one widget to the container in call order and does nothing
 * when its data is absent. The destination widget needs the cached presenter, because its own
 * presenter is attached to it.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.dest.DestView;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.modesettings.view.base.BaseModeView;
import com.didi.sdk.business.modesettings.view.base.ModePresenter;
import com.didi.sdk.business.modesettings.view.widgets.LimitDateView;
import com.didi.sdk.business.modesettings.view.widgets.SwitchView;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;

import java.util.List;

public class OtherView
        extends BaseModeView
        implements OtherViewContract {

    /**
     * Container for widgets built at runtime. It is only ever appended to here and never cleared.
     */
    private LinearLayout childLayout; //current use for add childs
    private KfTextView realTitleView;
    private KfTextView realTitleDescView;


    /**
     * Returns a new presenter on each call, unlike getPresenter, which builds one once and keeps
     * it in the shared presenter field.
     */
    @Override
    public ModePresenter buildPresenter(Context context) {
        return createPresenter(context);
    }

    public OtherView(Context context) {
        super(context);
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OtherPresenter createPresenter(Context context) {
        return new OtherPresenter(context, this);
    }

    @Override
    public ModePresenter getPresenter(Context context) {
        if (presenter == null) {
            presenter = createPresenter(context);
        }
        return presenter;
    }


    @Override
    public void initView(Context context) {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find them.
        View view = View.inflate(context, R.layout.layout_mode_setting_other, this);
        realTitleView = view.findViewById(R.id.mode_setting_real_title_tv);
        realTitleDescView = view.findViewById(R.id.mode_setting_real_msg_tv);
        childLayout =  view.findViewById(R.id.mode_setting_other_child_layout);

    }


    @Override
    public void setRealTitle(String title) {
        // Null or empty text hides the title row instead of showing a blank line.
        if (!TextUtil.isEmpty((CharSequence) title)) {
            realTitleView.setText(title);
            realTitleView.setVisibility(VISIBLE);
        } else {
            realTitleView.setVisibility(GONE);
        }
    }

    @Override
    public void setRealTitleDesc(String desc) {
        if (!TextUtil.isEmpty((CharSequence) desc)) {
            realTitleDescView.setText(desc);
            realTitleDescView.setVisibility(VISIBLE);
        } else {
            realTitleDescView.setVisibility(GONE);
        }
    }

    @Override
    public void setOtherViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void addSwitches(List<Switch> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // One SwitchView holds the whole list, stretched to the container's width. It is added to
        // the container before the switches are set on it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        SwitchView switchView = new SwitchView(context);
        switchView.setLayoutParams(params);
        childLayout.addView(switchView);
        switchView.setSwitches(items);
    }

    @Override
    public void addRealDest(RealItems.RealDest realDest) {
        if (realDest == null) {
            return;
        }
        // Precondition: the presenter field already holds an OtherPresenter, normally from
        // getPresenter. The cast and attachView fail otherwise. The destination's own presenter is
        // attached before bind is called.
        DestView view = new DestView(context);
        childLayout.addView(view);
        ((OtherPresenter) presenter).attachView(view.createPresenter(context));
        view.bind(realDest);
    }

    @Override
    public void addTrafficControl(FiterOrder.TrafficControl trafficControl) {
        // An empty item list adds nothing, the same as a missing control.
        if (trafficControl == null || trafficControl.itemData == null || trafficControl.itemData.isEmpty()) {
            return;
        }
        LimitDateView limitDateView = new LimitDateView(context);
        childLayout.addView(limitDateView);
        limitDateView.setData(trafficControl.itemData);
    }
}
