/*
 * Shows one broadcast order on a map and an info card with grab and refuse buttons, and reacts to
 * updates from a view model shared across the activity. onCreateView gets the view model, gives it
 * a repository, builds the views, then registers six LiveData observers tied to the view
 * lifecycle, each calling back into a package-private method here. A new order refreshes the page
 * and starts the grab countdown. Pressing grab pauses the countdown and shows loading until a
 * strive result, strive success or cancellation arrives. Then the countdown resumes, the view
 * model is told the order is handled and the page closes; refusing or letting the countdown end
 * also closes it.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider.BroadOrderMap;
import com.didi.sdk.business.broadorder.BroadOrderRepository;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveParam;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.track.BroadOrderTracker;
import com.didi.sdk.business.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.business.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.tools.utils.TextUtil;

public class BroadGrabOrderFragment extends BaseBroadOrderFragment implements View.OnClickListener,
        BroadOrderViewModel.BroadOrderViewListener {
    private static final String LOG_PREFIX = "BroadGrabOrderShowPage -> ";

    private View mRootView;
    /**
     * Package-private so OrderCardLayoutListener can set padding on it; null when the factory
     * returns no map, so each use here checks it first.
     */
    BroadOrderMap mapService;

    private BroadOrderViewModel viewModel;

    private FrameLayout mapContainer;
    OrderCardInfoView orderCardInfoView;
    /**
     * Package-private because OrderCardLayoutListener sums the card's and the grab button's
     * measured heights.
     */
    BroadOrderButton grabButton, refuseButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the same view model instance is returned across view
        // recreation of this fragment within that activity.
        viewModel = new ViewModelProvider(getActivity())
                .get(BroadOrderViewModel.class);
        viewModel.setRepository(new BroadOrderRepository());
        // Views are built before the observers are registered, because every observer calls into
        // methods that touch grabButton, refuseButton or orderCardInfoView.
        View contentView = initView(inflater, container);
        observeViewModel(viewModel);
        return contentView;
    }


    private View initView(LayoutInflater inflater, ViewGroup container) {
        mRootView = inflater.inflate(R.layout.fragment_broad_grab_order, container, false);
        mapContainer = (FrameLayout) mRootView.findViewById(R.id.broad_order_show_order_map);
        // Both the returned service and its view may be null; the page still works without a map,
        // only without padding or order drawing.
        mapService = MapServiceFactory.getInstance().createBroadOrderMapView(mRootView.getContext(), null, 0);
        if (null != mapService) {
            mapService.bindLifecycle(getViewLifecycleOwner());
            if (null != mapService.getView()) {
                mapContainer.addView(mapService.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        orderCardInfoView = (OrderCardInfoView) mRootView.findViewById(R.id.view_grab_order_card);
        grabButton = (BroadOrderButton) mRootView.findViewById(R.id.btn_grab);
        grabButton.setOnClickListener(this);
        refuseButton = (BroadOrderButton) mRootView.findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);
        if (null != mapService) {
            // Added only when a map exists, since the listener writes the map padding and does not
            // check for null itself.
            orderCardInfoView.getViewTreeObserver().addOnGlobalLayoutListener(new OrderCardLayoutListener(this));
        }
        CrashReporter.getInstance().register(this);
        return mRootView;

    }

    private void observeViewModel(BroadOrderViewModel viewModel) {
        viewModel.getOrderLiveData().observe(getViewLifecycleOwner(), new BroadOrderObserver(this));
        viewModel.getGrabResultLiveData().observe(getViewLifecycleOwner(), new GrabResultObserver(this));
        viewModel.getStriveCancelledLiveData().observe(getViewLifecycleOwner(), new StriveCancelledObserver(this));
        viewModel.getOrderCancelledLiveData().observe(getViewLifecycleOwner(), new CancelledOrderObserver(this));
        viewModel.getStriveResultLiveData().observe(getViewLifecycleOwner(), new StriveResultObserver(this));
        viewModel.getStriveSucceedLiveData().observe(getViewLifecycleOwner(), new StriveSucceedObserver(this));
    }

    void refreshPage(BroadOrder order) {
        // Each refresh tracks a show event, redraws map and card, resets both buttons, restarts
        // the countdown and finally tells the view model the page is ready.
        logInfo(LOG_PREFIX + "refreshPage " + order);
        BroadOrderTracker.trackOrderShow(order.getOrderId(),
                order.getOrderType());

        if (mapService != null) {
            mapService.setOrder(order);
        }

        orderCardInfoView.bindOrder(order);


        {// 主 title
            // The grab button gets state 1 and the refuse button state 0; both are tagged with the
            // order's mOid.
            grabButton.setState(1);
            grabButton.setText(R.string.grab_order);
            grabButton.setTag(order.mOid);
        }

        {// 辅 title
            refuseButton.setState(0);
            refuseButton.setText(R.string.refuse);
            refuseButton.setTag(order.mOid);
        }

        // 预启动抢单等待
        startGrabCountdown();


        // 当页面数据刷新后，通知 viewModel 页面已刷新
        viewModel.notifyPageRefreshed(this);
    }


    /**
     * Resumes the countdown first so the grab button's loading stops, then hands the result to the
     * base class with an empty-string fallback origin, false and 3.
     */
    void handleStriveResult(BroadOrderStriveResult striveResult) {
        logInfo(LOG_PREFIX + "performStriveSucceed");

        resumeGrabCountdown();

        BroadOrder curOrder = viewModel.getOrderLiveData().getValue();
        String from = "";
        // If there is no current order, or its mFrom is null, from stays "", so the base call
        // never receives null.
        if (curOrder != null) {
            from = curOrder.mFrom;
        }
        if (from == null) {
            from = "";
        }
        handleStriveResult(striveResult.getOrderID(), striveResult, from, false, 3);
        viewModel.onOrderHandled();
    }


    final void performOrderCanceled() {
        logInfo(LOG_PREFIX + "performOrderCanceled");

        resumeGrabCountdown();
        // Toast first, then the view model is marked handled before the page closes;
        // performOrderStrived follows the same order with another message.
        ToastHelper.showInfo(mContext, mContext.getString(R.string.msg_order_card_cancel));

        viewModel.onOrderHandled();
        closePage();
    }


    final void performOrderStrived() {
        logInfo(LOG_PREFIX + "performOrderStrived");

        resumeGrabCountdown();
        ToastHelper.showInfo(mContext, mContext.getString(R.string.msg_order_card_strived));


        viewModel.onOrderHandled();
        closePage();
    }


    //// 倒计时处理
    @Override
    protected void pauseGrabCountdown() {
        // The loading state is what isGrabInProgress reads, so it blocks repeated grab clicks and
        // countdown text updates until resumeGrabCountdown clears it.
        grabButton.startLoading();
        super.pauseGrabCountdown();
    }

    @Override
    protected void resumeGrabCountdown() {
        grabButton.stopLoading();
        super.resumeGrabCountdown();
    }

    @Override
    public boolean isGrabInProgress() {
        return grabButton.isLoading() || super.isGrabInProgress();
    }


    //// 交互事件处理
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_grab) {
            // Guards against sending a second strive while one is pending.
            if (!isGrabInProgress()) {
                this.pauseGrabCountdown();

                // The cast selects the strive overload taking a BroadOrderStriveParam.
                viewModel.strive((BroadOrderStriveParam) null);
                BroadOrderTracker.BroadOrderTrackerEvents.trackGrabClick();
            }
        } else if (id == R.id.btn_refuse) {
            // Refusing passes true to finishGrab, while a countdown timeout at onGrabWaitFinish
            // passes false.
            viewModel.finishGrab(true);
            BroadOrderTracker.BroadOrderTrackerEvents.trackRefuseClick();
            closePage();
        }
    }


    //// 倒计时 and 退出
    @Override
    public void onCountdownTick(long leftTimeInSeconds, String leftTimeMessage) {
        // Skipped when detached, because getString needs an attached fragment, and while a grab is
        // loading. With 12 seconds and message " left" the text is "12S left"; an empty message
        // uses the template formatted with 12.
        if (isAdded() && !isGrabInProgress()) {
            refuseButton.setMsg(TextUtil.isEmpty((CharSequence) leftTimeMessage) ? getString(R.string.txt_broad_grab_order_count_down_template, leftTimeInSeconds) : leftTimeInSeconds + "S" + leftTimeMessage);
        }
    }

    @Override
    public void onGrabWaitFinish() {
        logInfo(LOG_PREFIX + "grabWaitFinish");
        // Called before the isAdded check so the view model learns of the timeout even if the
        // fragment is already detached.
        viewModel.finishGrab(false);

        if (!isAdded()) {
            logInfo(LOG_PREFIX + "grabWaitFinish with nothing.");
            return;
        }

        // Buttons are made unclickable before closing so a late tap cannot start a strive or
        // refuse.
        grabButton.setClickable(false);
        refuseButton.setClickable(false);

        closePage();
    }


    /**
     * Writes only in debuggable builds.
     */
    private static void logInfo(String log) {
        if (AppInfoService.getInstance().isDebuggable()) {
            ApiLogger.getInstance().info(log);
        }
    }
}
