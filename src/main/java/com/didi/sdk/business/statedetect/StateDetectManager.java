/*
 * Singleton that runs a driver state check. It sends one network request, times out after twenty
 * seconds and announces progress through local broadcasts. start() cancels any pending timeout,
 * sends the request with a ResultCallback, schedules the timeout task and broadcasts the begin
 * action. The callback stores its answer in currentResult, then broadcasts the result action.
 * Results always start from a default item list read from server config, so the screen shows the
 * same rows even when the server omits some of them.
 */
package com.didi.sdk.business.statedetect;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.business.statedetect.request.StateDetectRequest;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public final class StateDetectManager {

    /**
     * 开始执行检测
     */
    public static final String ACTION_BEGIN = "ride.intent.action.detect.begin";

    /**
     * 检测超时，检测失败
     */
    public static final String ACTION_TIMEOUT = "ride.intent.action.detect.timeout";
    /**
     * 检测完成，数据返回
     */
    public static final String ACTION_RESULT = "ride.intent.action.detect.result";

    /**
     * 20 * 1000 = 20000 ms, so the timeout task runs twenty seconds after start() unless
     * cancelTimeout removes it first.
     */
    private static final long TIMEOUT_MS = 20 * 1000L;

    /**
     * A single runnable instance per manager, so cancelTimeout removes exactly what
     * scheduleTimeout posted.
     */
    private final Runnable timeoutRunnable = new TimeoutTask(this);

    /**
     * An empty result whose data is null until a callback replaces it.
     */
    StateDetectResult currentResult;

    // 是否已取消
    boolean cancelled;

    /**
     * Built once in the constructor, so it keeps the config item names read at that moment.
     */
    private final StateDetectResult defaultResult;

    /**
     * Shared instance; a failed request assigns this same object to currentResult.
     */
    final StateDetectResult errorResult;

    private StateDetectManager() {
        currentResult = new StateDetectResult();
        cancelled = false;
        defaultResult = buildDefaultResult();
        errorResult = buildErrorResult();
    }

    /**
     * Reads config keys check_driver_status_item_0 to _9 in order and stops at the first empty
     * name. With _0 and _1 set and _2 empty, any _3 is ignored and two items result. Each item's
     * key is the config key, which mergeWithDefault later matches against server items.
     */
    private StateDetectResult buildDefaultResult() {
        StateDetectResult result = new StateDetectResult();
        StateDetectResult.Data data = new StateDetectResult.Data();

        for (int i = 0; i < 10; i++) {
            String name = ConfigService.getInstance().getServerConfig().getString("check_driver_status_item_" + i);
            if (TextUtil.isEmpty(name)) {
                break;
            }

            StateDetectResult.Item dataItem = new StateDetectResult.Item();
            dataItem.mName = name;
            dataItem.mKey = "check_driver_status_item_" + i;

            data.mSubItems.add(dataItem);
        }

        // The fallback network item guarantees at least one item, which the get(0) calls in this
        // class rely on.
        if (data.mSubItems.size() == 0) {
            // 当没有配置的时候，默认加上一个网络检测项
            StateDetectResult.Item dataItem = new StateDetectResult.Item();
            dataItem.mName = AppContextService.getInstance().getContext().getString(R.string.state_detect_network);
            dataItem.mKey = "check_driver_status_item_0";

            data.mSubItems.add(dataItem);
        }
        result.mData = data;

        return result;
    }

    /**
     * Takes a fresh default list and marks the overall status and the first item as errors. It
     * then adds a network detail line under that first item.
     */
    private StateDetectResult buildErrorResult() {
        StateDetectResult result = buildDefaultResult();
        result.mData.mStatus = StateDetectResult.Item.STATUS_ERROR;
        result.mData.mSummary = AppContextService.getInstance().getContext()
                .getString(R.string.state_detect_default_error_summary);

        result.mData.mSubItems.get(0).mStatus = StateDetectResult.Item.STATUS_ERROR;

        StateDetectResult.Detail detail = new StateDetectResult.Detail();
        detail.mContent =
                AppContextService.getInstance().getContext().getString(R.string.state_detect_default_network_content);
        result.mData.mSubItems.get(0).mDetails.add(detail);

        return result;
    }

    /**
     * 服务端可能有部分状态没有返回，因此需要和默认数据合并在一起
     * @param result 网络返回数据
     * @return 完善了的数据
     */
    final StateDetectResult mergeWithDefault(StateDetectResult result) {
        // A missing response or missing data gives a freshly built error result, not the shared
        // errorResult instance.
        if (result == null || result.mData == null) {
            return buildErrorResult();
        }

        // A fresh default copy is used because merging writes into the items, and writing into
        // defaultResult would change it for every later call.
        StateDetectResult mergedResult = buildDefaultResult();

        // 全局状态以服务端给的为准
        mergedResult.mData.mStatus = result.mData.mStatus;
        mergedResult.mData.mSummary = result.mData.mSummary;

        // An empty summary is replaced according to status. Only STATUS_OK gets the normal text;
        // error, warning and the unset value -1 all get the error text.
        if (TextUtil.isEmpty(mergedResult.mData.mSummary)) {
            if (mergedResult.mData.mStatus == StateDetectResult.Item.STATUS_OK) {
                mergedResult.mData.mSummary =
                        AppContextService.getInstance().getContext().getString(R.string.state_detect_default_normal_summary);
            } else {
                mergedResult.mData.mSummary =
                        AppContextService.getInstance().getContext().getString(R.string.state_detect_default_error_summary);
            }
        }
        // Each default item takes status, details and action info from the first server item with
        // an equal key. Server items whose keys are not in the default list are dropped. For
        // example, with defaults _0 and _1 and server items _1 and _5, item _1 is filled in, _5 is
        // ignored and _0 keeps status -1 with no details.
        if (result.mData.mSubItems != null && result.mData.mSubItems.size() > 0) {
            // 与服务端返回的数据匹配
            for (StateDetectResult.Item itemOfDefault : mergedResult.mData.mSubItems) {
                String key = itemOfDefault.mKey;
                if (TextUtil.isEmpty(key)) {
                    // 该项不做匹配，保持默认值
                    continue;
                }
                for (StateDetectResult.Item itemOfServer : result.mData.mSubItems) {
                    if (key.equals(itemOfServer.mKey)) {
                        // 匹配到了
                        itemOfDefault.mStatus = itemOfServer.mStatus;
                        itemOfDefault.mDetails = itemOfServer.mDetails;
                        itemOfDefault.mActionInfo = itemOfServer.mActionInfo;
                        break;
                    }
                }
            }
        } else {
            // With no server items, only the first item mirrors the overall status, and an error
            // gets the default network detail.
            if (mergedResult.mData.mStatus == StateDetectResult.Item.STATUS_OK) {
                mergedResult.mData.mSubItems.get(0).mStatus = StateDetectResult.Item.STATUS_OK;
            } else {
                mergedResult.mData.mSubItems.get(0).mStatus = StateDetectResult.Item.STATUS_ERROR;
                StateDetectResult.Detail detail = new StateDetectResult.Detail();
                detail.mContent = AppContextService.getInstance().getContext()
                        .getString(R.string.state_detect_default_network_content);
                mergedResult.mData.mSubItems.get(0).mDetails.add(detail);
            }
        }

        return mergedResult;
    }

    private static StateDetectManager instance;

    /**
     * Created lazily on first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized StateDetectManager getInstance() {
        if (instance == null) {
            instance = new StateDetectManager();
        }

        return instance;
    }

    public void start() {
        // Removing the previous timer first keeps an earlier run's timeout from firing during this
        // one.
        cancelTimeout();

        StateDetectRequest request = new StateDetectRequest();
        request.request(new ResultCallback(this));
        scheduleTimeout();
        broadcastBegin();
    }

    /**
     * Before any response this is an empty result with null data; after a failure it is the shared
     * errorResult.
     */
    public StateDetectResult getCurrentResult() {
        return currentResult;
    }

    public StateDetectResult getDefaultResult() {
        return defaultResult;
    }

    public StateDetectResult getErrorResult() {
        return errorResult;
    }

    /**************************** 超时处理机制 ******************************/

    private void scheduleTimeout() {
        // Clearing the flag lets ResultCallback accept the answer for this run.
        cancelled = false;
        Schedulers.executeDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    final void cancelTimeout() {
        Schedulers.cancel(timeoutRunnable);
    }

    private void broadcastBegin() {
        // The intent carries only the action; receivers read the data through getCurrentResult.
        Intent intent = new Intent(ACTION_BEGIN);
        LocalBroadcastManager.getInstance(AppContextService.getInstance().getContext())
                .sendBroadcast(intent);
    }

    final void broadcastTimeout() {
        Intent intent = new Intent(ACTION_TIMEOUT);
        LocalBroadcastManager.getInstance(AppContextService.getInstance().getContext())
                .sendBroadcast(intent);
    }

    final void broadcastResult() {
        Intent intent = new Intent(ACTION_RESULT);
        LocalBroadcastManager.getInstance(AppContextService.getInstance().getContext())
                .sendBroadcast(intent);
    }
}
