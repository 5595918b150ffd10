/*
 * Renders a passenger panel for an order being served: tags with a status message, trip status,
 * destination, call and IM buttons, a timed flow-free banner and late-time text. One layout is
 * inflated either into this LinearLayout or into a caller-given parent. A presenter set through
 * setPresenter fills the children via the PassengerInfoViewApi setters and receives the call and
 * IM clicks. The naving, hasTags and hasLateText flags are shared state from which setNaving,
 * setTagsAndMsg and setMsgBoxTextVisibility recompute what shows. Late-text switches are posted on
 * a handler with absolute uptime targets, dropped on detach and re-posted on attach.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.business.view.contact.ContactBtnHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.DrawableUtil;
import com.didi.sdk.foundation.tools.ResourcesHelper;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.tools.utils.ColorUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.widgets.tag.TagEntity;
import com.honghu.dfbasesdk.utils.HandlerUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.PassengerTag;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.PageNavigator;
import com.peltelin.driver.order_serving.serving.util.PageRouter;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 乘客信息视图
 */
public class PassengerInfoView extends LinearLayout implements
        View.OnClickListener, PassengerInfoViewApi {
    private CustomTagFlowLayout tagFlowLayout;
    private ViewStub flowFreeVs;
    private ImageView flowFreeIcon;
    private TextView flowFreeTitleView;
    private TextView statusMsg;
    private TextView lateMsg;
    private View statusInfoView;
    private View navTopGradientBg;
    private TextView tripStatus;
    private TextView navTripStatus;
    private TextView toAddressText;
    private View navTripStatusRightSpace;

    private RelativeLayout callImLayout;
    private AppCompatImageView callPhoneBtn;
    private ImUnReadMsgCountView unreadImCountView;
    private TextView moreOperateText;

    private SubPassengerInfoView subPassengerInfoView;

    private String toAddress;

    private boolean hasTags = false;
    /**
     * Boxed, but starts false, so the unboxing in setNaving never sees null; only setLateControl
     * changes it, and only when both texts for the serving type are present.
     */
    private Boolean hasLateText = false;
    private boolean naving;
    /**
     * Built once in inflateViews; the same drawable backs the status block and, while naving, the
     * navigation header.
     */
    private Drawable gradientBackground;

    /**
     * Holds only the most recently posted hide task, which destroy removes.
     */
    private FlowFreeHideTask flowFreeHideTask;
    /**
     * The container the layout was inflated into; the flow-free icon and title are looked up here
     * because they exist only after the ViewStub inflates.
     */
    private ViewGroup contentParent;
    /**
     * Null until setPresenter; the call and IM clicks dereference it, so it must be set before
     * those buttons can be tapped.
     */
    private PassengerInfoPresenter presenter;

    /**
     * Each standard constructor makes this view vertical and inflates the layout into itself.
     */
    public PassengerInfoView(Context context) {
        super(context);
        initView(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void setPresenter(PassengerInfoPresenter presenter) {
        // Binding the sub-passenger view here relies on the inflation every constructor performs.
        this.presenter = presenter;
        presenter.bindSubView(subPassengerInfoView);
    }

    /**
     * 填充到外部指定的父容器
     *
     * @param context     上下文
     * @param inflateView 布局的父容器，为空时填充到自身
     * @param viewTag     未使用
     */
    public PassengerInfoView(Context context, ViewGroup inflateView, String viewTag) {
        super(context);
        // With a null parent this behaves like the one-argument constructor; otherwise the
        // children go into the given parent and this LinearLayout itself stays empty and keeps its
        // default orientation.
        initView(context, inflateView);
    }

    private void initView(final Context context, ViewGroup parent) {
        if (null == parent) {
            initView(context);
        } else {
            inflateViews(context, parent);
        }
    }

    private void initView(final Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflateViews(context, this);
    }

    /**
     * inflate attaches the layout to parent, so every lookup below searches parent rather than
     * this view; parent is also stored for the lazy flow-free lookups.
     */
    private void inflateViews(Context context, ViewGroup parent) {
        inflate(context, R.layout.layout_gopick_passenger_info_normal, parent);
        contentParent = parent;
        statusInfoView = parent.findViewById(R.id.status_info_view);
        statusMsg = (TextView) parent.findViewById(R.id.status_msg);
        lateMsg = (TextView) parent.findViewById(R.id.late_msg);

        tagFlowLayout = (CustomTagFlowLayout) parent.findViewById(R.id.tfl_tag_flow_layout);

        navTopGradientBg = parent.findViewById(R.id.nav_top_gradient_bg);
        tripStatus = (TextView) parent.findViewById(R.id.trip_status);
        navTripStatus = (TextView) parent.findViewById(R.id.nav_trip_status);
        navTripStatusRightSpace = parent.findViewById(R.id.nav_trip_status_right_space);
        toAddressText = (TextView) parent.findViewById(R.id.to_address);

        callPhoneBtn = (AppCompatImageView) parent.findViewById(R.id.btn_call_phone);
        flowFreeVs = (ViewStub) parent.findViewById(R.id.flow_free_vs);
        callImLayout = (RelativeLayout) parent.findViewById(R.id.layout_call_im);
        unreadImCountView = (ImUnReadMsgCountView) parent.findViewById(R.id.view_num_im);
        moreOperateText = (TextView) parent.findViewById(R.id.more_operate_tv);
        subPassengerInfoView = (SubPassengerInfoView) parent.findViewById(R.id.view_subpassenger);

        // The status block background is a top-to-bottom gradient built from the theme color at
        // 15% alpha.
        int baseColor = ThemeProvider.getInstance().getThemeColor();

        int middleColor = ColorUtil.withAlpha(baseColor, 0.15F);

        GradientDrawable start2middle = (GradientDrawable) DrawableUtil.createGradient(
                new GradientDrawable(),
                middleColor,
                -1,
                GradientDrawable.Orientation.TOP_BOTTOM,
                ResourcesHelper.getDimensionPixelSize(R.dimen._15_dp),
                ResourcesHelper.getDimensionPixelSize(R.dimen._15_dp)
        );
        gradientBackground = start2middle;
        statusInfoView.setBackground(start2middle);

        // Listeners are bound last because the buttons must first be found above.
        bindClickListeners();
    }

    @Override
    public void setCancelBtnVisibility(int visibility) {

    }

    /**
     * Naving shows the navigation status label and its spacer and hides the late text; when not
     * naving, the late text shows only if the last setLateControl chose a non-empty message.
     */
    @Override
    public void setNaving(boolean naving) {
        this.naving = naving;
        navTripStatus.setVisibility(naving ? View.VISIBLE : View.GONE);
        navTripStatusRightSpace.setVisibility(this.naving ? View.VISIBLE : View.GONE);
        lateMsg.setVisibility(this.naving ? View.GONE : hasLateText ? View.VISIBLE : View.GONE);
        // Address visibility depends only on the stored address, not on naving.
        if (StringUtils.isEmpty(toAddress)) {
            toAddressText.setVisibility(View.GONE);
        } else {
            toAddressText.setVisibility(View.VISIBLE);
        }
        // The header shares gradientBackground with the status block and loses it when naving
        // ends.
        navTopGradientBg.setBackground(
                this.naving
                        ? gradientBackground
                        : null);
        // Tags, status message and their block are hidden while naving by this recomputation.
        refreshVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visible) {
        refreshVisibility();
    }

    @Override
    public void setTagsAndMsg(List<PassengerTag> tags, CharSequence textToShow) {
        // Null and empty lists both give an empty tag list, clearing the shown tags and setting
        // hasTags false; PassengerTag entries are added as TagEntity values.
        if (tagFlowLayout != null) {
            hasTags = tags != null && !tags.isEmpty();
            List<TagEntity> tagModels = new ArrayList<>();
            if (tags != null && !tags.isEmpty()) {
                tagModels.addAll(tags);
            }
            tagFlowLayout.setTags(tagModels);
        }
        // A null or empty text still leaves the message visible when not naving, just blank.
        if (statusMsg != null) {
            statusMsg.setText(textToShow);
        }
        refreshVisibility();
    }

    /**
     * Example: naving false and hasTags false shows the message and its block but no tags; naving
     * true hides tags, message and block together, whatever hasTags is. Since showMsg equals
     * !naving, the block is visible exactly when not naving.
     */
    private void refreshVisibility() {
        boolean showTags = !naving && hasTags;
        boolean showMsg = !naving;
        if (tagFlowLayout != null) {
            tagFlowLayout.setVisibility(showTags ? VISIBLE : GONE);
        }
        if (statusMsg != null) {
            statusMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        }
        if (statusInfoView != null) {
            statusInfoView.setVisibility(
                    showTags || showMsg
                            ? View.VISIBLE
                            : View.GONE
            );
        }
    }

    @Override
    public void setTripStatus(String tripStatusText) {
        // An empty status keeps whatever text both labels already show.
        if (StringUtils.isEmpty(tripStatusText)) {
            return;
        }
        // The same text goes to the normal and the navigation labels, so switching naving needs no
        // re-set.
        tripStatus.setText(tripStatusText);
        navTripStatus.setText(tripStatusText);
    }

    @Override
    public void setToAddress(String toAddress) {
        // Stored so setNaving can decide the address visibility later.
        this.toAddress = toAddress;
        if (StringUtils.isEmpty(toAddress)) {
            toAddressText.setVisibility(View.GONE);
        } else {
            toAddressText.setVisibility(View.VISIBLE);
        }
        navTripStatus.setVisibility(naving ? View.VISIBLE : View.GONE);
        navTripStatusRightSpace.setVisibility(
                naving
                        ? View.VISIBLE
                        : View.GONE);
        // A null address sets empty text, though the view is then already hidden.
        toAddressText.setText(toAddress);
    }

    private void bindClickListeners() {
        callPhoneBtn.setOnClickListener(this);
        callImLayout.setOnClickListener(this);
        moreOperateText.setOnClickListener(this);
    }

    @Override
    public void showFlowFree(String icon, String title, int showSeconds) {
        // A missing icon or title hides any banner already shown instead of drawing a partial one.
        if (StringUtils.isEmpty(icon) || StringUtils.isEmpty(title)) {
            hideFlowFreeView();
            return;
        }
        // The first VISIBLE inflates the ViewStub; after that the stub forwards visibility calls
        // to the inflated view, which is how the hide task and hideFlowFreeView take it down.
        flowFreeVs.setVisibility(VISIBLE);
        // The icon and title exist only after inflation, so they are found once through
        // contentParent and cached.
        if (flowFreeIcon == null) {
            flowFreeIcon = (ImageView) contentParent.findViewById(R.id.order_flow_free_iv);
        }
        if (flowFreeTitleView == null) {
            flowFreeTitleView = (TextView) contentParent.findViewById(R.id.order_flow_free_tv);
        }

        // The cast needs the context to be an Activity; the image loads only while that activity
        // is not destroyed, with the same default drawable as placeholder and on error.
        if (!ActivityUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext())
                    .load(icon)
                    .error(R.drawable.icon_person_center_default_menu)
                    .placeholder(R.drawable.icon_person_center_default_menu)
                    .into(flowFreeIcon);
        }

        flowFreeTitleView.setText(title);

        // The delay is in seconds, e.g. showSeconds 5 posts the hide after 5000 ms; each call
        // posts a new task.
        flowFreeHideTask = new FlowFreeHideTask(this);
        HandlerUtils.postDelayed(showSeconds * 1000, flowFreeHideTask);
    }

    @Override
    public void hideFlowFree(String text, String url, int imageId) {

    }

    private void hideFlowFreeView() {
        // ViewStub 被填充后会脱离父布局，此时才需要隐藏
        if (flowFreeVs.getParent() == null) {
            flowFreeVs.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The more button opens the travel detail page for the cached current order; the call and
        // IM buttons log a tracking event with the serving status's order id and channel, then
        // hand off to the presenter.
        switch (v.getId()) {
            case R.id.more_operate_tv:
                NOrderInfo orderInfo;
                // If reading the current order throws, the click does nothing: no route, no
                // tracking.
                try {
                    orderInfo = OrderCache.getInstance().getCurrentOrder();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                Bundle params = new Bundle();
                params.putString("params_oid", orderInfo.mOrderId);
                // The context must be a PageNavigator; the order id goes under the "params_oid"
                // key.
                PageRouter.route(TravelDetailFragment.class, params, (PageNavigator) getContext());
                EventTracker.trackMoreOperateClick();
                break;
            case R.id.btn_call_phone:
                OrderServingStatus
                        overlayStatus = ServingManager.getInstance().getServingStatus();
                EventTracker.trackCallClick(
                        "order_serving",
                        overlayStatus.getOrderId(),
                        overlayStatus.getChannel()
                );
                presenter.callPassenger();
                break;
            case R.id.layout_call_im:
                OrderServingStatus
                        orderServingStatus = ServingManager.getInstance().getServingStatus();
                EventTracker.trackImClick(
                        "order_serving",
                        orderServingStatus.getOrderId(),
                        orderServingStatus.getChannel()
                );
                presenter.contactPassenger();
                break;
            default:
                break;
        }
    }

    @Override
    public void setIMSessionId(String sessionId) {
        // The unread badge is tied to this session id; refreshImUnread reloads its count.
        unreadImCountView.setSessionId(sessionId);
    }

    @Override
    public void refreshImUnread() {
        unreadImCountView.refreshUnread();
    }

    @Override
    public void setContactBtnControl(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // The helper binds the IM layout and badge with this view as click listener, passing a
        // Runnable whose run does nothing.
        ContactBtnHelper.bindContactButton(
                callImLayout,
                unreadImCountView,
                this,
                controlInfo,
                new NoopRunnable(this)
        );
    }

    /**
     * Pending late-text switches and their target times on the SystemClock.uptimeMillis clock,
     * kept so they can be re-posted with the remaining delay.
     */
    private Runnable driverLateRunnable;
    private Runnable passengerLateRunnable;
    private long driverLateAtMs;
    private long passengerLateAtMs;

    private void scheduleDriverLate(OrderLateControl lateControl) {
        // Removing the previous runnable leaves at most one pending driver switch.
        if (driverLateRunnable != null) {
            HandlerUtils.removeCallbacks(driverLateRunnable);
        }

        // Times are in seconds; e.g. currentTime 100 and dLateTime 160 give 60000 ms, and the
        // target is now plus 60000.
        long delayMs = (lateControl.dLateTime - lateControl.currentTime) * 1000;
        driverLateRunnable = () -> showDriverLateText(lateControl);
        driverLateAtMs = SystemClock.uptimeMillis() + delayMs;
        HandlerUtils.postDelayed(delayMs, driverLateRunnable);
    }

    /**
     * Replaces the text only; visibility stays as setLateControl or setNaving left it, and the
     * message is set as is, without the late format.
     */
    private void showDriverLateText(OrderLateControl lateControl) {
        lateMsg.setText(lateControl.dLateText.message);
    }

    /**
     * Same scheme as the driver switch, using the passenger late time and text.
     */
    private void schedulePsgLate(OrderLateControl lateControl) {
        if (passengerLateRunnable != null) {
            HandlerUtils.removeCallbacks(passengerLateRunnable);
        }
        long delayMs = (lateControl.pLateTime - lateControl.currentTime) * 1000;
        passengerLateRunnable = () -> showPsgLateText(lateControl);
        passengerLateAtMs = SystemClock.uptimeMillis() + delayMs;
        HandlerUtils.postDelayed(delayMs, passengerLateRunnable);
    }

    private void showPsgLateText(OrderLateControl lateControl) {
        lateMsg.setText(lateControl.psgLateText.message);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each runnable is re-posted for the time left, or at once if its target passed while
        // detached; runnables are kept after running, so a later attach runs them again and sets
        // the same text.
        if (driverLateRunnable != null) {
            postAt(driverLateRunnable, driverLateAtMs);
        }
        if (passengerLateRunnable != null) {
            postAt(passengerLateRunnable, passengerLateAtMs);
        }
    }

    /** Posts the task again to run at the given uptime, or at once if that has passed. */
    private static void postAt(Runnable task, long atMs) {
        // Removing first keeps a task already queued from being posted twice; e.g. atMs 500 ms in
        // the past gives a delay of max(0, -500) = 0.
        HandlerUtils.removeCallbacks(task);
        HandlerUtils.postDelayed(Math.max(0, atMs - SystemClock.uptimeMillis()), task);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending switches are dropped but the runnables and targets are kept for
        // onAttachedToWindow; the flow-free hide task is not touched here.
        if (driverLateRunnable != null) {
            HandlerUtils.removeCallbacks(driverLateRunnable);
        }
        if (passengerLateRunnable != null) {
            HandlerUtils.removeCallbacks(passengerLateRunnable);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void setLateControl(OrderLateControl lateControl) {
        // The late text starts hidden on every call; a null control leaves it hidden and
        // hasLateText at its previous value.
        lateMsg.setVisibility(View.GONE);
        if (lateControl == null) {
            return;
        }
        // Serving type 1 uses the driver late fields and 2 the passenger ones; any other type
        // shows nothing.
        switch (OrderCache.getInstance().getCurrentOrder().getServingType()) {
            case 1: {
                // Both texts must be present; otherwise nothing shows and nothing is scheduled.
                if (!(lateControl.dNoLateText != null && lateControl.dLateText != null)) {
                    break;
                }
                String lateMsgToShow;
                // E.g. currentTime 100 and dLateTime 160 show the no-late text now and schedule
                // the late text in 60 s; currentTime 160 or more shows the late text at once and
                // schedules nothing.
                if (lateControl.currentTime < lateControl.dLateTime) {
                    lateMsgToShow = lateControl.dNoLateText.message;
                    scheduleDriverLate(lateControl);
                } else {
                    lateMsgToShow = lateControl.dLateText.message;
                }
                hasLateText = !StringUtils.isEmpty(lateMsgToShow);
                // The text is made visible here regardless of naving; setNaving(true) is what
                // hides it. An empty chosen message keeps it hidden even if a switch was
                // scheduled.
                if (hasLateText) {
                    lateMsg.setVisibility(View.VISIBLE);
                    lateMsg.setText(
                            StringUtils.formatMessage(
                                    lateMsgToShow,
                                    ThemeProvider.getInstance().getLateFormat()
                            )
                    );
                }
            }
            break;
            case 2: {
                if (!(lateControl.psgNoLateText != null && lateControl.psgLateText != null)) {
                    break;
                }
                String lateMsgToShow;
                // Same choice for the passenger side, against pLateTime.
                if (lateControl.currentTime < lateControl.pLateTime) {
                    lateMsgToShow = lateControl.psgNoLateText.message;
                    schedulePsgLate(lateControl);
                } else {
                    lateMsgToShow = lateControl.psgLateText.message;
                }
                hasLateText = !StringUtils.isEmpty(lateMsgToShow);
                if (hasLateText) {
                    lateMsg.setVisibility(View.VISIBLE);
                    lateMsg.setText(
                        StringUtils.formatMessage(
                            lateMsgToShow,
                            ThemeProvider.getInstance().getLateFormat()
                        )
                    );
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public View getView() {
        // Returns this view also when the three-argument constructor inflated the layout into
        // another parent.
        return this;
    }

    @Override
    public void destroy() {
        // Only the latest flow-free hide task is removed here; late switches are removed in
        // onDetachedFromWindow.
        if (flowFreeHideTask != null) {
            HandlerUtils.removeCallbacks(flowFreeHideTask);
        }
    }

    /**
     * Holds the view weakly, so the queued task does not keep it reachable; if the view was
     * collected, run does nothing.
     */
    private static class FlowFreeHideTask implements Runnable {
        private WeakReference<PassengerInfoView> viewRef;

        public FlowFreeHideTask(PassengerInfoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            PassengerInfoView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.flowFreeVs != null) {
                // Setting GONE on the stub after inflation hides the inflated banner.
                view.flowFreeVs.setVisibility(GONE);
            }
            // Drops any other queued posting of this same task object.
            HandlerUtils.removeCallbacks(this);
        }
    }
}
