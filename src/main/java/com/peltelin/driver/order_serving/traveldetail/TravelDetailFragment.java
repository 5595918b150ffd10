/*
 * Shows the travel detail of one order. On view creation it builds a presenter if none was set,
 * wires the title bar and list container, starts listening for order broadcasts and asks the
 * presenter to load details for the order id from its arguments. The presenter calls back through
 * the view contract to show or hide the single loading dialog, render the travel list, toast
 * errors or start the cancel flow. Order broadcasts received while the view exists go to the
 * presenter, and closing the page (from the title bar or an OK activity result) destroys the
 * presenter and unregisters from the event helper.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.view.titlebar.TitleBarInTrip;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.util.OrderServingRequests;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.view.TravelDetailView;
import com.peltelin.driver.util.EventHelper;

public class TravelDetailFragment extends Fragment
        implements TravelDetailContract.View {

    private static final String TAG = "TravelDetailFragment -> ";
    private String oid;
    /**
     * Needs to be set before readArgumentsAndLoad and onResume, which call it without a null
     * check.
     */
    TravelDetailContract.Presenter presenter;
    private LinearLayout travelListContainer;
    private TitleBarInTrip titleBar;
    /**
     * The page's one loading dialog, null while none is shown.
     */
    private DialogServiceProvider.DialogHandle loadingDialog;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public static TravelDetailFragment newInstance() {
        return new TravelDetailFragment();
    }

    @Override
    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        if (presenter == null) {
            // The page's own presenter, unless one was set first; it sets itself on this view.
            new TravelDetailPresenter(this);
        }
        View view = inflater.inflate(R.layout.order_fragment_travel_detail, container, false);
        initViews(view);
        // The receiver is registered before the load starts, so order broadcasts during the first
        // request already reach the presenter; onDestroyView unregisters it.
        registerOrderReceiver();
        readArgumentsAndLoad();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A loading dialog that is still showing is dismissed on attach.
        if (this.loadingDialog != null && !this.loadingDialog.isDismissed()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CrashReporter.getInstance().register(this);
    }

    @Override
    public void showOrderPage(String orderId) {
        // The cancel-trip broadcast carries the order id under current_oid and goes through
        // LocalBroadcastManager, so it stays inside this app's process.
        Intent intent = new Intent("action_cancel_trip");
        intent.putExtra("current_oid", orderId);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.clearPendingOrder();
        this.presenter.onStart();
    }

    @Override
    public void onTravelDetailDestroy() {
    }

    @Override
    public void onDestroyView() {
        // The loading dialog is dismissed before the view goes so it does not outlive it, then the
        // receiver registered in onCreateView is removed.
        hideLoading();
        unregisterOrderReceiver();
        super.onDestroyView();
    }

    @Override
    public void closePage() {
        // presenter may still be null here; the event helper is unregistered in either case.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
        EventHelper.getInstance().unregister(this);
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    private void initViews(View view) {
        titleBar = (TitleBarInTrip) view.findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.more_operate);
        titleBar.setOnClickListener(new TitleBarClickListener(TravelDetailFragment.this));
        travelListContainer = (LinearLayout) view.findViewById(R.id.travel_detail_content_travel_list);
    }

    private void readArgumentsAndLoad() {
        // Without arguments oid stays null and is still passed to loadTravelDetail; with arguments
        // but no params_oid, getString also gives null.
        if (getArguments() != null) {
            oid = getArguments().getString("params_oid");
        }
        presenter.loadTravelDetail(oid);
    }

    @Override
    public void showLoading() {
        // A second showLoading while one is up refreshes it instead of stacking another dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingService.getInstance().showLoading(getActivity(), false);
        } else {
            loadingDialog.refresh();
        }
    }

    /** The page's own dialog is its loading. */
    @Override
    public void clearDialogs() {
        hideLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulling the handle makes the next showLoading create a fresh dialog rather than
            // refresh a dismissed one.
            loadingDialog = null;
        }
    }

    @Override
    public void showTravelDetail(NTripInfoResponse response) {
        // A null response or a fragment no longer added is ignored, so a late reply touches no
        // views.
        if (response == null || !isViewAdded()) {
            return;
        }
        ApiLogger.getInstance().logDebug(TAG + "refreshPage");
        renderTravelDetail(response.travel_list);
        presenter.clearPendingOrder();
    }

    private void renderTravelDetail(NTripInfoResponse.TravelDetail travelDetail) {
        if (travelDetail == null) {
            return;
        }
        travelListContainer.removeAllViews();
        // The container is emptied first so a refresh replaces the single detail view instead of
        // appending; set_offline is passed as is, null included, and operations are always shown.
        addTravelDetailView(travelDetail, true, travelDetail.set_offline != null ? travelDetail.set_offline : null);
    }

    private void addTravelDetailView(NTripInfoResponse.TravelDetail travelDetail, boolean hasOperate, NTripInfoResponse.Operation offlineOperation) {
        TravelDetailView detailView = new TravelDetailView(getActivity());
        detailView.setPresenter(presenter, TravelDetailFragment.this);
        detailView.bindTravelDetail(travelDetail, hasOperate, offlineOperation);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        travelListContainer.addView(detailView, new LinearLayout.LayoutParams(-1, -2));
    }

    /** The cancel flow of the order: its cancel info first, then the confirm steps. */
    @Override
    public void showCancelPage() {
        // Uses the oid read from the arguments, which is null if none were given.
        OrderServingRequests.queryOrderStatus(getActivity(), oid);
    }

    @Override
    public void showNetworkError() {
        if (!isViewAdded()) {
            return;
        }
        ToastService.getInstance().showToast(R.string.travel_detail_networks_error);
    }

    private void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_canceled_by_driver");
        filter.addAction("action_order_cancel_by_passenger");
        filter.addAction("action_request_modify_destination");
        filter.addAction("action_serial_view_show");
        filter.addAction("action_serial_received_view_show");
        // Only these five actions are forwarded; other broadcasts never reach orderReceiver.
        BroadcastHelper.registerReceiver(orderReceiver, filter);
    }

    private void unregisterOrderReceiver() {
        BroadcastHelper.unregisterReceiver(orderReceiver);
    }

    // Forwards the order broadcasts to the presenter.
    private final BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while no presenter is set are dropped.
            if (presenter != null) {
                presenter.onReceive(intent);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any result with RESULT_OK closes the page, other result
        // codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            closePage();
        }
    }

    /**
     * Click handler for one operation button, built with that operation, the presenter and the
     * order id.
     */
    public static class OperationClickListener implements View.OnClickListener {
        NTripInfoResponse.Operation operation;
        TravelDetailContract.Presenter presenter;
        String oid;

        public OperationClickListener(NTripInfoResponse.Operation operation, TravelDetailContract.Presenter presenter, String oid) {
            this.operation = operation;
            this.presenter = presenter;
            this.oid = oid;
        }

        @Override
        public void onClick(View v) {
            // Built with a null presenter or operation, the click does nothing.
            if (presenter == null || operation == null) {
                return;
            }
            if (!operation.disabled) {
                presenter.handleOperation(operation, oid);
            } else {
                // A disabled operation is never handled; it only toasts its disabledTips, and
                // stays silent when the tips are empty.
                if (!TextUtil.isEmpty((CharSequence) operation.disabledTips)) {
                    ToastService.getInstance().showToast(operation.disabledTips);
                }
            }
        }
    }
}
