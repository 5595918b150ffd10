/*
 * Shows and hides a floating view in a system window layer and limits how often the overlay
 * permission is asked for. createAdapter picks a subclass by SDK level, and the subclasses supply
 * the window type, the permission check and the permission request. show attaches one reused
 * FloatView with one reused LayoutParams, and the attached flag keeps add and remove from running
 * twice. Positions flow from FloatViewCallback into updateLocation and SaveLocationTask. The
 * request count and the last request time are stored under keys suffixed with the login uid, so
 * the limits persist across restarts.
 */
package com.didi.sdk.business.assistantwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.CrashReporter;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.AssistantWindowServiceProvider;
import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.assistantwindow.WindowStateMachine.OnStateChangeListener;
import com.didi.sdk.business.assistantwindow.WindowStateMachine.OnStateChangeListener.WindowState;
import com.didi.sdk.business.assistantwindow.FloatWindowDefaults;
import com.didi.sdk.business.assistantwindow.FloatWindowReporter;
import com.didi.sdk.business.assistantwindow.R;
import com.didi.sdk.foundation.tools.OverlayPermissionUtil;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * The adapter of the {@link FloatView}.
 */
public abstract class FloatWindowAdapter implements OnStateChangeListener {

    private static final String LOG_TAG = "FloatWindowAdapter -> ";
    /**
     * isUnderRequestLimit allows a request while requestCount is 0, 1 or 2.
     */
    private static final int MAX_REQUEST_COUNT = 3;
    /**
     * Equals 259200, the number of seconds in three days, and is compared with a difference of
     * getServerTime values, so it means three days only when that time is in seconds.
     */
    private static final long REQUEST_INTERVAL = 3 * 24 * 60 * 60L;

    protected final Context context;
    private final WindowManager windowManager;
    /**
     * Package-visible so FloatViewCallback can read and update the position.
     */
    final SaveLocationTask saveLocationTask;
    /**
     * Created lazily on the first show and then reused, so drag updates change the same object the
     * window manager holds.
     */
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    /**
     * The last state received from the state machine, kept while detached so that a newly shown
     * view starts in it.
     */
    @WindowState
    private int state = 0;

    /**
     * True only between a successful addView and hide; showFloatView, hide and isShowing rely on
     * it.
     */
    private boolean attached = false;

    private final StorageServiceProvider.Storage storage;
    // 权限弹窗请求次数
    private int requestCount;
    /**
     * Zero means no request has been recorded, which isRequestIntervalElapsed treats as allowed.
     */
    private long lastRequestTime;
    private static final String REQUEST_COUNT_KEY = "requestPermissionCount";
    private static final String REQUEST_TIME_KEY = "requestPermissionTime";

    /**
     * Keeps the application context rather than the caller's Activity; the counters are read with
     * the uid current at construction, while later writes use the uid current at write time.
     */
    FloatWindowAdapter(Context context, StorageServiceProvider.Storage storage) {
        this.context = context.getApplicationContext();
        this.storage = storage;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        saveLocationTask = new SaveLocationTask(storage);
        final String suffix = LoginService.getInstance().getUid();
        requestCount = storage.getInt(REQUEST_COUNT_KEY + suffix, 0);
        lastRequestTime = storage.getLong(REQUEST_TIME_KEY + suffix, 0L);
    }

