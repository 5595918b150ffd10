/*
 * Runs a navigation screen by sitting between a map-backed NavigationAdapter and a
 * NavContract.View. Most host calls are passed on to the adapter after a null check, while display
 * state is kept in fields: viewMode, isNorthUp, isFull2DMode, isBigMode, isVoiceAssistMode,
 * isMjoVisible, isDynamicViewShow and currentBottom. Those fields decide which overlays may appear
 * and which padding and camera mode the adapter gets. Engine events arrive through callback
 * objects built with a reference to this presenter and registered on the adapter in
 * startNavigation. attachNavView has to run before view work, because methods that need navView
 * return early without it. destroy releases the helpers and nulls them, so later calls that check
 * those references return early.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineOptions;
import com.didi.map.sdk.assistant.AsrStatus;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.NavigationBase;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.assistant.AssistantManager;
import com.didi.nav.sdk.common.model.RouteInfo;
import com.didi.nav.sdk.common.util.AssistantHelper;
import com.didi.nav.sdk.common.util.CarpoolHelper;
import com.didi.nav.sdk.common.util.DebugLog;
import com.didi.nav.sdk.common.util.ScreenUtils;
import com.didi.nav.sdk.common.util.SpeedAssist;
import com.didi.nav.sdk.common.util.SpeedIconView;
import com.didi.nav.sdk.common.util.StartModeHelper;
import com.didi.nav.sdk.common.util.ToastUtils;
import com.didi.nav.sdk.common.util.TrackingLogger;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionWidget;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NavigationCallbacks;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.SpeedInfoListener;
import com.didi.navi.outer.route.RouteData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页面的 presenter 实现
 */
public class NavigationContainer extends NavigationBase implements NavContract.Presenter {

    /**
     * 日志 tag
     */
    private static final String TAG = "DiDiNavigation ";

    /**
     * 引导牌间隔 9s
     */
    private static final int YAW_TIMEOUT_MS = 9 * 1000;

    /**
     * 小屏模式下，车标距离底部的 dp
     */
    private static final int SMALL_MODE_BOTTOM_DP = 266;

    /**
     * Package-visible duration of 12 * 1000 = 12000 ms.
     */
    static final long DEFAULT_COUNTDOWN_MS = 12 * 1000;

    /**
     * 大屏模式下，车标距离底部的 dp
     */
    private static final int BIG_MODE_BOTTOM_DP = 188;

    /**
     * Set by setMapView and handed to the speed icon in refreshSpeedIcon; stays null until
     * setMapView is called.
     */
    private MapView map;

    /**
     * 默认的路线底部 padding
     */
    int defaultBottom;

    AssistantHelper assistantHelper;

    /**
     * 引导牌显示所在的容器
     */
    ViewGroup container = null;

    /**
     * 具体底层地图实现
     */
    protected NavigationAdapter navigationAdapter;

    /**
     * Bound in attachNavView, and nulled in destroy. Most view-touching methods check it first and
     * do nothing while it is null.
     */
    NavContract.View navView;

    NavContract.Presenter.YawListener yawListener;

    NavContract.Presenter.StateListener stateListener;

    NavContract.Presenter.LayoutCallback layoutCallback;

    private NavContract.Presenter.FinishCallback finishCallback;

    NavContract.Presenter.RouteListener routeListener;

    /**
     * Stored as given by setMissionListener; it is distinct from navMissionListener, the instance
     * actually registered on the adapter in startNavigation.
     */
    NaviMissionListener missionListener;

    /**
     * 上次弹出引导牌的时间
     */
    private long lastYawTime = 0;

    /**
     * 是否是正北模式
     */
    private boolean isNorthUp = false;

    /**
     * Created during field initialisation with a reference to this presenter, returned by
     * getBridge and set to null in destroy, after which getBridge returns null.
     */
    private NavBridge bridge = new NavBridgeImpl(this);

    /**
     * Pushed to the view by refreshMissionView each time setViewMode runs.
     */
    boolean isAutoSwitch = false;

    int viewModeIndex = -1;

    /**
     * Sent with the init tracking event in finishPendingMission and then emptied, so a later init
     * event starts with an empty tag unless it is set again.
     */
    String initTag = "";

    /**
     * Written by onNavStateChanged and reset to 0 by startNavigation when a route is given. The
     * value -1 makes setViewMode notify stateListener.onExit, the value 1 makes onNavStateChanged
     * record a start event, and applyViewMode copies the value to the view.
     */
    private int navState = 0;

    /**
     * 统计用的页面 id
     */
    String pageId = "";

    /**
     * Defaults to 3 and is passed through to the road-yaw card. Only the value 2 enables the
     * start-marker logging in logStartMarker.
     */
    private int startMode = 3;

    /**
     * 统计用的导航类型
     */
    int navType;

    /**
     * 当前展示模式
     */
    NavigationAdapter.ViewMode viewMode = NavigationAdapter.ViewMode.LIGHT;

    /**
     * Package-visible timestamp, starting at 0.
     */
    long lastEventTime = 0;

    /**
     * Defaults to true; isNeedEffect requires it, so clearing it suppresses yaw handling without
     * touching the other display flags.
     */
    boolean isNearRoad = true;

    /**
     * Set only through setAssistantEnabled. setMjoVisible uses it to decide whether the assistant
     * icon and the AssistantManager get paused and resumed.
     */
    private boolean isAssistantEnabled;

    /**
     * While true, setViewModeByType tracks clicks with currentIndex instead of -1. It also blocks
     * MJO display and the road-yaw card. dismissNav clears it and restores currentBottom.
     */
    boolean isDynamicViewShow;

    /**
     * 当前的 bottom 值
     */
    int currentBottom;

    /**
     * 引导牌是否显示中
     */
    private boolean isRoadYawShowing;

    /**
     * mjo是否显示中
     */
    boolean isMjoVisible;

    /**
     * Used together with other flags: onAssistantStateChanged acts only while it is set, and
     * checkNeedVisibleMJO refuses to show the MJO while it is set.
     */
    boolean isOperationShowing;

    /**
     * 语音助手模式
     */
    boolean isVoiceAssistMode;

    /**
     * Supplies the route-follow choice when navigation starts or voice assist ends (false when
     * absent). Its isShowing state blocks MJO display and the road-yaw card.
     */
    NavContract.Presenter.VoiceAssistCard voiceAssistCard;

    NavContract.Presenter.ReportCard reportCard;

    /**
     * Package-visible timestamp, starting at 0.
     */
    long lastRoadEventTime = 0;

    NavContract.Presenter.RoadListener roadListener;

    NavContract.Presenter.MjoListener navStateListener;

    private View.OnClickListener clickListener;

    /**
     * 关闭按钮
     */
    private View.OnClickListener onCloseListener;

    /**
     * Returned as-is by getCameraZoom. It is distinct from getZoomLevel, which asks the adapter
     * for the live map zoom.
     */
    int zoomLevel;

