/*
 * Singleton that coordinates broadcast orders for the driver. Each incoming order is reported to
 * the dispatch server with a filter request, then deduplicated, tracked, cached and handed to the
 * puller. A pulled order goes either to top-speed processing or to a sound prompt followed by the
 * flavor-specific display. The constructor subscribes to the cache's live data, so that a
 * cancellation, strive result or strive failure arriving while a pull is running stops the puller
 * and clears the cache. The strive-time store is shared with the cache, and the cache is shared
 * with the puller and the top-speed processor.
 */
package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ToggleService;
import com.didichuxing.apollo.sdk.Toggle;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ForegroundStateService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.OrderMatcher;
import com.didi.sdk.business.api.broadorder.model.OrderInfo;
import com.didi.sdk.business.api.push.PushServiceProxy;
import com.didi.sdk.business.api.serving.ServingOrderFetcher;
import com.didi.sdk.business.broadorder.dedup.DedupChecker;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.broadorder.stats.BroadOrderTracker;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.DriverBroadcastOrderExtraInfo;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.tools.AudioFocusHelper;
import com.didi.sdk.foundation.tools.NotificationHelper;
import com.didi.sdk.business.view.DialogHelper;
import com.didi.sdk.tools.utils.app.AppStateUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.foundation.protobuf.BinaryMsg;
import com.didichuxing.apollo.sdk.IExperiment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class BroadOrderManager {

    private static final String TAG = "BroadOrderManager -> ";

    /**
     * Evaluated during class initialization, so AppInfoService must already be usable when this
     * class is first touched; the action is the package name plus a fixed suffix.
     */
    public static final String ACTION_STRIVE_SUCCESS
            = AppInfoService.getInstance().getPackageName() + ".action_strive_success";

    public static final String ACTION_SERIAL_VIEW_SHOW
            = "action_serial_view_show";

    public static final String PARAM_SERIAL_BROAD_ORDER = "param_serial_broad_order";

    /**
     * Created eagerly at class load; the constructor below registers observers that are never
     * removed, so there must be exactly one instance.
     */
    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 上一次抢单时间
     */
    private final StriveTimeStore striveTimeStore = new StriveTimeStore();

    /**
     * 过滤重复的广播订单
     */
    private final DedupChecker dedupChecker = new DedupChecker();

    /**
     * 广播订单缓存
     */
    final BroadOrderCache store = new BroadOrderCache(striveTimeStore);

    /**
     * 广播订单抓取
     */
    final BroadOrderPuller puller = new BroadOrderPuller(store, new OrderPullerListener(this));

    boolean striveStatus = true;

    /**
     * 顶速订单处理
     */
    private final TopSpeedOrderProcessor topSpeedProcessor = new TopSpeedOrderProcessor(store);

    private BroadOrderManager() {

        // Strive success goes to a dedicated observer; the three lambdas below only reset pulling
        // state.
        store.getStriveSucceedLiveData().observeForever(new StriveResultObserver(this));

        // 收到取消、抢单结果或抢单失败时，若正在抓单则重置抓单并清空缓存
        store.getCanceledPushLiveData().observeForever(cancelled -> {
            // Nothing happens unless a pull is in progress, so a cancellation received while idle
            // leaves the cached order in place.
            if (null != cancelled && puller.isPulling()) {
                ApiLogger.getInstance().info(TAG,
                        "LiveResultOrderCanceledFromPush received && is pulling order"
                                + "-> reset puller && clear cache");
                // The puller is stopped before the cache is cleared, so no pull result can be
                // written into the emptied cache.
                puller.stop();
                store.clear();
            }
        });

        store.getStriveOrderedLiveData().observeForever(result -> {
            if (null != result && puller.isPulling()) {
                ApiLogger.getInstance().info(TAG,
                        "LiveResultOrderStrived received && is pulling order"
                                + "-> reset puller && clear cache");
                puller.stop();
                store.clear();
            }

        });

        store.getStriveFailedLiveData().observeForever(result -> {
            if (null != result && puller.isPulling()) {
                ApiLogger.getInstance().info(TAG,
                        "LiveResultStrivedFailed received && is pulling order"
                                + "-> reset puller && clear cache");
                puller.stop();
                store.clear();
            }
        });

        // Foreground and background changes of the whole app are reported to AppStateListener for
        // the life of the process.
        ForegroundStateService.getInstance()
                .addListener(new AppStateListener());

    }

    /**
     * 是否缓存里有广播订单
     */
    public boolean hasOrder() {
        return store.getOrder() != null;
    }

    /**
     * 是否已经抓单成功，但未抢单
     */
    public boolean hasPendingOrder() {
        // True when an order sits in the cache and no pull is running, for example after a pull
        // finished successfully and the order is waiting to be striven.
        return hasOrder() && !puller.isPulling();
    }

    /**
     * 上一次抢单时间
     */
    public long getLastStriveTime() {
        return striveTimeStore.getStriveTime();
    }

    /**
     * 判断该页面是否接收广播订单
     */
    public boolean canShowOnActivity(final Activity activity) {
        // With no activity to check, the order is accepted.
        if (null == activity) {
            return true;
        }

        // An activity that implements OrderMatcher decides for itself, and any annotation on it is
        // then ignored.
        if (activity instanceof OrderMatcher) {
            return ((OrderMatcher) activity).matches();
        }

        if (activity.getClass()
                .isAnnotationPresent(BroadOrderServiceProvider.OrderFilterAnnotation.class)) {
            BroadOrderServiceProvider.OrderFilterAnnotation annotation =
                    activity.getClass()
                            .getAnnotation(BroadOrderServiceProvider.OrderFilterAnnotation.class);
            // Only the DISCARD policy rejects; any other annotation value accepts the order.
            return BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD
                    != annotation.value();
        }

        return true;
    }

    /**
     * 发送广播单过滤请求
     */
    public BigInteger sendFilterRequest(final OrderInfo orderInfo, final int type) {
        // Returns null, with nothing sent, for a missing order, a missing order id or no login
        // token; otherwise it returns whatever PushServiceProxy.sendBytes returns.
        if (null == orderInfo || TextUtil.isEmpty(orderInfo.getOrderId())) {
            return null;
        }

        // The id is known to be non-empty here; the check below matters mainly for the token,
        // which is null when logged out.
        String oid = orderInfo.getOrderId();
        // The session state is checked before the token is read.
        String token = LoginService.getInstance().isLoggedIn() ? LoginService.getInstance().getToken() : null;

        /**
         * oid 或者 token 为空的情况下，不发送这个请求
         */
        if (TextUtil.isEmpty(oid) || TextUtil.isEmpty(token)) {
            return null;
        }

        DriverFilterOrderReq.LastFilter.Builder lastFilterBuilder
                = new DriverFilterOrderReq.LastFilter.Builder();

        lastFilterBuilder.order_id(oid);
        lastFilterBuilder.filter_type(type);
        // The order's duration is reported as broadcast_type and its sort index as history_num.
        lastFilterBuilder.broadcast_type(orderInfo.getDuration());
        lastFilterBuilder.history_num(orderInfo.getSortIndex());

        // The current page is the top activity's local class name, or an empty string when there
        // is no top activity.
        final Activity activity = AppContextService.getInstance().getTopActivity();
        if (activity != null) {
            lastFilterBuilder.current_page(activity.getLocalClassName());
        } else {
            lastFilterBuilder.current_page("");
        }
        ApiLogger.getInstance().info("Order Filter type:" + type + ":" + oid + ":" + lastFilterBuilder.current_page);
        // The extra info is built with no fields set, and its serialized bytes are attached as
        // send_info.
        DriverBroadcastOrderExtraInfo.Builder extra
                = new DriverBroadcastOrderExtraInfo.Builder();
        DriverBroadcastOrderExtraInfo extraInfo = extra.build();
        byte[] extraByte = extraInfo.toByteArray();
        lastFilterBuilder.send_info(ByteString.of(extraByte, 0, extraByte.length));

        DriverFilterOrderReq.Builder builder = new DriverFilterOrderReq.Builder();
        // The phone is always sent empty; the login token identifies the driver.
        builder.phone("");
        builder.token(token);
        builder.push_token(orderInfo.getPushToken());
        builder.lastFilter(lastFilterBuilder.build());

        // 封包
        DriverFilterOrderReq req = builder.build();
        // The request bytes are wrapped in a BinaryMsg envelope tagged with the driver-filter
        // dispatch message type.
        BinaryMsg.Builder mb = new BinaryMsg.Builder();
        byte[] b = req.toByteArray();
        mb.payload(ByteString.of(b, 0, b.length));
        mb.type(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue());
        b = mb.build().toByteArray();

        if (null != b) {
            // Sent as a dispatch request that expects no response; the value returned is whatever
            // PushServiceProxy.sendBytes gives back.
            int binaryMsgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            final PushServiceProxy client = PushServiceProxy.getInstance();
            return client.sendBytes(binaryMsgType, b);
        }

        return null;
    }

    public BroadOrderCache getOrderCache() {
        return store;
    }

    final void notifyOrderPullSucceed(BroadOrder order) {
        ApiLogger.getInstance().info(TAG,
                "notifyOrderPullSucceed oid = " + (null != order ? order.getOid() : null));
        // Pulled orders take the same display path as orders passed in directly; a null order is
        // logged and dropped there.
        processBroadOrderToBeShown(order);
    }

    void processBroadOrderToBeShown(BroadOrder order) {
        if (order == null) {
            ApiLogger.getInstance().info(TAG,
                    "processBroadOrderToBeShown canceled. order is null");
            return;
        }

        // Top-speed orders skip audio-focus handling, dialog dismissal and the sound prompt.
        if (order.isTopSpeed()) {
            ApiLogger.getInstance().info(TAG,
                    "processOrderToBeShown -> TopSpeedOrderProcessor.processOrderToServing");
            topSpeedProcessor.processOrderToServing(order);
        } else {
            // Audio focus is released and all dialogs are dismissed before the prompt plays, so
            // the broadcast order is presented without competing sound or dialogs.
            AudioFocusHelper.getInstance().abandonAudioFocus();

            DialogHelper.getInstance().dismissAll();

            ApiLogger.getInstance().info(TAG,
                    "processOrderToBeShown -> FlavorBroadOrderManager.processBroadOrderToBeShown");
            int soundId;
            soundId = R.raw.grab_broadorder_accept_succeed;
            // A null order is passed, so only the sound and, when enabled in the background, the
            // guide text are played; the returned play token replaces the cache's pending token.
            int playToken = playGuideTtsAndShowNotification(null, soundId);
            store.replacePendingToken(playToken);

            FlavorBroadOrderManager.processBroadOrderToBeShown(order);
        }
    }

    public TopSpeedInfo parseTopSpeedInfo(Intent intent) {
        return topSpeedProcessor.parseTopSpeedInfo(intent);
    }

    public void pullOrder(OrderPullListener listener) {
        // Each call registers a new callback, so calling twice registers two callbacks for the
        // same listener.
        ServingOrderFetcher.getInstance()
                .register(new ServingOrderCallback(this, listener));
    }

    /**
     * 抓单结果回调
     */
    public interface OrderPullListener {
        void onPullFailed();
        void onPullSucceeded();

        /** After each pull, whatever its result. */
        default void onPullFinished() {
        }
    }

    /**
     * The filter request is sent before the duplicate check, so a repeated order is still reported
     * to the server.
     */
    public void onBroadOrderReceived(final BroadOrder order) {
        // 抓到广播单之后，立即发送广播单过滤消息
        sendFilterRequest(order,
                DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());

        // DedupChecker 过滤重复广播订单
        if (dedupChecker.isDuplicate(order)) {
            return;
        }
        // 统计推送的广播单
        BroadOrderTracker.track(order.getOid(), order.getSource());
        // The order is cached before the puller is told about it, so the puller can already find
        // it in the shared cache.
        store.setOrder(order);
        puller.onBroadOrderReceived(order);
    }

    /**
     * 播报 tts 和 状态栏通知提醒
     */
    public int playGuideTtsAndShowNotification(BroadOrder order, int guideTts) {
        // apollo 配置项
        Toggle toggle = ToggleService.getInstance().getToggle("hhdriver_broadorder_guide_tips");

        // A missing or disallowed toggle falls back to the plain sound prompt.
        if (null == toggle || !toggle.allow()) {
            ApiLogger.getInstance().info(TAG,
                          "cancel playGuideTtsAndShowNotification.(apollo disallow)");
            return playGuideTts(order, guideTts);
        }

        // 语音播报、状态栏通知 开启状态
        int tts = 0, notification = 0;
        IExperiment params = toggle.getExperiment();
        if (null != params) {
            // Only a parameter value of exactly 1 enables a channel; for example, tts = 2 counts
            // as off.
            tts = params.getParam("tts", 0) == 1 ? 1 : 0;
            notification = params.getParam("notification", 0) == 1 ? 1 : 0;
        }

        // With both channels off, the plain prompt is played.
        if (tts == 0 && notification == 0) {
            ApiLogger.getInstance().info(TAG,
                          "cancel playGuideTtsAndShowNotification.(apollo params disallow)");
            return playGuideTts(order, guideTts);
        }

        // Any exception in this block is logged, and the plain prompt is played after it, so the
        // caller always gets a play token.
        try {
            Context context = AppContextService.getInstance().getContext();

            // 判断当前是否在前台
            if (AppStateUtil.isAppForeground(context)) {
                ApiLogger.getInstance().info(TAG,
                              "cancel playGuideTtsAndShowNotification.(run on foreground)");
                // While the app is in the foreground, neither the notification nor the guide text
                // is used; they apply only in the background.
                return playGuideTts(order, guideTts);
            }

            AppInfoService appInfo = AppInfoService.getInstance();
            String appName = appInfo.getAppName();
            String pkg = appInfo.getPackageName();

            // 状态栏通知
            if (notification != 0) {

                ApiLogger.getInstance().info(TAG,
                              "playGuideTtsAndShowNotification -> show notification");

                String content = context.getString(R.string.broadorder_guide_notification, appName);

                // Action and category are both derived from the package name, and the flags let
                // the intent start or reset a task from outside an activity.
                Intent intent = new Intent(pkg + ".intent.action.notify")
                            .addCategory(pkg + ".intent.category.notify")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                NotificationHelper.Params config = new NotificationHelper.Params(content, true, 0
                            , 1, intent);
                // The id is the current time truncated to int, so successive notifications get
                // different ids and do not replace one another.
                NotificationHelper.notify((int) System.currentTimeMillis()
                              , NotificationHelper.buildNotification(config));
            }

            // 语音播报
            if (tts != 0) {

                ApiLogger.getInstance().info(TAG,
                              "playGuideTtsAndShowNotification -> play tts");

                // The list holds the sound id, then the guide text, then the order text when there
                // is an order; for example, mPlayTxt "A" with mExtraInfo "B" becomes "A B".
                List<Object> list = new ArrayList<>();

                list.add(guideTts);

                String guideTxt;
                guideTxt = context.getString(R.string.broadorder_guide_tts, appName);
                list.add(guideTxt);

                if (order != null) {
                    if (TextUtil.isEmpty(order.mExtraInfo)) {
                        list.add(order.mPlayTxt);
                    } else {
                        list.add(order.mPlayTxt + " " + order.mExtraInfo);
                    }
                }

                // The second argument, 3, is passed unchanged to SpeechService; playGuideTts passes
                // the same value.
                return SpeechService.getInstance().play(list, 3);
            }

            // Reached when only the notification channel is on; the plain prompt still plays after
            // the notification.
            return playGuideTts(order, guideTts);
        } catch (Exception e) {
            ApiLogger.getInstance().error(TAG, "Failed to playGuideTtsAndShowNotification", e);
        }

        // 若出现异常，保底调用播报方法
        return playGuideTts(order, guideTts);
    }

    /**
     * Plays the sound id, followed by the order's text when an order is given, appending
     * mExtraInfo after a space when it is non-empty; with a null order only the sound is queued.
     */
    public int playGuideTts(BroadOrder order, int guideTts) {
        List<Object> list = new ArrayList<>();
        list.add(guideTts);

        if (order != null) {
            if (TextUtil.isEmpty(order.mExtraInfo)) {
                list.add(order.mPlayTxt);
            } else {
                list.add(order.mPlayTxt + " " + order.mExtraInfo);
            }
        }
        return SpeechService.getInstance().play(list, 3);
    }
}