    /**
     * SDK 26 and above gets the Oreo adapter, 23–25 the Marshmallow one, 19–22 the Overlay one and
     * 15–18 the Legacy one. Anything lower returns null, so callers must handle a null result.
     */
    public static FloatWindowAdapter createAdapter(Context context, StorageServiceProvider.Storage storage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new OreoFloatWindowAdapter(context, storage);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new MarshmallowFloatWindowAdapter(context, storage);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new OverlayFloatWindowAdapter(context, storage);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return new LegacyFloatWindowAdapter(context, storage);
        }
        return null;
    }

    public boolean isShowing() {
        // True only when all three hold: the view exists, it is VISIBLE, and addView has
        // succeeded.
        return floatView != null && floatView.getVisibility() == View.VISIBLE && attached;
    }

    public void show() {
        // Permission is checked on every call; without it nothing is shown and no dialog appears.
        if (canShowFloatWindow(context)) {
            // 显示悬浮窗
            showFloatView(context);
        }
    }

    private void showFloatView(Context context) {
        // Returns early because a second addView of the same view would make the window manager
        // throw.
        if (attached) {
            return;
        }
        // Created once and kept across hide and show cycles.
        if (floatView == null) {
            floatView = new FloatView(context, new FloatViewCallback(this));
        }
        // Applies the latest state before attaching, since onStateChanged updates the view only
        // while it is attached.
        floatView.setState(state);
        if (windowManager != null) {
            try {
                // hide leaves the view GONE, so it is made visible again before it is added.
                floatView.setVisibility(View.VISIBLE);
                windowManager.addView(floatView, createLayoutParams());
                // Set only after addView returns; if addView throws, the flag stays false and the
                // next show tries again.
                attached = true;
                FloatWindowReporter.reportShow(CrashReporter.getInstance()
                                .getPageName(AppContextService.getInstance().getTopActivity()),
                        floatView.getTitle());

                ApiLogger.getInstance().debug("FloatWindowAdapter -- > show floatView success!");
            } catch (Exception e) {
                ApiLogger.getInstance().info(
                        LOG_TAG + "Failed to attachToWindow. " + e.getLocalizedMessage()
                );
            }
        }
    }

    /**
     * Does nothing before the first show, because layoutParams is still null then. Failures are
     * logged rather than thrown.
     */
    void updateLocation(int x, int y) {
        if (windowManager == null || floatView == null || layoutParams == null) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception e) {
            ApiLogger.getInstance().error(LOG_TAG, LOG_TAG + "Failed to updateViewLayout. ", e);
        }
    }

    /**
     * 设置 WindowManager.LayoutParams 的属性 type。
     * @return type
     */
    protected abstract int getWindowType();

    /**
     * The first call fills the fixed fields and reads the size from floatView, which showFloatView
     * creates beforehand. Every call then resets x and y from the saved location, so the view
     * reappears where it was last left.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = getWindowType();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // NOT_FOCUSABLE leaves key input with the windows below, and NOT_TOUCH_MODAL passes
            // touches outside the view to the windows behind.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = floatView.getViewWidth();
            layoutParams.height = floatView.getViewHeight();
        }

        layoutParams.x = saveLocationTask.getX();
        layoutParams.y = saveLocationTask.getY();
        return layoutParams;
    }

    /**
     * If the activity is invalid, it returns without recording a time, showing a dialog or calling
     * the callback.
     */
    private void checkAndRequestPermission(FragmentActivity activity, boolean reject,
                                           final AssistantWindowServiceProvider.ShowCallback callback) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        // 已确认存在过一次权限请求
        recordRequestTime();

        // The time is recorded before the dialog appears, so the interval starts even if the user
        // cancels.
        showPermissionDialog(activity, reject,
                (v) -> onAllowClicked(callback, v),
                (v) -> onCancelClicked(callback, activity, v));
    }

    /**
     * Starts the platform-specific request; the outcome goes through PermissionResultCallback.
     */
    private void onAllowClicked(final AssistantWindowServiceProvider.ShowCallback callback, View v) {
        requestPermission(callback);
    }

    /**
     * Cancelling reports the window as hidden to the caller, if a callback was given.
     */
    private static void onCancelClicked(AssistantWindowServiceProvider.ShowCallback callback,
                                        FragmentActivity activity, View v) {
        if (callback != null) {
            callback.onHidden(activity);
        }
    }

    protected abstract void requestOverlayPermission(OverlayPermissionUtil.Callback callback);

    /**
     * 请求悬浮窗权限。
     */
    public void requestPermission(AssistantWindowServiceProvider.ShowCallback callback) {
        // Wraps this adapter and the caller's callback in a PermissionResultCallback before
        // delegating to the subclass.
        requestOverlayPermission(new PermissionResultCallback(this, callback));
    }

    public abstract boolean canShowFloatWindow(Context context);

    /** Shows the window again if it is not attached. */
    public void ensureVisible() {
        // Delegates to show; because showFloatView returns early when attached, repeated calls add
        // nothing.
        show();
    }

    /**
     * 隐藏 FloatView，调用 {@link FloatWindowAdapter#show()} 重新显示悬浮窗
     */
    public void hide() {
        // attached is cleared before removal, so even a failed removal leaves the adapter detached
        // and a later show calls addView again.
        if (!attached) {
            return;
        }
        attached = false;

        if (windowManager != null && floatView != null) {
            try {
                floatView.setVisibility(View.GONE);
                windowManager.removeViewImmediate(floatView);
            } catch (Exception e) {
                ApiLogger.getInstance().info(
                        LOG_TAG + "Failed to detachFromWindow. " + e.getLocalizedMessage()
                );
            }
        }
    }

    public void requestPermissionOrNotify() {
        requestPermissionOrNotify(false, null);
    }

    /**
     * 请求悬浮窗权限，注意：
     * 1、已有悬浮窗权限时直接回调结果
     * 2、上次权限请求距今不足3天，或已请求满3次，
     * 将会直接结束请求（reject 为 true 时不受此限制）。
     *
     * @param reject   true 时忽略次数与间隔限制，且不计入请求次数。
     * @param callback 请求悬浮窗权限的结果回调
     */
    public void requestPermissionOrNotify(boolean reject, AssistantWindowServiceProvider.ShowCallback callback) {
        // The top activity is used both for the permission check and for the dialog. The callback
        // gets onShown at once if permission is already held, and it is not called at all when the
        // limits block the request.
        FragmentActivity currAct = AppContextService.getInstance().getTopActivity();
        if (canShowFloatWindow(currAct)) {
            if (callback != null) {
                callback.onShown(currAct);
            }
            return;
        }
        if (reject || shouldRequestPermission()) {
            checkAndRequestPermission(currAct, reject, callback);
        }
    }

    /**
     * 是否应该请求权限
     */
    private boolean shouldRequestPermission() {
        // Both must hold. For example, requestCount 2 with the last request four days ago gives
        // true, while requestCount 3 gives false whatever the time.
        return isUnderRequestLimit() && isRequestIntervalElapsed();
    }

    /**
     * 判断再请求一次后是否不超过最大请求次数
     */
    private boolean isUnderRequestLimit() {
        // For example, a count of 2 gives 3 ≤ 3, which is true, and a count of 3 gives 4 ≤ 3,
        // which is false.
        return requestCount + 1 <= MAX_REQUEST_COUNT;
    }

    /**
     * 判断是否从未请求过，或请求间隔已经过了3天
     */
    private boolean isRequestIntervalElapsed() {
        // A stored time of zero or less counts as never requested; otherwise the server-time
        // difference must reach REQUEST_INTERVAL.
        return lastRequestTime <= 0 ||
                ConfigService.getInstance().getServerTime() - lastRequestTime >= REQUEST_INTERVAL;
    }

    /**
     * 记录上次请求时间
     */
    private void recordRequestTime() {
        lastRequestTime = ConfigService.getInstance().getServerTime();
        // Stored under the uid current at write time, matching incrementRequestCount.
        storage.putLong(REQUEST_TIME_KEY + LoginService.getInstance().getUid(), lastRequestTime);
    }

    @Override
    public void onStateChanged(@WindowState int state) {
        // The state is always stored so the next show applies it, and it is pushed to the view
        // only while attached.
        this.state = state;
        if (attached && floatView != null) {
            floatView.setState(state);
        }
    }

    protected void showPermissionDialog(Activity activity, boolean reject,
                                        View.OnClickListener callOnAllow,
                                        View.OnClickListener callOnCancel) {
        // The count rises when the dialog is shown, not when permission is granted, and dialogs
        // shown with reject set are not counted.
        if (!reject) {
            // 记录当前请求次数
            incrementRequestCount();
        }

        // Builds a two-button dialog with the app name in its content: cancel, and a highlighted
        // go-to-settings button. PermissionDialogListener receives its events together with the
        // allow and cancel listeners.
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(activity.getString(R.string.background_wake_view_request_permission,
                        AppInfoService.getInstance().getAppName()))
                .setStyle(1)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(activity.getString(R.string.cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setText(activity.getString(R.string.go_to_settings_page))
                        .setHighlight(true)
                        .build())
                .build();
        DialogService.getInstance().showDialog(activity, dialogInfo,
                new PermissionDialogListener(this, callOnAllow, callOnCancel));
    }

    private void incrementRequestCount() {
        // The pre-increment makes the stored value equal the new in-memory count.
        storage.putInt(REQUEST_COUNT_KEY + LoginService.getInstance().getUid(), ++requestCount);
    }

    /**
     * Holds the window position in memory and persists it as a Runnable under fixed keys that
     * carry no uid suffix. Every scheduled run writes whatever the location array holds at that
     * moment, so the last run stores the final dragged position.
     */
    class SaveLocationTask implements Runnable {
        static final long SAVE_DELAY_MILLIS = 500;
        private final String LOC_X_KEY = "latestLocX";
        private final String LOC_Y_KEY = "latestLocY";

        private final StorageServiceProvider.Storage storage;
        private final int[] location = new int[2];

        public SaveLocationTask(StorageServiceProvider.Storage storage) {
            this.storage = storage;
            // A stored value of -1 marks a missing coordinate; any negative coordinate is replaced
            // by its default.
            location[0] = storage.getInt(LOC_X_KEY, -1);
            location[1] = this.storage.getInt(LOC_Y_KEY, -1);
            if (location[0] < 0 || location[1] < 0) {
                if (location[0] < 0) {
                    location[0] = FloatWindowDefaults.LOC_X;
                }
                if (location[1] < 0) {
                    location[1] = FloatWindowDefaults.LOC_Y;
                }
                // Writes the defaults back at once, so the next construction reads them from
                // storage.
                this.run();
            }
            ApiLogger.getInstance().info(LOG_TAG, "SaveLatestLocTask init: x = "
                    + location[0] + ", y = " + location[1]);
        }

        @Override
        public void run() {
            final int[] loc = location;
            ApiLogger.getInstance().verbose(LOG_TAG, "SaveLatestLocTask updateLoc: x = "
                    + loc[0] + ", y = " + loc[1]);
            storage.putInt(LOC_X_KEY, loc[0]);
            storage.putInt(LOC_Y_KEY, loc[1]);
        }

        public int getX() {
            return location[0];
        }

        public int getY() {
            return location[1];
        }

        public void setLocation(int x, int y) {
            location[0] = x;
            location[1] = y;
            // Saving is deferred by 500 ms on the main thread, while getX and getY reflect the new
            // position immediately.
            Schedulers.executeOnMainThreadDelay(this, SAVE_DELAY_MILLIS);
        }
    }
}