    /**
     * Returned as-is by getRouteStatus; nothing in this class assigns it.
     */
    int routeStatus;

    /**
     * 导航线路
     */
    List<LatLng> routePoints;

    /**
     * 路况信息
     */
    NavigationTrafficResult trafficResult;

    /**
     * Set through setRoadYawEnabled, which also forwards it to the view. handleRoadYaw notifies
     * yawListener only while it is true and config.notifyYaw is 1.
     */
    boolean isRoadYawEnabled;

    private NavContract.Presenter.DataSource dataSource;

    /**
     * Cleared by finishPendingMission. onAssistantStateChanged completes the pending mission only
     * while this flag is true.
     */
    boolean isPendingMission = false;

    /**
     * Updated by setMapVisible; while false, handleRoadYaw skips the yaw card but still restarts
     * the 9 s window.
     */
    boolean isMapVisible = true;

    /**
     * Set to true when a 2D full view is entered, via setViewModeByType(1) or
     * setViewMode(FULL_2D); neither path sets it back to false. It blocks MJO display in
     * checkNeedVisibleMJO.
     */
    boolean isFull2DMode;

    /**
     * At most one timer is kept: startCountdown cancels the previous one before starting another,
     * and dismissNav and destroy cancel it and drop the reference.
     */
    CountDownTimer countDownTimer = null;

    NavContract.Presenter.DialogCallback dialogCallback;

    /**
     * Changed only through setBigMode, which needs an attached view. It chooses the speed icon
     * bottom offset (188 dp versus 266 dp) and blocks the voice assist card, normal mode and yaw
     * handling.
     */
    boolean isBigMode;

    private SpeedAssist speedAssist;

    /**
     * The callback objects in this group are created during field initialisation with a reference
     * to this presenter. startNavigation registers them on the adapter and destroy nulls them.
     */
    private NavigationCallbacks.TrafficCallback trafficCallback = new TrafficCallbackImpl(this);

    private SpeedInfoListener speedCallback = new SpeedCallbackImpl(this);

    /**
     * Created per presenter and configured in refreshSpeedIcon; it receives the route points and
     * end point when a non-null route starts.
     */
    SpeedIconView speedIcon = new SpeedIconCallbackImpl(this);

    private NaviEventListener navigationListener = new NavLogicCallbackImpl(this);

    private NaviMissionListener navMissionListener = new MissionCallbackImpl(this);

    /**
     * Stored by setNavListener; it is distinct from navigationListener, the instance actually
     * registered on the adapter.
     */
    NaviEventListener navListener;

    /**
     * 当前的速度状态
     */
    NavSpeedInfo speedInfo;

    /**
     * Debug text buffer; resetSpeedState writes any buffered text to the debug log with its prefix
     * and then empties it.
     */
    StringBuilder speedLog = new StringBuilder();

    /**
     * This and the two fields below hold the reset values that resetSpeedState restores: "-103",
     * -101 and "-102".
     */
    String speedIconCode = "-103";

    StringBuilder distanceLog = new StringBuilder();

    int speedCode = -101;

    String averageSpeedCode = "-102";

    private NavigationCallbacks.NavCallback navCallback = new NavTrafficCallbackImpl(this);

    boolean isSpeedEnabled = true;

    private boolean cardHidden;

    StartModeHelper startModeHelper;

    /**
     * Created lazily on the first addNavListener call and cleared and nulled in destroy.
     * Duplicates are kept, because it is a plain ArrayList.
     */
    ArrayList<NavContract.Presenter.NavListener> navListeners;

    /**
     * Reported in view-click tracking only while the dynamic view is showing; otherwise -1 is sent
     * in its place.
     */
    int currentIndex;

    /**
     * Builds the adapter from the map and bridge listener before anything else, because almost
     * every method forwards to navigationAdapter. The caller supplies the SpeedAssist.
     */
    public NavigationContainer(Context context, DidiMap map, NavBridge.Listener listener, SpeedAssist speedAssist) {
        super(context);
        navigationAdapter = new NavigationAdapter(context, map, listener);
        assistantHelper = new AssistantHelper(context);
        this.speedAssist = speedAssist;
    }

    /**
     * Convenience form that builds a SpeedAssist from the same context and map.
     */
    public NavigationContainer(Context context, DidiMap map, NavBridge.Listener listener) {
        this(context, map, listener, new SpeedAssist(context, map));
    }

    /**
     * Returns every speed-related field to its reset value, so the next speed update is compared
     * against nothing. Buffered speed and distance text is logged once and then cleared.
     */
    public void resetSpeedState() {
        speedInfo = null;
        speedCode = -101;
        averageSpeedCode = "-102";
        speedIconCode = "-103";

        // The length check avoids writing empty lines to the log when nothing was buffered since
        // the last reset.
        if (speedLog != null && speedLog.length() > 0) {
            DebugLog.d(TAG, "onShowSpeedIcon speed:" + speedLog.toString());
            speedLog.delete(0, speedLog.length());
        }

        if (distanceLog != null && distanceLog.length() > 0) {
            DebugLog.d(TAG, "onSetDistanceToNextEvent distance " + distanceLog.toString());
            distanceLog.delete(0, distanceLog.length());
        }
    }

    /**
     * Reconfigures the shared speed icon with the current provider, map view and a bottom offset,
     * then hands it to the view. Example: in big mode 188 dp is converted to pixels, so at a
     * density of 3 the offset is 564 px; in small mode it is 266 dp.
     */
    private void refreshSpeedIcon() {
        if (navView == null || speedIcon == null || navigationAdapter == null) {
            return;
        }

        speedIcon.setNaviProvider(navigationAdapter.getNaviProvider());
        speedIcon.setMapView(map);
        speedIcon.setBottomOffset(
                ScreenUtils.dpToPx(context, isBigMode ? BIG_MODE_BOTTOM_DP : SMALL_MODE_BOTTOM_DP));
        navView.setSpeedIcon(speedIcon);
    }

    /**
     * 开启倒计时，每秒回调一次
     */
    void startCountdown(long millisUntilFinished) {
        // Cancelling first keeps two timers from ticking at once when the countdown is restarted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = null;
        // Ticks every 1000 ms until the given duration runs out; the CountdownImpl holds this
        // presenter.
        countDownTimer = new CountdownImpl(this, millisUntilFinished, 1000).start();
    }

    @Override
    public void onAssistantStateChanged(boolean isWa) {
        // The two checks are independent: when the assistant state is true in big mode with an
        // operation showing, the nav view is shown (which also leaves big mode), and a pending
        // mission may also be finished.
        if (isOperationShowing && isWa && isBigMode) {
            showNavView();
            TrackingLogger.trackPage("9");
        }

        // Completes a pending mission only outside light mode and while the nav callback still
        // exists, meaning destroy has not run.
        if (isOperationShowing && isWa && isPendingMission && navCallback != null && isNotLightMode()) {
            finishPendingMission();
        }
    }

