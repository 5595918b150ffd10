/*
 * Builds and fills the trip-end page for a cancelled order, as a TripEndPage that a presenter
 * drives. createView inflates the layout into the given container, caches its child views, wires
 * click listeners and only then calls presenter.onViewCreated, so setData and setDataForMode,
 * which use those cached views, must come after it. setData binds passenger info and the contact
 * button, then shows either the cancel-responsibility block, when controlDetail is present, or the
 * plain price block. setDataForMode chooses the bottom-button style and buttons from the serial
 * number, the service mode and the online state. Taps on the responsibility and rule rows read the
 * link again from the presenter's model, open URLs and log tracking events.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.view.contact.ContactBtnHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.ResourcesHelper;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.tools.utils.FastClickUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.GuidePop;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.binder.TripEndInfoBinder;
import com.peltelin.driver.order_serving.tripend.TripEndPage;
import com.peltelin.driver.order_serving.tripend.TripEndContract.TripEndPresenter;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.util.HelpLauncher;
import com.peltelin.driver.util.EventTracker;

import java.util.List;

public class CancelControlView implements View.OnClickListener, TripEndPage {
    private Context appContext;
    private TripEndActivity activity;
    private BottomButtonsView bottomButtons;
    private RelativeLayout callImLayout;
    private ImUnReadMsgCountView imUnreadView;
    private KfTextView contactUsBtn;
    /**
     * Package-visible so the separate click listener classes, such as CancelTripClickListener, can
     * call the presenter directly.
     */
    TripEndPresenter presenter;
    private String orderSerial;

    /**
     * Holds the container passed to createView, not an inflated child, so lookups search the
     * inflated content and onDestroyView clears everything inside it.
     */
    private ViewGroup rootView;

    private ConstraintLayout priceLayout;
    private TextView priceTitle;
    private NetImageView cancelTripTipIcon;
    private KfTextView cancelTripTip;
    private LinearLayout cancelResponsibilityLayout;
    private KfTextView cancelTitle;
    private LinearLayout cancelList;
    private LinearLayout orderRespLayout;
    private View respLine;
    private KfTextView orderRespTitle;
    private ImageView orderRespHelpIcon;
    private KfTextView orderRespDesc;
    private KfTextView orderRespActionBtn;
    private LinearLayout cancelRuleLayout;
    private NetImageView cancelRuleIcon;
    private KfTextView cancelRuleText;

    public CancelControlView(TripEndActivity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    @Override
    public void setPresenter(TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RawActivity getActivity() {
        return this.activity;
    }

    @Override
    public void createView(final LayoutInflater inflater, final ViewGroup container) {
        this.rootView = container;
        // attachToRoot is true, so the layout's views are added straight into the container and
        // can then be found through rootView.
        inflater.inflate(R.layout.layout_trip_end_cancel, container, true);

        bottomButtons = rootView.findViewById(R.id.bottom_btns);
        callImLayout = rootView.findViewById(R.id.layout_call_im);
        imUnreadView = rootView.findViewById(R.id.view_num_im);

        contactUsBtn = rootView.findViewById(R.id.tv_contact_us);
        contactUsBtn.setOnClickListener(this::onContactUsClick);

        priceLayout = rootView.findViewById(R.id.price_layout);
        priceTitle = rootView.findViewById(R.id.txt_title);
        cancelTripTip = rootView.findViewById(R.id.cancel_trip_tip);
        cancelTripTipIcon = rootView.findViewById(R.id.cancel_trip_tip_icon);


        cancelResponsibilityLayout = rootView.findViewById(R.id.cancel_responsibility);
        cancelTitle = rootView.findViewById(R.id.cancel_title);
        cancelList = rootView.findViewById(R.id.cancel_list);
        orderRespLayout = rootView.findViewById(R.id.ll_order_resp);
        respLine = rootView.findViewById(R.id.v_responsibility_line);

        orderRespLayout = rootView.findViewById(R.id.ll_order_resp);
        orderRespTitle = rootView.findViewById(R.id.tv_order_resp_title);
        orderRespHelpIcon = rootView.findViewById(R.id.iv_order_resp_help_icon);
        orderRespDesc = rootView.findViewById(R.id.tv_order_resp_desc);
        orderRespActionBtn = rootView.findViewById(R.id.tv_order_resp_action_btn);

        orderRespTitle.setOnClickListener(this);
        orderRespHelpIcon.setOnClickListener(this);
        orderRespActionBtn.setOnClickListener(this);

        cancelRuleLayout = rootView.findViewById(R.id.ll_cancel_rule);
        cancelRuleIcon = rootView.findViewById(R.id.iv_cancel_rule_icon);
        cancelRuleText = rootView.findViewById(R.id.tv_cancel_rule);

        cancelRuleLayout.setOnClickListener(this);
        // Comes after every lookup and listener, so if the presenter pushes data back at once, the
        // fields it needs are already set.
        presenter.onViewCreated();
    }

    private void onContactUsClick(View view) {
        // Uses the button's own context to start the help flow.
        HelpLauncher.openHelp(contactUsBtn.getContext());
    }

    @Override
    public void onDestroyView() {
        // The null check covers teardown before createView ran; the presenter is still
        // dereferenced, so setPresenter must have been called.
        if (rootView != null) {
            rootView.removeAllViews();
        }
        presenter.onViewDestroyed();
    }

    @Override
    public void setData(TripEndCancelInfo cancelInfo) {
        // cancelInfo is dereferenced throughout, so a null argument is not accepted here.
        View infoView = rootView.findViewById(R.id.ll_passenger_info);
        new TripEndInfoBinder(appContext, infoView).bind(cancelInfo);
        bindImButton(cancelInfo.imControlInfo, cancelInfo);

        // Both blocks are hidden first, so exactly one of them ends up visible: with controlDetail
        // set only the responsibility block shows, otherwise only the price block.
        priceLayout.setVisibility(View.GONE);
        cancelResponsibilityLayout.setVisibility(View.GONE);
        if (cancelInfo.controlDetail != null) {
            trackCancelExpose(cancelInfo);
            bindControlDetail(cancelInfo.controlDetail);
        } else {
            bindPriceInfo(cancelInfo);
        }
    }

    private void bindPriceInfo(TripEndCancelInfo cancelInfo) {
        priceLayout.setVisibility(View.VISIBLE);
        priceTitle.setText(cancelInfo.controlTitle);
        // The tip text and icon change only when subText is non-empty; otherwise they keep
        // whatever they already held.
        if (!TextUtil.isEmpty(cancelInfo.subText)) {
            cancelTripTip.setText(cancelInfo.subText);
            cancelTripTipIcon.loadImage(cancelInfo.subIcon);
        }
    }

    private void bindControlDetail(TripEndCancelControlDetail controlDetail) {
        cancelResponsibilityLayout.setVisibility(View.VISIBLE);

        List<String> cancelConfirms;
        cancelTitle.setText(controlDetail.controlTitle);

        // Clearing first keeps rows from piling up when setData runs more than once.
        cancelList.removeAllViews();
        if (controlDetail.controlInfos != null && !controlDetail.controlInfos.isEmpty()) {
            cancelConfirms = controlDetail.controlInfos;
            for (String cancelConfirm : cancelConfirms) {
                View item = LayoutInflater.from(activity).inflate(R.layout.layout_cancel_confirm_txt, null);
                TextView itemInfoTv = item.findViewById(R.id.tv_explain_msg_item);
                // Each line is passed through the theme's late-format highlighting before display.
                itemInfoTv.setText(TextUtil.getHighlightTxt(cancelConfirm, ThemeProvider.getInstance().getLateFormat()));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so this is a 24-pixel top gap between rows, not a
                // density-scaled value.
                layoutParams.setMargins(0, 24, 0, 0);
                item.setLayoutParams(layoutParams);
                cancelList.addView(item);
            }
            cancelList.setVisibility(View.VISIBLE);
        } else {
            cancelList.setVisibility(View.GONE);
        }

        TripEndCancelControlDetail.CancelControlLink link = controlDetail.link;
        // Without a link, all three link-driven parts are hidden and nothing below runs.
        if (link == null) {
            respLine.setVisibility(View.GONE);
            orderRespLayout.setVisibility(View.GONE);
            cancelRuleLayout.setVisibility(View.GONE);
            return;
        }

        // link is non-null from here on, so its fields are read directly.
        if (!TextUtil.isEmpty(link.title)) {
            // A non-empty title shows the divider, the row and the action button together.
            respLine.setVisibility(View.VISIBLE);
            orderRespLayout.setVisibility(View.VISIBLE);
            orderRespActionBtn.setVisibility(View.VISIBLE);
            orderRespTitle.setText(link.title);

            // The help icon shows only when there is a helpUrl to open; its tap handler opens that
            // URL.
            if (!TextUtil.isEmpty(link.helpUrl)) {
                orderRespHelpIcon.setVisibility(View.VISIBLE);
            } else {
                orderRespHelpIcon.setVisibility(View.GONE);
            }

            if (!TextUtil.isEmpty(link.desc)) {
                orderRespDesc.setVisibility(View.VISIBLE);
                orderRespDesc.setText(link.desc);
            } else {
                orderRespDesc.setVisibility(View.GONE);
            }

            // An empty btnText falls back to the order_cancel_abnormal_btn_text string.
            String actionBtnTxt = TextUtil.isEmpty(link.btnText) ?
                    appContext.getResources().getString(R.string.order_cancel_abnormal_btn_text) : link.btnText;
            orderRespActionBtn.setText(actionBtnTxt);
            // With no btnUrl the button is greyed out, and onClick then ignores taps on it.
            if (TextUtil.isEmpty(link.btnUrl)) {
                orderRespActionBtn.setTextColor(appContext.getResources().getColor(R.color.color_CCCCCC));
            }
        } else {
            // Only the responsibility row is hidden here; the rule row below is decided separately
            // from agreementList.
            respLine.setVisibility(View.GONE);
            orderRespLayout.setVisibility(View.GONE);
        }

        // Only the first agreement entry is used, and only if it exists and has a non-empty title;
        // the icon call passes ic_cancel_order_warn as its second argument.
        if (link.agreementList != null && !link.agreementList.isEmpty()
                && link.agreementList.get(0) != null && !TextUtil.isEmpty(link.agreementList.get(0).title)) {
            cancelRuleLayout.setVisibility(View.VISIBLE);
            TripEndCancelControlDetail.CancelControlLink.AgreementItem item = link.agreementList.get(0);
            cancelRuleIcon.loadImage(item.icon, R.drawable.ic_cancel_order_warn);
            cancelRuleText.setText(item.title);
        } else {
            cancelRuleLayout.setVisibility(View.GONE);
        }
    }

    private void bindImButton(IMServiceProvider.ContactBtnControlInfo contactBtnControlInfo, TripEndCancelInfo data) {
        // Null control info hides the call/IM area entirely.
        if (contactBtnControlInfo == null) {
            callImLayout.setVisibility(View.GONE);
            return;
        }
        callImLayout.setVisibility(View.VISIBLE);
        // Binds the call/IM area with a click listener built from this view and the cancel info,
        // and passes doNothing as the final callback.
        ContactBtnHelper.bindContactButton(callImLayout, imUnreadView, new CancelImClickListener(this, data),
                contactBtnControlInfo, CancelControlView::doNothing);
    }

    @Override
    public void setDataForMode(TripEndCancelInfo cancelInfo, int driverServeMode) {
        // A null cancelInfo gives style 0 and adds no buttons.
        if (cancelInfo != null) {
            bottomButtons.setStyle(pickButtonStyle(cancelInfo.serialOid, driverServeMode));
        } else {
            bottomButtons.setStyle(0);
        }
    }

    /**
     * Adds buttons as a side effect and returns the style. Serial first: a non-empty serial gives
     * the serial button and 2 whatever the mode. With no serial and mode 2: online gives done plus
     * discard and 3, offline gives go-home and 2. Mode 1 with no serial adds nothing and returns
     * 0.
     */
    private int pickButtonStyle(String serialNo, int driverServiceMode) {
        if (!TextUtils.isEmpty(serialNo)) {
            addSerialButton();
            return 2;
        } else if (1 != driverServiceMode) {
            if (OnlineStateService.getInstance().isOnline()) {
                addEndButtons();
                return 3;
            }
            addGoHomeButton();
            return 2;
        } else {
            return 0;
        }
    }

    private void addSerialButton() {
        bottomButtons.setPrimaryButton(R.string.trip_end_order_serial, this::onSerialClick);
    }

    private void onSerialClick(View view) {
        // Opening the order serial is handed to the presenter.
        presenter.openOrderSerial();
    }

    private void addGoHomeButton() {
        bottomButtons.setPrimaryButton(R.string.trip_end_order_go_home, new GoHomeClickListener(this));
    }

    private void addEndButtons() {
        // Adds the same buttons as addDoneAndDiscardButtons.
        addDoneAndDiscardButtons();
    }

    private void addDoneAndDiscardButtons() {
        bottomButtons.setPrimaryButton(R.string.trip_end_order_done, new DoneClickListener(this));
        bottomButtons.setSecondaryButton(R.string.trip_end_order_discard, new CancelTripClickListener(this));
        // Also notifies the presenter each time these buttons are added, not only when one is
        // tapped.
        presenter.onDetailClick();
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps and taps that arrive after the activity is no longer usable.
        if (FastClickUtil.isFastClick() || ActivityUtil.isActivityInvalid(getActivity())) {
            return;
        }
        int id = v.getId();
        // Reads the link again from the presenter's model instead of keeping the one bound in
        // setData.
        TripEndCancelControlDetail detail = presenter.getTripEndView().getModel().getDetail().controlDetail;
        TripEndCancelControlDetail.CancelControlLink link = detail.link;
        if (link != null) {
            // Opens the first agreement link when there is one; the tracking event fires even when
            // the list is empty.
            if (id == R.id.ll_cancel_rule) {
                if (link.agreementList != null && !link.agreementList.isEmpty()) {
                    WebService.getInstance().openUrl((Context) getActivity(), link.agreementList.get(0).link);
                }
                EventTracker.trackCancelRuleClick();
            } else if (id == R.id.tv_order_resp_title) {
                // Shows the bubble text as a popup; showGuidePop returns early when the text is
                // empty.
                showGuidePop(orderRespTitle, link.bubbleText);
                EventTracker.trackRespTitleClick();
            } else if (id == R.id.iv_order_resp_help_icon) {
                WebService.getInstance().openUrl((Context) getActivity(), link.helpUrl);
                EventTracker.trackHelpIconClick();
            } else if (id == R.id.tv_order_resp_action_btn) {
                // Acts only with a btnUrl, matching the greyed-out state set in bindControlDetail.
                if (!TextUtil.isEmpty(link.btnUrl)) {
                    WebService.getInstance().openUrl((Context) getActivity(), link.btnUrl);
                    EventTracker.trackRespActionClick(link.btnText);
                }
            }
        }
    }

    /**
     * Places a cancelable, auto-dismissing popup below and centred on the given view, at a fixed
     * width and a small vertical offset, passing the title's x position on screen to show.
     */
    private void showGuidePop(View v, String text) {
        if (TextUtil.isEmpty(text)) {
            return;
        }
        int[] location = new int[2];
        orderRespTitle.getLocationOnScreen(location);
        new GuidePop.Builder().setText(text)
                .setCancelable(true)
                .setWidth(ResourcesHelper.getDimensionPixelSize(R.dimen._198_dp))
                .setAutoDismiss(true)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setOffset(0)
                .build(activity)
                .show(v, 0, ResourcesHelper.getDimensionPixelSize(R.dimen.__6_dp), location[0]);
        // Logged only when a popup was actually built, since empty text returns earlier.
        EventTracker.trackGuidePopShow();
    }

    /**
     * 订单取消详情的曝光埋点
     */
    private void trackCancelExpose(TripEndCancelInfo cancelInfo) {
        // Maps the support scene to the tracked mode: scene 1 gives modeType 2, and any other
        // value, for example 0, gives 1.
        int serviceMode = presenter.getTripEndView().getSupportScene();
        int modeType = 1;
        if (serviceMode == 1) {
            modeType = 2;
        }
        // Empty strings are sent when there is no link; setData calls this only with a non-null
        // controlDetail, so only a missing link reaches these defaults.
        String responTitle = "";
        String agreeMent = "";
        if (cancelInfo.controlDetail != null &&
                cancelInfo.controlDetail.link != null) {
            responTitle = cancelInfo.controlDetail.link.title;
            agreeMent = cancelInfo.controlDetail.link.desc;
        }
        EventTracker.trackCancelDetailShow(modeType, responTitle, agreeMent);
    }


    /**
     * No-op passed as the final callback to ContactBtnHelper.bindContactButton.
     */
    private static void doNothing() {
    }
}
