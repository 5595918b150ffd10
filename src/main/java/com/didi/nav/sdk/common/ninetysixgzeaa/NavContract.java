/*
 * Defines the two sides of the navigation page. View owns the widgets and shows only what it is
 * told. Presenter is configured by the host through setters and listeners, and exposes its View
 * through getNavView. The nested listener and card interfaces are how the presenter reports back
 * to the host or reads cards the host owns; several declare no methods and serve only as types. A
 * view is tied to its presenter through setPresenter, and both sides end with destroy.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineOptions;
import com.didi.map.sdk.assistant.AsrStatus;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.model.RouteInfo;
import com.didi.nav.sdk.common.util.SpeedIconView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionWidget;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.route.RouteData;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.List;

/**
 * The navigation page: its view (guide, road-condition bar, yaw card, voice assistant) and the
 * presenter that drives it from the navigation engine.
 */
public interface NavContract {

    /**
     * Widgets of one page. getView returns the root the host adds to its layout. After destroy,
     * NavViewImpl's root is empty and it holds no presenter, speed icon or callback.
     */
    interface View {
        /** Told when the driver leaves the voice assistant, with the reason. */
        interface VoiceAssistCallback {
            /**
             * The page's VoiceAssistCallbackImpl passes the reason unchanged to the container's
             * exitVoiceAssist.
             */
            void onExit(int reason);
        }

        android.view.View getView();

        void setPresenter(Presenter presenter);

        /**
         * The same widget instance is returned on every call, for the page to fill with traffic.
         */
        RoadConditionWidget getRoadConditionWidget();

        void setSpeedIcon(SpeedIconView speedIcon);

        /**
         * NavViewImpl shows its title only while full is true.
         */
        void setFullMode(boolean full, int type);

        /**
         * In NavViewImpl, onFull2D and onFull3D only call this method with false and true.
         */
        void set3DMode(boolean is3D);

        void onFull2D();

        void onFull3D();

        void showNav(boolean show);

        /**
         * Several calls share the subtitle's visibility here and in set3DMode and setCardHidden,
         * so the last call wins.
         */
        void hideDynamicView();

        /**
         * When show is true, NavViewImpl hides its title. The height and animate values are given
         * in pixels and as a flag.
         */
        void updateTopState(boolean show, int height, boolean animate);

        /**
         * When show is true, NavViewImpl stops showing its road-condition bar.
         */
        void updateBottomState(boolean show, int height, boolean animate);

        /**
         * This sets the card's text and the callback; whether the card is visible is left to
         * enterVoiceAssist and exitVoiceAssist, so call this one first.
         */
        void showVoiceAssist(boolean started, String data, VoiceAssistCallback callback, boolean isSafe, AsrStatus asrStatus);

        void enterVoiceAssist();

        void exitVoiceAssist();

        void showTrafficEvent(boolean show, String event);

        /**
         * confidence is on the 0 to 100 scale used by YawConfig. The card goes into container, and
         * height is the pixel room left for it unless fullScreen is true. Nothing happens while
         * the yaw card is disabled or container is null.
         */
        void showRoadYaw(ViewGroup container, int confidence, boolean started, int startMode, boolean isMainRoad,
                         boolean fullScreen, String pageId, String roadName, String routeInfo, int height);

        void hideRoadYaw();

        /**
         * Disabling the card also removes one that is showing.
         */
        void setRoadYawEnabled(boolean enabled);

        /**
         * Only roadYawEnabled is applied in NavViewImpl, through setRoadYawEnabled.
         */
        void setPageInfo(String pageId, boolean roadYawEnabled);

        void setNavState(int state);

        void setActive(boolean active);

        void setAutoSwitch(boolean autoSwitch);

        void setMjoVisible(boolean visible);

        void setAssistantIconVisible(boolean visible);

        void setAssistantEnabled(boolean enabled);

        void setMapVisible(boolean visible);

        void setCardHidden(boolean hidden);

        /**
         * Clears the subtitle's text and leaves its visibility unchanged.
         */
        void onMissionHandled();

        /**
         * Returns the current text, which may be empty and is never null in NavViewImpl.
         */
        String getTitle();

        String getSubtitle();

        void destroy();
    }

    /**
     * The page logic as the host sees it. Setters take listeners, cards and map objects, and the
     * getters report navigation and view state back.
     */
    interface Presenter {
        /** Told of a possible wrong road, with the screen it shows on. */
        interface YawListener {
            /**
             * display gives the screen's metrics at the moment the possible wrong road is
             * reported.
             */
            void onYaw(DisplayMetrics display);
        }

        interface StateListener {
            void onExit();

            void onHide();
        }

        interface LayoutCallback {
        }

        interface FinishCallback {
            void onFinish();
        }

        interface RouteListener {
        }

        interface NavListener {
        }

        interface DialogCallback {
        }

        /** The operation card over the navigation, which holds the voice assistant's settings. */
        interface VoiceAssistCard {
            void hide();

            boolean isShowing();

            boolean isRouteFollow();

            boolean isOperationVisible();
        }

        interface ReportCard {
            void hide();

            boolean isShowing();
        }