    @Override
    public void setCarPosition(LatLng point) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setCarPosition(point);
    }

    @Override
    public boolean isNavActive() {
        if (navigationAdapter == null) {
            return false;
        }

        return navigationAdapter.isNavigating();
    }

    @Override
    public void setYawListener(NavContract.Presenter.YawListener listener) {
        this.yawListener = listener;
    }

    @Override
    public void setStateListener(NavContract.Presenter.StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setLayoutCallback(NavContract.Presenter.LayoutCallback callback) {
        this.layoutCallback = callback;
    }

    @Override
    public void setFinishCallback(NavContract.Presenter.FinishCallback callback) {
        this.finishCallback = callback;
    }

    @Override
    public void resetRoute() {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.resetRoute();
    }

    @Override
    public void setCameraZoom(int zoom) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setCameraZoom(zoom);
    }

    @Override
    public void setMapRoadCondition(boolean condition) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setRoadConditionEnabled(condition);
    }

    @Override
    public void setViewModeIndex(int index) {
        viewModeIndex = index;
    }

    @Override
    public void setSpeedEnabled(boolean speedEnabled) {
        this.isSpeedEnabled = speedEnabled;
    }


    @Override
    public void setRouteId(String routeId) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setRouteId(routeId);
    }

    @Override
    public void addNavListener(NavContract.Presenter.NavListener listener) {
        if (navListeners == null) {
            navListeners = new ArrayList<>();
        }

        navListeners.add(listener);
    }

    @Override
    public void setRouteOverlays(List<RouteData.Segment> list) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setRouteOverlays(list);
    }

    @Override
    public void setMissionListener(NaviMissionListener missionListener) {
        this.missionListener = missionListener;
    }

    @Override
    public void showMissionDialog(long errno) {
        // Mission dialogs are suppressed during voice assist, which is also where
        // showVoiceAssistCard clears any existing dialog.
        if (isVoiceAssistMode) {
            DebugLog.d(TAG, "naviMissionDialogShow:" + errno + ", but in vamode");
            return;
        }

        if (navigationAdapter != null) {
            navigationAdapter.showMissionDialog(errno);
        }
    }

    @Override
    public void clearMissionDialog() {
        if (navigationAdapter != null) {
            navigationAdapter.dismissMissionDialog();
        }
    }

    @Override
    public void setRouteListener(NavContract.Presenter.RouteListener routeListener) {
        this.routeListener = routeListener;
    }

    @Override
    public void setNavMissionEnabled(boolean enabled) {
        if (navigationAdapter != null) {
            navigationAdapter.setMissionEnabled(enabled);
        }
    }

    @Override
    public void updateTime(long millisUntilFinished) {
        if (navigationAdapter != null) {
            navigationAdapter.updateTime(millisUntilFinished);
        }
    }

    @Override
    public void setNavListener(NaviEventListener listener) {
        this.navListener = listener;
    }

    @Override
    public void setDestination(LatLng destination) {
        if (navigationAdapter != null) {
            navigationAdapter.setDestination(destination);
        }
    }

    @Override
    public RouteInfo getRouteInfo(String time) {
        if (navigationAdapter != null) {
            return navigationAdapter.getRouteInfo(time);
        }
        return null;
    }

    @Override
    public void setDialogCallback(NavContract.Presenter.DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    @Override
    public void setOperationCard(NavContract.Presenter.VoiceAssistCard card) {
        voiceAssistCard = card;
    }

    @Override
    public void setReportCard(NavContract.Presenter.ReportCard card) {
        this.reportCard = card;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setRoadYawEnabled(boolean enabled) {
        isRoadYawEnabled = enabled;
        if (navView != null) {
            navView.setRoadYawEnabled(enabled);
        }
    }

    @Override
    public void setPageId(String id) {
        pageId = id;
    }

    @Override
    public void setStartMode(int mode) {
        this.startMode = mode;
    }

    @Override
    public void setNavType(int type) {
        navType = type;
    }

    @Override
    public NavContract.View getNavView() {
        return navView;
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Replaces any previous view object before attaching the new one. The removal uses the
     * container passed here, not the stored container field.
     */
    @Override
    public void attachNavView(ViewGroup container, NavContract.View winHandler) {
        if (this.navView != null) {
            DebugLog.d(TAG, "setCurrentNavView  this.navView not  null remove !");
            container.removeView(this.navView.getView());
        }

        this.navView = winHandler;
        // When no view is supplied, a default NavViewImpl is built from the presenter context.
        if (navView == null) {
            DebugLog.d(TAG, "setCurrentNavView  this.navView is null and new!");
            this.navView = new NavViewImpl(context);
        }

        // The view fills the container, and setPresenter runs after it is added so the view is
        // bound to this presenter.
        container.addView(navView.getView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        navView.setPresenter(this);
    }

    @Override
    public void trackPageEvent() {
        if (navigationAdapter == null) {
            return;
        }

        // Whether a page event is recorded is decided by the adapter.
        if (navigationAdapter.shouldTrackPage()) {
            TrackingLogger.trackPageEvent(pageId);
        }
    }

    @Override
    public void finishPendingMission() {
        // The flag is cleared first, so onAssistantStateChanged will not complete the same mission
        // twice.
        isPendingMission = false;

        if (navView != null) {
            navView.onMissionHandled();
        }

        TrackingLogger.trackInit(pageId, getRouteId(), navType, initTag, "init");
        initTag = "";
    }

    @Override
    public void setMapView(MapView map) {
        this.map = map;
    }

    @Override
    public void showNavView() {
        if (navView == null) {
            return;
        }

        navView.showNav(true);
        // Showing the navigation view always returns the layout to small mode.
        setBigMode(false);
    }

    @Override
    public void enterFullView() {
        if (navigationAdapter == null) {
            return;
        }

        // Full-view toggling is ignored in light mode. Both directions then reapply the 3D follow
        // mode (type 2) so padding and camera mode are rebuilt.
        if (isNotLightMode()) {
            navigationAdapter.setFullView(true);

            setViewModeByType(2);

            TrackingLogger.trackPage("6_2");
        }
    }

    @Override
    public void exitFullView() {
        if (navigationAdapter == null) {
            return;
        }

        if (isNotLightMode()) {
            navigationAdapter.setFullView(false);

            setViewModeByType(2);

            TrackingLogger.trackPage("6_3");
        }
    }


    @Override
    public void setNavFlag(boolean flag) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setNaviFlag(flag);
    }

    @Override
    public void onNavEvent(String event) {
        // Any road-yaw card is hidden before the screen is reset and the event is tracked.
        hideRoadYaw();

        ScreenUtils.resetScreen(context);

        TrackingLogger.trackNavEvent(context, pageId, event);
    }

    @Override
    public boolean switchRoadType(int type) {
        if (navigationAdapter == null) {
            return false;
        }

        // Type 1 selects the elevated road and type 2 the ground road. Any other value switches
        // nothing and returns false, but is still tracked.
        boolean result = false;
        switch (type) {
            case 1: // 切换到高架
                result = navigationAdapter.switchRoad(NavigationAdapter.RoadType.UPSTAIRS);
                break;
            case 2: // 切换到地面
                result = navigationAdapter.switchRoad(NavigationAdapter.RoadType.DOWNSTAIRS);
                break;
            default:
                break;
        }

        // The road state is read after the switch, so tracking records the resulting state; a
        // non-zero state counts as elevated.
        boolean isUpstairs = (navigationAdapter.getRoadState() != 0);
        // Types other than 1 are tracked with the "1" label. For example, type 3 switches nothing,
        // returns false and is logged as "1".
        TrackingLogger.trackRoadSwitch(pageId, getRouteId(), context, type == 1 ? "2" : "1", isUpstairs);
        return result;
    }

    @Override
    public boolean switchMainRoad(int type) {
        if (navigationAdapter == null) {
            return false;
        }

        // Type 1 selects the main road and type 2 the side road. Other values return false without
        // switching, but are still tracked with their numeric string.
        boolean result = false;
        switch (type) {
            case 1: // 切换到主路
                result = navigationAdapter.switchRoad(NavigationAdapter.RoadType.MAIN_ROAD);
                break;
            case 2: // 切换到辅路
                result = navigationAdapter.switchRoad(NavigationAdapter.RoadType.SERVING_ROAD);
                break;
            default:
                break;
        }

        // As in switchRoadType, the state is read after the switch; a non-zero state is reported
        // as being on the main road.
        boolean isOnMainRoad = (navigationAdapter.getRoadState() != 0);
        TrackingLogger.trackMainRoadSwitch(String.valueOf(type), pageId, isOnMainRoad);
        TrackingLogger.trackPage("10_3");
        return result;
    }

    /**
     * @param fullType 1：全览 2D，2：3D 跟随
     */
    @Override
    public void setViewModeByType(int fullType) {
        // Requires both the view and the adapter; otherwise nothing, including padding, is
        // applied.
        if (navView == null || navigationAdapter == null) {
            return;
        }

        DebugLog.d(TAG, String.format("fullScreen currentBottom:%s", currentBottom));
        // Padding is rebuilt on every call from fixed dp values and the current bottom value,
        // which is already in pixels. This is how a raised currentBottom from the yaw card or
        // dynamic view reaches the map.
        navigationAdapter.setRoutePadding(ScreenUtils.dpToPx(context, 13),
                ScreenUtils.dpToPx(context, 13),
                ScreenUtils.dpToPx(context, 188), currentBottom);

        switch (fullType) {
            case 1:
                // Only type 1 marks the 2D full mode and refreshes the speed icon. Type 2 leaves
                // isFull2DMode as it was.
                isFull2DMode = true;
                viewMode = NavigationAdapter.ViewMode.FULL_2D;
                navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_2D);
                navView.setFullMode(true, 2);
                navView.onFull2D();
                if (navView.getRoadConditionWidget() != null) {
                    navView.getRoadConditionWidget().onFull2DMode();
                }
                refreshSpeedIcon();

                TrackingLogger.trackViewClick("com_map_fullView_ck", pageId, isDynamicViewShow, isDynamicViewShow ? currentIndex : -1, navType);
                break;
            case 2:
                // The 3D follow mode keeps the north-up preference recorded by setViewMode or
                // setNorthUp.
                if (isNorthUp) {
                    viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                    navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
                } else {
                    viewMode = NavigationAdapter.ViewMode.FULL_3D;
                    navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
                }

                navView.setFullMode(true, 1);
                navView.onFull3D();

                if (CarpoolHelper.isResetTrackEnabled()) {
                    TrackingLogger.trackViewClick("com_map_reset_ck", pageId, isDynamicViewShow, isDynamicViewShow ? currentIndex : -1, navType);
                }
                break;
            // Any other type applies only the padding above.
            default:
                break;
        }
    }

    @Override
    public void resetToDefaultBottom() {
        DebugLog.d(TAG, String.format("resetToDefaltZoomBack currentBottom:%s , defaultBottom:%s", currentBottom, defaultBottom));
        // Restores the bottom padding, then reapplies the 3D follow mode so the adapter picks up
        // the restored value.
        currentBottom = defaultBottom;
        setViewModeByType(2);
    }

    @Override
    public void dismissNav() {
        if (navView == null) {
            return;
        }

        // Each overlay is torn down before the exit and tracking calls, so listeners see a clean
        // state. finishCallback runs last.
        if (this.isMjoVisible) {
            setMjoVisible(false);
        }

        // The dynamic view is closed only while the adapter still exists, because the route is put
        // back into full view at the same time.
        if (isDynamicViewShow && navigationAdapter != null) {
            isDynamicViewShow = false;
            currentBottom = defaultBottom;

            navView.hideDynamicView();
            navigationAdapter.setFullView(true);
        }

        if (isRoadYawShowing) {
            hideRoadYaw();
        }

        if (stateListener != null) {
            stateListener.onExit();
        }

        if (navView.getRoadConditionWidget() != null) {
            navView.getRoadConditionWidget().onDismiss();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        TrackingLogger.trackEnd(pageId);
        TrackingLogger.trackPage("4");

        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    @Override
    public void hideAssistant() {
        if (stateListener != null) {
            stateListener.onHide();
        }

        TrackingLogger.trackClick(pageId);
    }

    @Override
    public void onCloseClick() {
        if (onCloseListener != null) {
            // The close listener receives null rather than a View.
            onCloseListener.onClick(null);
        }

        hideRoadYaw();
    }

    @Override
    public void setCardHidden(boolean hidden) {
        this.cardHidden = hidden;

        if (navView != null) {
            navView.setCardHidden(hidden);
        }
    }

    @Override
    public void openVoiceAssist() {
        // The checks run in order: an MJO on screen or a voice assist already open returns
        // silently, while a forbidden permission shows a toast first.
        if (isMjoVisible) {
            return;
        }

        if (AssistantManager.getInstance().isPermissionForbidden()) {
            ToastUtils.showToast(context, R.string.nav_toast_voiceassist_permissionforbiden);
            return;
        }

        if (isVoiceAssistMode) {
            return;
        }

        // Speech playback is stopped before the assistant opens.
        AssistantManager.getInstance().stopTts();
        // 打开语音助手
        AssistantManager.getInstance().open(context, true);
    }

    @Override
    public void showVoiceAssistCard(String data, boolean isSafe, AsrStatus asrStatus) {
        if (navView == null || navigationAdapter == null) {
            return;
        }

        DebugLog.d(TAG, "onShowVoiceAssistCard isMJOVisible:" + isMjoVisible + ", isBigMode:" + isBigMode);
        // The card is refused while the MJO is shown or in big mode, leaving all state untouched.
        if (isMjoVisible || isBigMode) {
            return;
        }

        // Route following is turned off and competing overlays are closed before voice assist mode
        // is entered, so the card has the screen to itself.
        setRouteFollow(false);

        if (reportCard != null) {
            reportCard.hide();
        }

        if (voiceAssistCard != null) {
            voiceAssistCard.hide();
        }

        hideRoadYaw();
        clearMissionDialog();

        if (isDynamicViewShow) {
            navView.hideDynamicView();
        }

        // Sets isVoiceAssistMode and informs the road condition widget; the adapter is then put
        // into voice assist state 1.
        setRouteFollowVa(true);
        navigationAdapter.setVoiceAssistState(1);

        // 进入语音助手模式
        navView.showVoiceAssist(isNavigationStarted(), data, new VoiceAssistCallbackImpl(this), isSafe, asrStatus);
        // A 2D full view is kept as it is; any other mode becomes 3D follow, using the north-up
        // preference.
        if (viewMode != NavigationAdapter.ViewMode.FULL_2D) {
            if (isNorthUp) {
                viewMode = NavigationAdapter.ViewMode.FULL_3D_NORTH;
                navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D_NORTH);
            } else {
                viewMode = NavigationAdapter.ViewMode.FULL_3D;
                navigationAdapter.setViewMode(NavigationAdapter.ViewMode.FULL_3D);
            }
        }

        navView.enterVoiceAssist();
    }

    @Override
    public void resumeFromVa() {
        if (navigationAdapter == null || navView == null) {
            return;
        }

        // Voice assist state is restored only if it was active. The 3D follow mode is reapplied in
        // every case, so this also works as a plain return to normal view.
        if (isVoiceAssistMode) {
            setRouteFollowVa(false);

            // Route following returns to the card's choice, or false when no card is set.
            setRouteFollow(voiceAssistCard == null ? false : voiceAssistCard.isRouteFollow());
            navigationAdapter.setVoiceAssistState(0);
            navView.exitVoiceAssist();
        }

        setViewModeByType(2);
    }

    /**
     * 退出语音助手
     */
    void exitVoiceAssist(int reason) {
        // Unlike resumeFromVa, this restores state without checking isVoiceAssistMode, and it also
        // tells the AssistantManager to exit with the given reason.
        if (navigationAdapter == null || navView == null) {
            return;
        }
        setRouteFollowVa(false);

        setRouteFollow(voiceAssistCard == null ? false : voiceAssistCard.isRouteFollow());
        navigationAdapter.setVoiceAssistState(0);
        navView.exitVoiceAssist();

        AssistantManager.getInstance().exit(reason);
    }

    @Override
    public void onClickRoadBar() {
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }

    @Override
    public void refreshTraffic() {
        if (navView == null || navigationAdapter == null) {
            return;
        }
        // Requires an attached view even though only the adapter is called.
        navigationAdapter.refreshTraffic();
    }

    @Override
    public void setTrafficFlags(boolean hasTraffic, boolean hasCamera) {
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setTrafficFlags(hasTraffic, hasCamera);
    }

    @Override
    public void setLineMarginBottom(int bottom) {
        if (navigationAdapter == null) {
            return;
        }

        // The given value, in pixels, becomes both the default and the current bottom, so later
        // resets return to it.
        this.defaultBottom = bottom;
        this.currentBottom = bottom;
        DebugLog.d(TAG, String.format("setLineMarginBottom currentBottom:%s , defaultBottom:%s", bottom, this.defaultBottom));

        navigationAdapter.setRoutePadding(
                ScreenUtils.dpToPx(context, 13),
                ScreenUtils.dpToPx(context, 13),
                ScreenUtils.dpToPx(context, 188), currentBottom);
        // An extra right-side padding is converted from fractional dp so it is not rounded before
        // conversion.
        navigationAdapter.setExtraPadding(0,
                0,
                ScreenUtils.floatDpToPx(context, 73.97959f), 0);
    }

    @Override
    public boolean startNavigation(NaviRoute route) {
        if (navigationAdapter == null) {
            return false;
        }
        // Callbacks are registered before the route is set, so events raised while the route is
        // applied reach this presenter.
        navigationAdapter.setNavCallback(navCallback);
        navigationAdapter.setTrafficCallback(trafficCallback);
        navigationAdapter.setNaviEventListener(navigationListener);
        navigationAdapter.setMissionListener(navMissionListener);
        navigationAdapter.setSpeedListener(speedCallback);
        navigationAdapter.setNaviRoute(route);

        // Follow mode comes from the operation card when one exists; otherwise the adapter keeps
        // its current setting.
        if (voiceAssistCard != null) {
            navigationAdapter.setFollowEnabled(voiceAssistCard.isRouteFollow());
        }

        // A non-null route resets navState to 0 and gives the speed icon the route polyline and
        // its last point.
        if (route != null && speedIcon != null) {
            navState = 0;
            speedIcon.setRoutePoints(route.getRoutePoints());
            speedIcon.setEndPoint(lastPoint(route.getRoutePoints()));
        }

        // The start-mode helper is built once per presenter, from navType as it stands at the
        // first start. Types 2 and 3 and unknown types use the normal setup, 4 the full-trip
        // setup, and -1 the default setup.
        if (startModeHelper == null) {
            // 按导航类型初始化
            startModeHelper = new StartModeHelper();
            switch (navType) {
                case 2:
                case 3:
                    startModeHelper.initNormal();
                    break;

                case 4:
                    startModeHelper.initFullTrip();
                    break;

                case -1:
                    startModeHelper.initDefault();
                    break;
                default:
                    startModeHelper.initNormal();
                    break;
            }
        }

        // Returns true whenever the adapter exists, whatever the route.
        return true;
    }

    @Override
    public boolean onNavStateChanged(int state) {
        navState = state;

        // Re-registers the callbacks with a null route. Speed icon points are not touched, and the
        // start-mode helper is kept if it already exists.
        startNavigation(null);
        if (state == 1) {
            TrackingLogger.trackStart(pageId);
        }
        // Always reports false.
        return false;
    }

    @Override
    public void setViewMode(NavigationAdapter.ViewMode mode) {
        if (navigationAdapter == null) {
            return;
        }
        // A state of -1 makes the state listener exit before the new mode is applied.
        if (navState == -1) {
            if (stateListener != null) {
                stateListener.onExit();
            }
        }

        viewMode = mode;
        // North-up is derived from the mode itself, so any other mode clears it.
        isNorthUp = mode == NavigationAdapter.ViewMode.FULL_3D_NORTH;

        // Outside light mode the speed icon gets the adapter's current route points and the top
        // and bottom bars are reset.
        if (isNotLightMode() && navView != null) {
            if (speedIcon != null && navigationAdapter != null) {
                if (navigationAdapter.getCurrentRoute() != null) {
                    speedIcon.setRoutePoints(navigationAdapter.getCurrentRoute().getRoutePoints());
                }
            }
            navView.updateTopState(false, -1, true);
            navView.updateBottomState(false, -1, true);
        }

        // Speed state is cleared before the adapter switches modes, so speed data from the old
        // mode is not compared with new data.
        resetSpeedState();
        navigationAdapter.setViewMode(mode);
        refreshRoadCondition();
        refreshMissionView();

        // Entering FULL_2D sets the flag; other modes leave it unchanged.
        if (mode == NavigationAdapter.ViewMode.FULL_2D) {
            isFull2DMode = true;
        }
    }

    @Override
    public void applyViewMode(NavigationAdapter.ViewMode mode) {
        if (navigationAdapter == null || navView == null) {
            return;
        }

        // setViewMode has already updated viewMode, so the switch below acts on the mode just
        // applied; modes other than the three handled leave the view's full and 3D flags alone.
        setViewMode(mode);

        navView.setNavState(navState);
        navView.setPageInfo(pageId, isRoadYawEnabled);
        navView.setActive(true);

        switch (viewMode) {
            case FULL_2D:
                navView.setFullMode(true, 2);
                navView.set3DMode(false);

                if (navView.getRoadConditionWidget() != null) {
                    navView.getRoadConditionWidget().onFull2DMode();
                }
                break;

            case FULL_3D:
            case FULL_3D_NORTH:
                navView.setFullMode(true, 1);
                navView.set3DMode(true);
                if (navView.getRoadConditionWidget() != null) {
                    navView.getRoadConditionWidget().onFull3DMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新路况条的路线与路况
     */
    void refreshRoadCondition() {
        // Light mode has no road condition bar to fill.
        if (!isNotLightMode()) {
            return;
        }

        // The route and the traffic are pushed independently, so either can be refreshed while the
        // other is still missing.
        if (routePoints != null && navView != null) {
            RoadConditionWidget widget = navView.getRoadConditionWidget();
            if (widget != null) {
                widget.setRoute(getRoadNameText(), routePoints);
            }
        }

        if (trafficResult != null && navView != null) {
            RoadConditionWidget widget = navView.getRoadConditionWidget();
            if (widget != null) {
                widget.setTraffic(trafficResult);
            }
        }
    }

    private void refreshMissionView() {
        if (navView == null) {
            return;
        }

        navView.setAutoSwitch(isAutoSwitch);

        // Any traffic event shown in the previous mode is hidden.
        navView.showTrafficEvent(false, null);
    }

    @Override
    public void setNorthUp(boolean northUp) {
        this.isNorthUp = northUp;
    }

    /**
     * 释放所有资源
     */
    @Override
    public void destroy() {
        // Releases in order: speed state, timer, adapter, view, icon, assist helper, start-mode
        // helper, listeners. Each reference is nulled so the null guards in other methods stop
        // further work.
        resetSpeedState();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (navigationAdapter != null) {
            navigationAdapter.destroy();
            navigationAdapter = null;
        }

        if (navView != null) {
            navView.destroy();
            navView = null;
        }

        if (speedIcon != null) {
            speedIcon.destroy();
            speedIcon = null;
        }

        if (speedAssist != null) {
            speedAssist.destroy();
            speedAssist = null;
        }

        if (startModeHelper != null) {
            startModeHelper.release();
            startModeHelper = null;
        }

        if (navListeners != null) {
            navListeners.clear();
            navListeners = null;
        }

        navigationListener = null;
        bridge = null;
        navCallback = null;
        speedCallback = null;
        speedIcon = null;
        assistantHelper = null;
        trafficCallback = null;
    }

    @Override
    public void onResume() {
        if (navigationAdapter != null) {
            navigationAdapter.onResume();
        }
    }

    @Override
    public void setMapVisible(boolean visible) {
        if (navView == null) {
            return;
        }

        // The flag is stored only when a view exists; handleRoadYaw reads it to skip the yaw card
        // while the map is hidden.
        this.isMapVisible = visible;
        navView.setMapVisible(visible);

        if (navigationAdapter != null) {
            navigationAdapter.setMapVisible(visible);
        }
    }

    /**
     * 控制整个路况条的显示
     */
    @Override
    public void setRoadCondition(boolean on) {
        if (navView == null) {
            return;
        }
        RoadConditionWidget widget = navView.getRoadConditionWidget();
        if (widget != null) {
            widget.setShowing(on);
        }
    }

    /**
     * 控制路况条的展开与收起
     */
    @Override
    public void setRoadConditionExpanded(boolean expended) {
        if (navView == null) {
            return;
        }

        RoadConditionWidget widget = navView.getRoadConditionWidget();
        if (widget != null) {
            if (expended) {
                widget.expand();
            } else {
                widget.collapse();
            }
        }
    }

    @Override
    public void setAssistantEnabled(boolean enabled) {
        if (navView == null) {
            return;
        }
        isAssistantEnabled = enabled;
        navView.setAssistantEnabled(enabled);

        // Changing the assistant setting also expands the road condition bar.
        setRoadConditionExpanded(true);
    }

    @Override
    public void clearRoadCondition() {
        if (navView == null) {
            return;
        }

        RoadConditionWidget widget = navView.getRoadConditionWidget();
        if (widget != null) {
            widget.clear();
        }
    }

    @Override
    public boolean isNavigationStarted() {
        if (navigationAdapter == null) {
            return false;
        }

        return navigationAdapter.isNavigationStarted();
    }

    @Override
    public void setMapTrafficEnabled(boolean enable) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setTrafficEnabled(enable);
    }

    @Override
    public boolean isDynamicViewShowing() {
        return isDynamicViewShow;
    }

    @Override
    public boolean isBigModeEnabled() {
        return isBigMode;
    }

    @Override
    public boolean isVoiceAssistModeOn() {
        return isVoiceAssistMode;
    }

    /**
     * 设置大屏布局
     *
     * @param isBigMode true:大屏， false：小屏
     */
    final void setBigMode(boolean isBigMode) {
        if (navView == null) {
            return;
        }

        // Without a view the call is ignored and isBigMode keeps its old value.
        this.isBigMode = isBigMode;
        if (navView.getRoadConditionWidget() != null) {
            navView.getRoadConditionWidget().setBigMode(isBigMode);
        }
    }

    /**
     * Assumes navView is non-null. All current callers check it first.
     */
    private void setRouteFollowVa(boolean enable) {
        // This is where isVoiceAssistMode is set; the widget is told at the same time so its
        // layout matches.
        isVoiceAssistMode = enable;
        if (navView.getRoadConditionWidget() != null) {
            navView.getRoadConditionWidget().setVoiceAssistMode(isVoiceAssistMode);
        }
    }

    @Override
    public NavBridge getBridge() {
        return bridge;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (this.navigationAdapter == null) {
            return;
        }

        navigationAdapter.setRoutePadding(left, top, right, bottom);
    }

    @Override
    public void setRoutePolyline(List<LineOptions> options, List<LatLng> points, int color) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setRoutePolyline(options, points, color);
    }

    /**
     * 获取当前地图的缩放级别
     */
    @Override
    public float getZoomLevel() {
        // Returns 0 when the adapter is gone.
        if (navigationAdapter == null) {
            return 0;
        }
        return navigationAdapter.getZoomLevel();
    }

    @Override
    public boolean isOperationVisible() {
        // Reports false when no operation card is set.
        if (voiceAssistCard != null) {
            return voiceAssistCard.isOperationVisible();
        }
        return false;
    }

    @Override
    public void setRoadMode(int roadMode) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setRoadMode(roadMode);
    }

    @Override
    public void setRouteFollow(boolean follow) {
        if (navigationAdapter == null) {
            return;
        }

        navigationAdapter.setFollowEnabled(follow);
    }

    @Override
    public void setLocation(DIDILocation location) {
        if (navigationAdapter == null) {
            return;
        }
        navigationAdapter.setLocation(location);
    }

    @Override
    public boolean isNotLightMode() {
        // Every mode except LIGHT counts, including both 2D and 3D full modes.
        return this.viewMode != NavigationAdapter.ViewMode.LIGHT;
    }

    @Override
    public NavigationAdapter.ViewMode getViewMode() {
        return viewMode;
    }

    @Override
    public String getRoadName() {
        return getRoadNameText();
    }

    @Override
    public String getNavTitle() {
        return navView.getTitle();
    }

    @Override
    public String getNavSubtitle() {
        return navView.getSubtitle();
    }

    @Override
    public boolean isFull2D() {
        return isFull2DMode;
    }

    @Override
    public String getLastRoadName() {
        return navigationAdapter.getLastRoadName();
    }

    @Override
    public int getCameraZoom() {
        return zoomLevel;
    }

    @Override
    public int getRouteStatus() {
        return routeStatus;
    }

    @Override
    public void setRoadBarListener(NavContract.Presenter.RoadListener listener) {
        this.roadListener = listener;
    }

    @Override
    public void setMjoListener(NavContract.Presenter.MjoListener mjoListener) {
        this.navStateListener = mjoListener;
    }

    @Override
    public void setSpeedHidden(boolean speedHidden) {
        if (navigationAdapter != null) {
            navigationAdapter.setSpeedHidden(speedHidden);
        }
    }

    @Override
    public void setDataSource(NavContract.Presenter.DataSource source) {
        this.dataSource = source;
    }

    @Override
    public int getYawCount() {
        if (dataSource != null) {
            return dataSource.getYawHeight();
        }
        return 0;
    }

    /**
     * Maps navType to a label: 4 is "trip", 2 is "pickup", and any other value, including 3, is
     * "unknown".
     */
    final String getNavTypeName() {

        String typeName = "unknown";
        switch (navType) {
            case 4:
                typeName = "trip";
                break;
            case 2:
                typeName = "pickup";
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * Same test as isNeedEffect except that it ignores isNearRoad.
     */
    final boolean isNormalMode() {
        return !isBigMode
                && viewMode != NavigationAdapter.ViewMode.FULL_2D
                && viewMode != NavigationAdapter.ViewMode.FULL_2D_SECOND
                && !isDynamicViewShow && !isMjoVisible && !isVoiceAssistMode;
    }

    /**
     * 是否需要处理偏航：小屏、非全览、无浮层、在路上、mjo与语音助手都未显示
     */
    final boolean isNeedEffect() {
        DebugLog.d(TAG, String.format("isNeedEff ParaR:isBigMode:%b, navMode:%d, isDynamicViewShow:%b, " +
                        "isNearRoad:%b, isMJOVisible:%b, isVoiceAssistMode:%b",
                isBigMode, viewMode.getValue(), isDynamicViewShow,
                isNearRoad, isMjoVisible, isVoiceAssistMode));

        // Every listed condition must hold. For example, in small 3D mode off the road (isNearRoad
        // false) the result is false.
        return !isBigMode
                && (viewMode != NavigationAdapter.ViewMode.FULL_2D && viewMode != NavigationAdapter.ViewMode.FULL_2D_SECOND)
                && !isDynamicViewShow && isNearRoad && !isMjoVisible && !isVoiceAssistMode;
    }

    /**
     * 没有浮层、全览、运营位、引导牌和设置窗口时才允许显示 mjo
     */
    final boolean checkNeedVisibleMJO() {
        // The operation card counts as well: if it is showing, the MJO stays hidden even when all
        // four flags are clear.
        if (!isDynamicViewShow && !isFull2DMode && !isOperationShowing && !isRoadYawShowing) {
            if (voiceAssistCard == null || !voiceAssistCard.isShowing()) {
                DebugLog.d(TAG, String.format("checkNeedVisibleMJO, return true"));
                return true;
            }
        }

        DebugLog.d(TAG, String.format("checkNeedVisibleMJO, return false, isDynamicViewShow:%b," +
                        "isFullAllMode:%b, isOperation:%b, isWindowShowing:%b",
                isDynamicViewShow, isFull2DMode, isOperationShowing,
                voiceAssistCard != null && voiceAssistCard.isShowing()));
        return false;
    }

    /**
     * 控制mjo的展示
     */
    final void setMjoVisible(boolean visible) {
        if (navView == null) {
            return;
        }

        // The flag and the view are updated first. The assistant icon and AssistantManager are
        // paused while the MJO shows and resumed when it hides, but only if the assistant is
        // enabled.
        isMjoVisible = visible;
        navView.setMjoVisible(visible);

        if (isAssistantEnabled) {
            if (isMjoVisible) {
                navView.setAssistantIconVisible(false);
                AssistantManager.getInstance().pause("mjo show");
            } else {
                navView.setAssistantIconVisible(true);
                AssistantManager.getInstance().resume("mjo hide");
            }
        }

        RoadConditionWidget widget = navView.getRoadConditionWidget();
        if (widget != null) {
            if (isMjoVisible) {
                widget.onMjoShow();
            } else {
                widget.onMjoHide();
            }
        }
    }

    final String getRoadNameText() {
        // Returns an empty string when the adapter is gone, so callers can pass the result on
        // without a null check.
        if (navigationAdapter == null) {
            return "";
        }
        return navigationAdapter.getRoadName();
    }

    private String getRouteInfoText() {
        if (navigationAdapter == null) {
            return "";
        }
        return navigationAdapter.getRouteInfoText();
    }

    void handleRoadYaw(int conf, boolean isMainRoad) {
        if (navView == null) {
            return;
        }

        // With thresholds of, say, 80 and 50: a confidence of 90 may toast and then hides the
        // card; 60 is in the band, where the card may appear and is never hidden; 40 hides the
        // card. Hiding also happens whenever the config is disabled.
        CarpoolHelper.YawConfig config = CarpoolHelper.getYawConfig();

        boolean dismiss = true;

        if (CarpoolHelper.isDebug()) {
            ToastUtils.showText(context, "置信度 = " + conf + ", conf1 = " + config.highConfidence + ", conf2 = " + config.lowConfidence, 1);
        }

        /*
         * 置信度大于 conf1 时只提示 toast；介于 conf2 与 conf1 之间时，距上次超过 9s 才弹引导牌；
         * 其他情况隐藏引导牌
         */
        if (config.enabled) {
            if (conf > config.highConfidence) {
                if (config.showToast == 1) {
                    DebugLog.d(TAG, String.format("showRoadYawToast isMainRoad:%b", isMainRoad));
                    if (isMainRoad) {
                        ToastUtils.showToast(context, R.string.nav_toast_roadyaw_toast_main);
                    } else {
                        ToastUtils.showToast(context, R.string.nav_toast_roadyaw_toast_side);
                    }
                }
            } else if (conf > config.lowConfidence) {
                long current = System.currentTimeMillis();
                // lastYawTime starts at 0, so the first in-band event always passes. A second
                // event 5000 ms later is inside the 9000 ms window and is only logged.
                if (current - lastYawTime > YAW_TIMEOUT_MS) {
                    DebugLog.d(TAG, "onYawRoad over 9s");
                    // The time is recorded before any visibility checks, so an event blocked by a
                    // hidden map or an open card still restarts the 9 s window.
                    lastYawTime = current;

                    if (config.showDialog == 1) {
                        if (!isMapVisible) {
                            DebugLog.d(TAG, "onYawRoad Map is not Visible");
                        } else if (voiceAssistCard != null && voiceAssistCard.isShowing()) {
                            DebugLog.d(TAG, "onYawRoad middle setting show");
                        } else if (reportCard != null && reportCard.isShowing()) {
                            DebugLog.d(TAG, "onYawRoad middle report show");
                        } else if (isDynamicViewShow) {
                            DebugLog.d(TAG, "onYawRoad middle dyroad show");
                        } else {
                            DebugLog.d(TAG, "onYawRoad middle show true");
                            if (isRoadYawEnabled && config.notifyYaw == 1) {
                                if (yawListener != null) {
                                    yawListener.onYaw(ScreenUtils.getDisplayInfo());
                                }
                            }

                            isRoadYawShowing = true;

                            // The card height is at least 180 dp. For example, at a density of 3
                            // that is 540 px: a data-source height of 400 px gives 540 and raises
                            // currentBottom to 540, while 600 px is used as-is and currentBottom
                            // stays unchanged.
                            int bottom = ScreenUtils.dpToPx(context, 180);
                            int dimension = getYawCount();
                            if (dimension < bottom) {
                                currentBottom = bottom;
                                dimension = bottom;
                            }

                            DebugLog.d(TAG, String.format("handleRoadYaw currentBottom:%s", currentBottom));
                            // Reapplying the 3D follow mode pushes the possibly raised bottom
                            // padding to the map before the card is drawn.
                            setViewModeByType(2);

                            navView.showRoadYaw(container, conf, isNavigationStarted(),
                                    startMode, isMainRoad, config.fullScreen, pageId,
                                    getRoadNameText(), getRouteInfoText(), dimension);
                        }
                    }
                } else {
                    DebugLog.d(TAG, "onYawRoad in 9s");
                }
                // Any in-band confidence keeps the card, even within the 9 s window.
                dismiss = false;
            }
        }

        if (dismiss) {
            hideRoadYaw();
        }
    }

    final void hideRoadYaw() {
        if (navView == null) {
            return;
        }

        // The flag is cleared even though the view decides what to hide, so checkNeedVisibleMJO
        // and dismissNav see it as closed.
        isRoadYawShowing = false;

        navView.hideRoadYaw();
    }

    @Override
    public String getRouteId() {
        if (navigationAdapter != null) {
            return navigationAdapter.getRouteId();
        }
        // Returns an empty string, not null, without an adapter, which keeps tracking calls
        // simple.
        return "";
    }

    @Override
    public LatLng getCarPosition() {
        if (navigationAdapter != null) {
            return navigationAdapter.getCarPosition();
        }
        return null;
    }

    /**
     * Returns the last route point. A one-element list yields element 0. An empty or null list
     * yields null.
     */
    private LatLng lastPoint(List<LatLng> points) {
        if (points != null && !points.isEmpty()) {
            // For a list of five points the index is 4; a single-element list gives index 0.
            int index = points.size() - 1;
            return points.get(index <= 0 ? 0 : index);
        }
        return null;
    }

    /**
     * Driving requires carpool permission; otherwise non-carpool permission decides. Each outcome
     * is logged.
     */
    final boolean checkBridgeCondition(boolean driving) {
        boolean enable;
        if (driving) {
            if (CarpoolHelper.isCarpoolAllowed()) {
                DebugLog.d(TAG, "setOtherConditionForBridge:isCarpool and allow");
                enable = true;
            } else {
                DebugLog.d(TAG, "setOtherConditionForBridge:isCarpool not allow");
                enable = false;
            }
        } else {
            if (CarpoolHelper.isNonCarpoolAllowed()) {
                DebugLog.d(TAG, "setOtherConditionForBridge:isnotCarpool and allow");
                enable = true;
            } else {
                DebugLog.d(TAG, "setOtherConditionForBridge:isnotCarpool not allow");
                enable = false;
            }
        }

        return enable;
    }

    /**
     * Only driving is gated, by carpool permission; the non-driving case is always allowed.
     */
    final boolean checkRoadCondition(boolean driving) {
        boolean enable;
        if (driving) {
            if (CarpoolHelper.isCarpoolAllowed()) {
                DebugLog.d(TAG, "setOtherConditionForRoad:isCarpool and allow");
                enable = true;
            } else {
                DebugLog.d(TAG, "setOtherConditionForRoad:isCarpool not allow");
                enable = false;
            }
        } else {
            DebugLog.d(TAG, "setOtherConditionForRoad:isnotCarpool and allow");
            enable = true;
        }

        return enable;
    }


    private void logStartMarker(NaviRoute route, String name) {
        // Only start mode 2 logs. When the route has points, a marker with value 70 is added at
        // the first point, provided it is non-null and the speed helper exists, and the point is
        // appended to the message.
        if (startMode == 2) {
            String message = "selfstartmarker:" + name + ", pos = ";
            if (route != null && route.getRoutePoints() != null && route.getRoutePoints().size() > 0) {
                LatLng point = route.getRoutePoints().get(0);

                if (point != null) {
                    if (speedAssist != null) {
                        speedAssist.addMarker(point, 70);
                    }
                }
                message += point;
            }
            DebugLog.d(TAG, message);
        }
    }

    /**
     * 两次速度信息是否相同
     */
    boolean isSameSpeedInfo(NavSpeedInfo oldInfo, NavSpeedInfo newInfo) {
        // A null on either side counts as different, so the first speed info after a reset is
        // always treated as a change. All five fields must match exactly.
        return oldInfo != null && newInfo != null
                && oldInfo.getGpsSpeed() == newInfo.getGpsSpeed()
                && oldInfo.getSpeedIconKind() == newInfo.getSpeedIconKind()
                && oldInfo.getAverageSpeed() == newInfo.getAverageSpeed()
                && oldInfo.getRemanenDistance() == newInfo.getRemanenDistance()
                && oldInfo.getAverSpeedIconKind() == newInfo.getAverSpeedIconKind();
    }

    @Override
    public void onPause() {

    }
}
