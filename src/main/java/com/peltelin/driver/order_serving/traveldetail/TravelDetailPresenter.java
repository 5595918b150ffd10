/*
 * Drives the travel-detail page. loadTravelDetail fetches trip info, and TravelDetailCallback
 * stores the result in detailModel, which later order lookups for cancel operations and broadcast
 * handling read. A user operation either opens a page chosen by page_type or first shows an alert
 * dialog or toast, depending on the alert type. The shown dialog fragment is kept so onDestroy can
 * dismiss it, and broadcasts delivered through onReceive close the page when they concern an order
 * of the loaded trip.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.IMServiceApi;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OrderNavigator;
import com.didi.sdk.business.api.OrderStatusManager;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.tools.utils.FastClickUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.api.TripInfoApi;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.ServingRouter;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.model.TravelDetailModel;
import com.peltelin.driver.util.EventTracker;
import com.peltelin.driver.util.ReportUtil;

import java.util.List;

public class TravelDetailPresenter implements TravelDetailContract.Presenter {

    private static final String TAG = "TravelDetailPresenter -> ";

    final TravelDetailContract.View view;

    private android.app.Dialog dialogView;
    private DialogFragment dialogFragment;

    /**
     * Set only by TravelDetailCallback on a successful response and null until then, in which case
     * findOrderInfo and hasOrder find no order.
     */
    TravelDetailModel detailModel;

    public TravelDetailPresenter(TravelDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadTravelDetail(final String orderId) {
        // An empty order id has nothing to load, so the page closes without sending a request.
        if (TextUtil.isEmpty(orderId)) {
            view.closePage();
            return;
        }

        view.showLoading();

        // do request
        TripInfoApi api = new TripInfoApi();
        // The callback holds this presenter, writes detailModel back to it, and hides the loading
        // indicator shown above in both outcomes.
        api.fetchTripInfo(orderId, new TravelDetailCallback(this));
    }

    @Override
    public void handleOperation(final NTripInfoResponse.Operation operation, final String orderId) {
        // Repeated taps inside the FastClickUtil window are dropped so one operation is not
        // handled twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // Operations without an alert go straight to the page-type dispatch, and source 1 is
        // passed both here and in the dialog fallback below.
        if (!operation.hasAlert()) {
            handlePageType(operation, orderId, 1);
            return;
        }

        final NTripInfoResponse.OperationAlert alert = operation.alert;
        // The alert's tts text is spoken before any branching, so it plays whichever branch the
        // alert type then takes, including the toast branch.
        SpeechService.getInstance().speak(alert.tts);

        // Alert types 1 to 3 use a dialog, and if no dialog could be shown the operation runs as
        // if it had no alert. Any type outside 1 to 4 becomes a toast with the alert message, or a
        // generic disabled text when the message is empty.
        if (alert.type == 1 || alert.type == 2 || alert.type == 3) {
            if (!showAlertDialog(operation, orderId, alert)) {
                handlePageType(operation, orderId, 1);
            }
        } else if (alert.type == 4) {

        } else {
            if (!TextUtil.isEmpty(alert.msg)) {
                ToastService.getInstance().showToast(alert.msg);
            } else {
                ToastService.getInstance().showToast(R.string.msg_operation_disable);
            }
        }
    }

    /**
     * Maps operation.page_type to an action: 6 opens the cancel page, 10 broadcasts a trip cancel
     * only when orderId is in the loaded trip, 21 opens the order page, 9 reports the current
     * order status, and any other value shows a disabled-operation toast.
     */
    void handlePageType(NTripInfoResponse.Operation operation, String orderId, int source) {
        switch (operation.page_type) {
            case 6: {
                view.showCancelPage();
                break;
            }
            case 10: {
                // findOrderInfo depends on detailModel, so before a successful load case 10
                // neither logs, broadcasts nor tracks anything.
                NTripInfoResponse.OrderInfo info = findOrderInfo(orderId);
                if (info != null) {
                    ApiLogger.getInstance()
                            .info(TAG + "requestCancelOrderTips " + orderId);
                    sendCancelTripBroadcast(operation, orderId);
                    EventTracker.trackOrderCancelTips();
                }
                break;
            }
            case 21: {
                if (view != null) {
                    view.showOrderPage(orderId);
                }
                break;
            }
            case 9: {
                ReportUtil.report(OrderStatusManager.getInstance().getCurrentStatus());
                EventTracker.trackDisabledOperation();
                break;
            }
            default: {
                ToastService.getInstance().showToast(R.string.msg_operation_disable);
                break;
            }
        }
    }

    /**
     * Returns false only when DialogService yields no dialog. A destroyed or non-FragmentActivity
     * host returns true, so the caller neither shows a dialog nor falls back to handlePageType.
     */
    private boolean showAlertDialog(final NTripInfoResponse.Operation operation,
                                    final String oid,
                                    final NTripInfoResponse.OperationAlert alert) {
        final Activity activity = view.getActivity();
        if (ActivityUtil.isActivityDestroyed(activity)) {
            return true;
        }
        if (activity instanceof FragmentActivity) {
            // A server-supplied hook_info is used as is. Otherwise a two-button dialog is built
            // from the alert texts, with the submit click action set to 0 when submit_url is empty
            // and -1 otherwise.
            DialogServiceProvider.DialogInfo info = alert.hook_info;
            if (info == null) {
                info = new DialogServiceProvider.DialogInfo.Builder()
                        .setMessage(alert.msg)
                        .setType(1)
                        .setTheme(1)
                        .setGravity(1)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setEnabled(false)
                                .setText(alert.btn_cancel)
                                .setStyle(2)
                                .build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setEnabled(true)
                                .setText(alert.btn_submit)
                                .setStyle(1)
                                .setClickAction(TextUtil.isEmpty(alert.submit_url) ? 0 : -1)
                                .build())
                        .build();
            }

            // The callback is attached to whichever DialogInfo ends up being used, so both the
            // built and the server-supplied dialog carry OperationDialogCallback with this
            // operation and order id.
            info.btnClickCallback = new OperationDialogCallback(this, operation, oid, alert);
            // The returned fragment is kept so dismissDialogs can close it from onDestroy.
            dialogFragment = DialogService.getInstance().showDialog(activity, info);
            return dialogFragment != null;
        }
        return true;
    }

    /**
     * Each reference is cleared only when its dialog was showing or visible and has just been
     * dismissed.
     */
    private void dismissDialogs() {
        if (dialogView != null && dialogView.isShowing()) {
            dialogView.dismiss();
            dialogView = null;
        }
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    private void sendCancelTripBroadcast(final NTripInfoResponse.Operation operation,
                                         final String oid) {
        // The intent goes through LocalBroadcastManager on the application context, so only
        // receivers registered in this process for action_cancel_trip get the order id under
        // current_oid.
        Intent cancelIntent = new Intent("action_cancel_trip");
        cancelIntent.putExtra("current_oid", oid);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcast(cancelIntent);
    }

    private NTripInfoResponse.OrderInfo findOrderInfo(String orderId) {
        if (detailModel == null)
            return null;
        NTripInfoResponse.TravelDetail travelDetail = detailModel.getTravelDetail();
        if (travelDetail == null || travelDetail.order_list == null) {
            return null;
        }
        // Null entries and entries without order_detail are skipped, and the first entry whose oid
        // equals orderId exactly, case included, is returned.
        for (NTripInfoResponse.OrderInfo o : travelDetail.order_list) {
            if (o == null || o.order_detail == null) {
                continue;
            }
            if (TextUtils.equals(orderId, o.order_detail.oid)) {
                return o;
            }
        }
        return null;
    }

    @Override
    public void onReceive(final Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String orderId = null;
        // This switch only pulls params_oid for the two cancel actions, so orderId stays null for
        // every other action.
        switch (action) {
            case "action_order_canceled_by_driver":
            case "action_order_cancel_by_passenger": {
                orderId = intent.getStringExtra("params_oid");
                break;
            }
            default: {
                break;
            }
        }
        // Cancel actions fall through on purpose: they also read any modify-destination payload.
        // A cancel or modify-destination action closes the page only when the order is in this
        // trip.
        switch (action) {
            case "action_order_cancel_by_passenger":
            case "action_order_canceled_by_driver":
                handleOrderChanged(orderId);
                // fall through: a modify-destination payload may also be attached
            case "action_request_modify_destination": {
                // For a cancel action without a dataModel extra this yields null and only the
                // params_oid check above applies. When a dataModel is present, its oid replaces
                // orderId and is checked as well.
                RequestModifyDestinationModel modifyDestinationModel = (RequestModifyDestinationModel) intent.getSerializableExtra("dataModel");
                if (modifyDestinationModel != null) {
                    orderId = modifyDestinationModel.oid;
                    handleOrderChanged(orderId);
                }
                break;
            }
            // Both serial-view actions close this page whichever order they concern.
            case "action_serial_view_show":
            case "action_serial_received_view_show": {
                if (view != null) {
                    view.closePage();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Closes the page only when the order belongs to the loaded trip, and logs once on receipt and
     * again on closing.
     */
    private void handleOrderChanged(String orderId) {
        ApiLogger.getInstance().info("FragmentHolderBackStackImmediate = ========  received");
        if (hasOrder(orderId) && view != null) {
            ApiLogger.getInstance().info("FragmentHolderBackStackImmediate = ========  finish");
            view.closePage();
        }
    }

    @Override
    public void onDestroy() {
        dismissDialogs();
    }

    /**
     * Unlike findOrderInfo, this oid match ignores case. An empty id or a missing model returns
     * false, so order broadcasts that arrive before a load never close the page.
     */
    private boolean hasOrder(String orderId) {
        if (TextUtil.isEmpty(orderId) || detailModel == null)
            return false;
        NTripInfoResponse.TravelDetail response = detailModel.getTravelDetail();
        if (response != null) {
            List<NTripInfoResponse.OrderInfo> orders = response.order_list;
            if (orders != null) {
                for (NTripInfoResponse.OrderInfo info : orders) {
                    if (info != null && info.order_detail != null && orderId.equalsIgnoreCase(info.order_detail.oid))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void openServingPage(String orderId) {
        ServingRouter.getInstance().launch(view.getActivity(), orderId);
    }

    @Override
    public void showOrder(NOrderInfo travelOrderInfo) {
        OrderNavigator.getInstance().showOrder(view.getActivity(), travelOrderInfo);
    }

    /**
     * Looks the order up in OrderCache, not in detailModel, and an empty id returns null without
     * any lookup.
     */
    @Override
    public NOrderInfo getOrderInfo(final String orderId) {
        if (TextUtil.isEmpty(orderId)) {
            return null;
        }
        return OrderCache.getInstance().getOrder(orderId);
    }

    @Override
    public void openChat(NOrderInfo order) {
        IMServiceApi.getInstance().openChat(view.getActivity(), order);
    }

    @Override
    public void clearPendingOrder() {
        OrderNavigator.getInstance().clearPendingOrder();
    }
}