        interface RoadListener {
        }

        interface MjoListener {
        }

        /** Room the host page leaves for the yaw card, in pixels. */
        interface DataSource {
            /**
             * Read when the presenter needs the height to pass to showRoadYaw.
             */
            int getYawHeight();
        }

        void onAssistantStateChanged(boolean isWa);
        void setCarPosition(LatLng point);
        boolean isNavActive();
        void setYawListener(YawListener listener);
        void setStateListener(StateListener listener);
        void setLayoutCallback(LayoutCallback callback);
        void setFinishCallback(FinishCallback callback);
        void resetRoute();
        void setCameraZoom(int zoom);
        void setMapRoadCondition(boolean condition);
        void setViewModeIndex(int index);
        void setSpeedEnabled(boolean speedEnabled);
        void setRouteId(String routeId);
        void addNavListener(NavListener listener);
        void setRouteOverlays(List<RouteData.Segment> list);
        /**
         * This listener receives every mission show and hide after the page has handled them.
         */
        void setMissionListener(NaviMissionListener missionListener);
        /**
         * errno is the value the engine reports with the mission being shown.
         */
        void showMissionDialog(long errno);
        void clearMissionDialog();
        void setRouteListener(RouteListener routeListener);
        void setNavMissionEnabled(boolean enabled);
        /**
         * The value is the milliseconds left in the mission countdown, as each tick of
         * CountDownTimer reports it.
         */
        void updateTime(long millisUntilFinished);
        void setNavListener(NaviEventListener listener);
        void setDestination(LatLng destination);
        /**
         * The returned RouteInfo carries the given time string unchanged in its time field.
         */
        RouteInfo getRouteInfo(String time);
        void setDialogCallback(DialogCallback dialogCallback);
        void setCloseClickListener(android.view.View.OnClickListener listener);
        void setOperationCard(VoiceAssistCard card);
        void setReportCard(ReportCard card);
        void setClickListener(android.view.View.OnClickListener listener);
        void setRoadYawEnabled(boolean enabled);
        void setPageId(String id);
        void setStartMode(int mode);
        void setNavType(int type);
        View getNavView();
        void setContainer(ViewGroup container);
        void attachNavView(ViewGroup container, View winHandler);
        void trackPageEvent();
        /**
         * Called when a pending mission's countdown runs out, with the mission still pending.
         */
        void finishPendingMission();
        void setMapView(MapView map);
        void showNavView();
        void enterFullView();
        void exitFullView();
        void setNavFlag(boolean flag);
        /**
         * event is the string the engine reports, handled by the page before the host's event
         * listener hears it.
         */
        void onNavEvent(String event);
        boolean switchRoadType(int type);
        boolean switchMainRoad(int type);
        void setViewModeByType(int fullType);
        void resetToDefaultBottom();
        void dismissNav();
        void hideAssistant();
        void onCloseClick();
        void setCardHidden(boolean hidden);
        void openVoiceAssist();
        void showVoiceAssistCard(String data, boolean isSafe, AsrStatus asrStatus);
        void resumeFromVa();
        void onClickRoadBar();
        void refreshTraffic();
        void setTrafficFlags(boolean hasTraffic, boolean hasCamera);
        void setLineMarginBottom(int bottom);
        /**
         * The boolean return reports whether navigation started on the given route.
         */
        boolean startNavigation(NaviRoute route);
        boolean onNavStateChanged(int state);
        void setViewMode(NavigationAdapter.ViewMode mode);
        void applyViewMode(NavigationAdapter.ViewMode mode);
        void setNorthUp(boolean northUp);
        void destroy();
        void onResume();
        void setMapVisible(boolean visible);
        void setRoadCondition(boolean on);
        void setRoadConditionExpanded(boolean expended);
        void setAssistantEnabled(boolean enabled);
        void clearRoadCondition();
        boolean isNavigationStarted();
        void setMapTrafficEnabled(boolean enable);
        boolean isDynamicViewShowing();
        boolean isBigModeEnabled();
        boolean isVoiceAssistModeOn();
        NavBridge getBridge();
        void setPadding(int left, int top, int right, int bottom);
        /**
         * Draws the given line options and points in color, an int.
         */
        void setRoutePolyline(List<LineOptions> options, List<LatLng> points, int color);
        float getZoomLevel();
        boolean isOperationVisible();
        void setRoadMode(int roadMode);
        void setRouteFollow(boolean follow);
        /**
         * Passes the latest location fix to the presenter.
         */
        void setLocation(DIDILocation location);
        boolean isNotLightMode();
        NavigationAdapter.ViewMode getViewMode();
        String getRoadName();
        String getNavTitle();
        String getNavSubtitle();
        boolean isFull2D();
        String getLastRoadName();
        int getCameraZoom();
        int getRouteStatus();
        void setRoadBarListener(RoadListener listener);
        void setMjoListener(MjoListener mjoListener);
        void setSpeedHidden(boolean speedHidden);
        void setDataSource(DataSource source);
        /**
         * Reports a count of wrong-road events.
         */
        int getYawCount();
        String getRouteId();
        LatLng getCarPosition();
        void onPause();
    }
}
