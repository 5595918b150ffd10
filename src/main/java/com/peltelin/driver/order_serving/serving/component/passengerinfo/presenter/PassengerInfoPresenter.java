/*
 * Drives the passenger info panel of an order in service. It reads the current order from
 * OrderCache and fills the view with the trip status text, address, cancel button and IM contact
 * control, then shows and speaks message box entries. MsgBoxModel pushes new boxes through
 * NewMsgBoxListener into playTts and refreshStatusView, while fetchMessages routes requested boxes
 * through StatusRefreshListener into refreshStatusView only. A local broadcast receiver sets the
 * type field that picks which message box to request, and it triggers the refreshes. The receiver
 * is registered in onCreate and removed in onDestroy. refreshImControl relies on the orderInfo
 * field that refreshBottomBar stores, so it must run after it.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceApi;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderServingContract;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoViewApi;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.MsgBoxModel;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OrderServingRequests;
import com.peltelin.driver.order_serving.serving.util.ServingRouter;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil2;

public class PassengerInfoPresenter extends IPresenter<PassengerInfoViewApi> implements OrderServingContract {
    static final String TAG = "BottomBarPresenter";
    /**
     * Request types for message boxes: 1 is used at start and after an order status change, and 2
     * after billing ends successfully.
     */
    private static final int STATUS_ORDER_CHANGED = 1;
    private static final int STATUS_WAITING = 2;

    private static final int TYPE_STAYED_TOO_LONG = 15;   // 在终点距离阈值范围内停留超过指定时长
    private static final int TYPE_DISTANCE_EXCEEDED = 16; // 与终点的距离超过阈值

    /**
     * The order last shown by updateOrderView. It stays null until a trip status of 1, 2 or 4 has
     * been shown, and the IM and phone actions return early while it is null.
     */
    private NOrderInfo orderInfo;
    /**
     * The request type sent with every message box request. The broadcast receiver rewrites it,
     * and each value stays in force until the next broadcast changes it.
     */
    int type = STATUS_ORDER_CHANGED;
    private BottomBarInfo bottomBarInfo;
    /**
     * Owned by this presenter: it is initialised with the new-message listener in onCreate and
     * released in onDestroy.
     */
    private MsgBoxModel msgBoxModel = new MsgBoxModel();
    private final SubPassengerInfoPresenter subPresenter;

    public PassengerInfoPresenter(Context context) {
        super(context);
        subPresenter = new SubPassengerInfoPresenter(context);
    }

    /**
     * 当前行程需要进行IM连接
     */
    @Override
    protected void onResume() {
        // The session is prepared from the cached current order, so nothing happens while the
        // cache is empty.
        NOrderInfo cardOrderInfo = OrderCache.getInstance().getCurrentOrder();
        if (cardOrderInfo != null) {
            IMServiceApi.getInstance().prepareSession(cardOrderInfo);
        }
    }

    /**
     * Requests the message box for the current type and order without a result listener. It does
     * nothing when reading the cache throws or when no order is cached.
     */
    final void refreshStatus() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderCache.getInstance().getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (orderInfo == null) return;
        msgBoxModel.requestMsgBox(type, orderInfo.mOrderId);
    }

    /**
     * Makes the same request as refreshStatus but passes a StatusRefreshListener, so the returned
     * box goes to refreshStatusView and is never spoken.
     */
    final void fetchMessages() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderCache.getInstance().getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (orderInfo == null) return;
        Log.d("GGGGGG", "===============getmsg=======");
        msgBoxModel.requestMsgBox(type, orderInfo.mOrderId, new StatusRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver and the listener are set up before the first refresh. refreshBottomBar must
        // come before refreshImControl because refreshImControl reads the orderInfo field that
        // refreshBottomBar stores.
        mView.setPresenter(this);
        registerReceiver();
        initMsgBoxModel();
        refreshBottomBar();
        refreshImControl();

        subPresenter.onCreatePage();
    }

    @Override
    protected void onDestroy() {
        mView.destroy();
        // Unregisters the receiver from registerReceiver so that broadcasts stop reaching a
        // destroyed view.
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).unregisterReceiver(receiver);
        msgBoxModel.release();
        subPresenter.onDestroyPage();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_pre_changed");
        filter.addAction("action_order_status_changed");
        filter.addAction("action_end_charge_success");
        filter.addAction("action_cancel_trip");
        filter.addAction("action_destination_modified_by_passenger");
        filter.addAction("action_end_charge_behavior_timeout");
        LocalBroadcastManager.getInstance(DriverApplication.getApplication()).registerReceiver(receiver, filter);
    }

    private void initMsgBoxModel() {
        msgBoxModel.init();
        msgBoxModel.setOnNewMsgListener(new NewMsgBoxListener(this));
    }

    /**
     * The last box spoken and the last box shown are tracked apart, so a box can update the view
     * even when its scene was just spoken, and the other way round.
     */
    private MsgBoxData.GetMsgBox lastTtsBox;
    private MsgBoxData.GetMsgBox lastStatusBox;

    void playTts(MsgBoxData.GetMsgBox msg) {
        if (!shouldPlay(msg)) {
            return;
        }
        // The box is remembered before its broadcast type is checked, so a box of type 1 that
        // speaks nothing still blocks a following box of the same scene. Only back-to-back repeats
        // are dropped: scenes 7, 8, 7 are all played, while 7, 7 plays once.
        lastTtsBox = msg;
        ApiLogger.getInstance().debug("StatusBarPresenter playTTS");
        ApiLogger.getInstance().trace("StatusBarPresenter playTTS");
        playByType(msg);
    }

    private boolean shouldPlay(MsgBoxData.GetMsgBox msg) {
        if (msg == null) {
            return false;
        }
        return !isSameScene(msg, lastTtsBox);
    }

    private boolean isSameScene(MsgBoxData.GetMsgBox msg1, MsgBoxData.GetMsgBox msg2) {
        // Two boxes match only when both are non-null and share a sceneId, so a null previous box
        // never matches.
        return msg1 != null && msg2 != null && msg1.sceneId == msg2.sceneId;
    }

    private void playByType(MsgBoxData.GetMsgBox msg) {
        if (msg == null) {
            return;
        }
        // Type 0 speaks the tts text, type 2 plays the voice URL, and any other type plays
        // nothing.
        switch (msg.broadcast_type) {
            case 0:
                playTtsText(msg);
                break;
            case 2:
                playVoiceUrl(msg);
                break;
            default:
                break;
        }
    }

    private void playTtsText(MsgBoxData.GetMsgBox msg) {
        // A missing statistics_content sends an empty event id and empty params instead of
        // dereferencing null.
        SpeechService.getInstance().speak(msg.tts, 3,
                msg.statistics_content == null ? "" : msg.statistics_content.msg_event_id,
                msg.statistics_content == null ? "" : msg.statistics_content.statis_params);
    }

    private void playVoiceUrl(MsgBoxData.GetMsgBox msg) {
        SpeechService.getInstance().playUrl(msg.voiceUrl, 3,
                msg.statistics_content == null ? "" : msg.statistics_content.msg_event_id,
                msg.statistics_content == null ? "" : msg.statistics_content.statis_params);
    }


    final void refreshStatusView(MsgBoxData.GetMsgBox msg) {
        if (!isNewerStatus(msg)) {
            return;
        }
        // lastStatusBox is recorded only for a box that passed isNewerStatus, so a rejected box
        // does not affect the next check.
        lastStatusBox = msg;
        ApiLogger.getInstance().debug("StatusBarPresenter refreshStatusView");
        ApiLogger.getInstance().trace("StatusBarPresenter refreshStatusView");
        mView.setTagsAndMsg(msg.tagEntity, StringUtils.formatText(msg.text, true));
    }

    private boolean isNewerStatus(MsgBoxData.GetMsgBox msg) {
        if (msg == null) {
            return false;
        }
        NOrderInfo curOrder;
        try {
            curOrder = OrderCache.getInstance().getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A box whose status is lower than the order's current status is stale, for example 2
        // against 4, and is dropped; so is one that comes after the order has left the cache.
        if (curOrder == null || msg.status < curOrder.mStatus) {
            return false;
        }
        // A box whose status is equal to or above the order's status goes on to the scene check
        // against the last shown box.
        return !isSameScene(msg, lastStatusBox);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            ApiLogger.getInstance().info(TAG, "广播action：" + action);
            if (StringUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "action_order_status_changed": {
                    // A status change hides the message text, resets the request type to 1 and
                    // fetches a box with the listener that updates the view. It then rebuilds the
                    // bottom bar before the IM control, which needs the order that the bottom bar
                    // stores.
                    mView.setMsgBoxTextVisibility(false);
                    PassengerInfoPresenter.this.type = STATUS_ORDER_CHANGED;
                    PassengerInfoPresenter.this.fetchMessages();
                    refreshBottomBar();
                    refreshImControl();
                    ApiLogger.getInstance().debug(TAG + " --->>>BroadcastReceiver : action = action_order_status_changed");
                    break;
                }
                case "action_cancel_trip": {
                    // The extra may be missing or empty, in which case cancelOrder falls back to
                    // the cached order.
                    cancelOrder(intent.getStringExtra("current_oid"));
                    break;
                }
                case "action_destination_modified_by_passenger": {
                    ModifyDestinationResultModel resultModel = ModifyDestinationHelper.parseResultModel(intent);
                    // Only an accepted change updates the shown address. A null result or a
                    // refused change keeps the current address.
                    if (resultModel != null && resultModel.isAccept) {
                        mView.setToAddress(resultModel.toAddress);
                    }
                    break;
                }
                case "action_order_status_pre_changed": {
                    mView.setNaving(false);
                    break;
                }
                case "action_end_charge_behavior_timeout": {
                    // Behavior 1 asks for type 15 and behavior 2 for type 16. Any other value,
                    // including the default 3 when the extra is missing, leaves type unchanged and
                    // requests nothing.
                    int behavior = intent.getIntExtra("behavior", 3);
                    ApiLogger.getInstance().info(TAG, "上报：behaviorEnum" + behavior);
                    if (behavior == 1) {
                        PassengerInfoPresenter.this.type = TYPE_STAYED_TOO_LONG;
                        ApiLogger.getInstance().info(TAG, "在订单终点的距离阈值范围内连续停留了指定时长，未结束计费，type=" + PassengerInfoPresenter.this.type);
                        refreshStatus();
                    } else if (behavior == 2) {
                        PassengerInfoPresenter.this.type = TYPE_DISTANCE_EXCEEDED;
                        ApiLogger.getInstance().info(TAG, "与订单终点的距离超过了阈值，未结束计费，type=" + PassengerInfoPresenter.this.type);
                        refreshStatus();
                    }
                    break;
                }
                case "action_end_charge_success": {
                    // type stays 2 after this until another broadcast sets it, so later
                    // refreshStatus calls keep asking with 2.
                    type = STATUS_WAITING;
                    refreshStatus();
                    break;
                }
                default:
                    break;
            }
        }
    };

    final void refreshBottomBar() {
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderCache.getInstance().getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (orderInfo == null) return;
        // A fresh BottomBarInfo is built on each call, with only enabled and statusText set.
        BottomBarInfo bottomBarInfo = new BottomBarInfo();
        bottomBarInfo.enabled = true;

        BottomBarInfo result = bindStatusText(bottomBarInfo, orderInfo);
        // A trip status other than 1, 2 or 4 stops here, leaving the view, the orderInfo field and
        // the late control untouched.
        if (result == null) return;
        updateOrderView(orderInfo, result);

        mView.setLateControl(orderInfo.lateControl);
    }

    private BottomBarInfo bindStatusText(BottomBarInfo bottomBarInfo, NOrderInfo orderInfo) {
        // Statuses 1, 2 and 4 each pick a status string resource; any other status returns null.
        switch (orderInfo.getTripStatus()) {
            case 1: {
                bottomBarInfo.statusText = StringUtils.getString(mContext, R.string.trip_status_get_psnger_txt);
                break;
            }
            case 2: {
                bottomBarInfo.statusText = StringUtils.getString(mContext, R.string.trip_status_wait_psnger_txt);
                break;
            }
            case 4: {
                bottomBarInfo.statusText = StringUtils.getString(mContext, R.string.trip_status_send_psnger_txt);
                break;
            }
            default: {
                return null;
            }
        }

        return bottomBarInfo;
    }

    private void updateOrderView(NOrderInfo orderInfo, BottomBarInfo bottomBarInfo) {
        // Stores the order that refreshImControl, refreshImSession and callPassenger read.
        PassengerInfoPresenter.this.orderInfo = orderInfo;

        if (orderInfo != null) {
            ApiLogger.getInstance().debug(TAG, orderInfo.getTripStatus() + "");
            // Statuses 1 and 2 show the pickup address, any flow-free tag and the cancel button.
            // Status 4 shows the destination and hides the cancel button.
            switch (orderInfo.getTripStatus()) {
                case 1:
                case 2:
                    mView.setToAddress(orderInfo.mFromAddr);
                    if (orderInfo.tagInfo != null) {
                        mView.showFlowFree(orderInfo.tagInfo.icon,
                                orderInfo.tagInfo.text, orderInfo.tagInfo.expireTime);
                    }
                    mView.setCancelBtnVisibility(View.VISIBLE);
                    break;
                case 4:
                    mView.setToAddress(orderInfo.mToAddr);
                    mView.setCancelBtnVisibility(View.GONE);
                    break;
            }
        }

        if (bottomBarInfo == null) return;
        mView.hideFlowFree(bottomBarInfo.iconUrl, bottomBarInfo.tagText, bottomBarInfo.tagExpireTime);
        if (!StringUtils.isEmpty(bottomBarInfo.statusText)) {
            mView.setTripStatus(bottomBarInfo.statusText);
        }


        // 有序列单时通知展示序列单视图
        NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        // The serial order id is read from the cache again, not from the order passed in. The view
        // is told to show it only when that id is non-empty.
        if (info != null && !TextUtils.isEmpty(info.serialOid)) {
            String serialOid = info.serialOid;
            BroadcastHelper.send("action_serial_received_view_show",
                    it -> it.putExtra("param_serial_strive_oid", serialOid));
        }
    }

    final void refreshImControl() {
        if (orderInfo == null) return;
        IMServiceProvider.ContactBtnControlInfo im;
        // Without IM support, a fixed control info is shown and no session id is set. With IM
        // support, the order's own control info is used, and its session id is pushed to the view
        // before that.
        if (!IMServiceApi.getInstance().isIMSupported()) {
            im = new IMServiceProvider.ContactBtnControlInfo(3);
        } else {
            im = orderInfo.imControlInfo;
            refreshImSession();
        }
        mView.setContactBtnControl(im);
    }

    private void refreshImSession() {
        if (orderInfo != null) {
            mView.setIMSessionId(IMServiceApi.getInstance().getSessionId(orderInfo));
        }
    }

    public void callPassenger() {
        if (orderInfo == null) {
            return;
        }
        ApiLogger.getInstance().trace("PassengerInfoPresenter tel call:  " + orderInfo.mOrderId);
        // mContext must be an Activity here, otherwise the cast throws ClassCastException.
        ServingRouter.getInstance().launch((Activity) mContext, orderInfo.mOrderId);
    }

    public void contactPassenger() {
        // Reads the cached order rather than the orderInfo field, so it works even before any trip
        // status has been shown.
        NOrderInfo curOrder = OrderCache.getInstance().getCurrentOrder();
        if (curOrder == null) {
            return;
        }
        //判断是否支持IM
        if (!IMServiceApi.getInstance().isIMSupported()) {
            //不支持IM弹窗
            DialogService.getInstance()
                    .showDialog(mContext, new DialogServiceProvider.DialogInfo.Builder()
                            .setTitle(mContext.getString(R.string.driver_sdk_donot_im_msg))
                            .setMessage(mContext.getString(R.string.driver_sdk_donot_call_tips))
                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(mContext.getString(R.string.i_know))
                                    .setDismissOnClick(true)
                                    .build()).build());
            return;
        }
        IMServiceApi.getInstance().openChat(mContext, curOrder);
    }

    public void cancelOrder(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            try {
                // When the id is null and no order is cached, the dereference throws and is
                // caught. orderId then stays null, which leads to the toast below.
                orderId = OrderCache.getInstance().getCurrentOrder().mOrderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (orderId != null) {
            OrderServingRequests.queryOrderStatus(mContext, orderId);
        } else {
            ToastUtil2.show(R.string.disable_cancel_order);
        }
    }

    public void bindSubView(SubPassengerInfoView view) {
        // Hands the sub view to the sub presenter, whose page lifecycle follows onCreate and
        // onDestroy.
        subPresenter.setView(view);
    }
}
