/*
 * Builds the page's widgets in code inside one vertical LinearLayout and changes only their
 * visibility and text when the presenter calls in. The title's visibility is set by setFullMode,
 * updateTopState and setMjoVisible, and the subtitle's by set3DMode, hideDynamicView and
 * setCardHidden, so for each the last call wins. The yaw card lives outside the root, in a
 * container the caller supplies, and is tracked so that it can be removed again. destroy detaches
 * that card and empties the root.
 */
package com.didi.nav.sdk.common.ninetysixgzeaa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.sdk.assistant.AsrStatus;
import com.didi.nav.sdk.common.util.SpeedIconView;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionWidget;

/**
 * The navigation page's own view: the guide (title and subtitle), the road-condition bar, the
 * wrong-road (yaw) card and the voice assistant's card, over the map.
 */
final class NavViewImpl implements NavContract.View {
    private final Context context;
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView subtitleView;
    private final RoadConditionWidget roadConditionWidget;
    private final TextView voiceAssistView;
    /**
     * These two are set together by showRoadYaw and cleared together by hideRoadYaw; both are null
     * whenever no card is shown.
     */
    private TextView roadYawView;
    private ViewGroup roadYawContainer;
    private View assistantIcon;
    private NavContract.Presenter presenter;
    private NavContract.View.VoiceAssistCallback voiceAssistCallback;
    private SpeedIconView speedIcon;
    /**
     * This starts false, so no yaw card appears until setRoadYawEnabled or setPageInfo turns it
     * on.
     */
    private boolean roadYawEnabled;
    private boolean active;
    private int navState;

    /**
     * The order of addView fixes the order from top to bottom: title, subtitle, road bar, voice
     * card, assistant icon. The voice card starts hidden until enterVoiceAssist.
     */
    NavViewImpl(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        roadConditionWidget = new RoadConditionWidget(context);
        voiceAssistView = new TextView(context);
        voiceAssistView.setVisibility(View.GONE);
        assistantIcon = new View(context);
        root.addView(titleView);
        root.addView(subtitleView);
        root.addView(roadConditionWidget);
        root.addView(voiceAssistView);
        root.addView(assistantIcon);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setPresenter(NavContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RoadConditionWidget getRoadConditionWidget() {
        return roadConditionWidget;
    }

    @Override
    public void setSpeedIcon(SpeedIconView speedIcon) {
        this.speedIcon = speedIcon;
    }

    @Override
    public void setFullMode(boolean full, int type) {
        titleView.setVisibility(full ? View.VISIBLE : View.GONE);
    }

    @Override
    public void set3DMode(boolean is3D) {
        subtitleView.setVisibility(is3D ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFull2D() {
        set3DMode(false);
    }

    @Override
    public void onFull3D() {
        set3DMode(true);
    }

    @Override
    public void showNav(boolean show) {
        root.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideDynamicView() {
        subtitleView.setVisibility(View.GONE);
    }

    @Override
    public void updateTopState(boolean show, int height, boolean animate) {
        // When show is true, the host's top area is showing, so the title gives way; when it is
        // false, the title shows again.
        titleView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateBottomState(boolean show, int height, boolean animate) {
        // The road bar's showing state is the inverse of show.
        roadConditionWidget.setShowing(!show);
    }

    @Override
    public void showVoiceAssist(boolean started, String data, NavContract.View.VoiceAssistCallback callback,
                                boolean isSafe, AsrStatus asrStatus) {
        // The callback is kept here so exitVoiceAssist can drop it; visibility does not change
        // here.
        voiceAssistCallback = callback;
        voiceAssistView.setText(data);
    }

    @Override
    public void enterVoiceAssist() {
        voiceAssistView.setVisibility(View.VISIBLE);
    }

    @Override
    public void exitVoiceAssist() {
        voiceAssistView.setVisibility(View.GONE);
        voiceAssistCallback = null;
    }

    @Override
    public void showTrafficEvent(boolean show, String event) {
        // When show is false or event is null, the subtitle's text is emptied while its visibility
        // stays as it was.
        subtitleView.setText(show && event != null ? event : "");
    }

    /** The yaw card goes into the container the page gave, at the height it leaves for it. */
    @Override
    public void showRoadYaw(ViewGroup container, int confidence, boolean started, int startMode, boolean isMainRoad,
                            boolean fullScreen, String pageId, String roadName, String routeInfo, int height) {
        if (!roadYawEnabled || container == null) {
            return;
        }
        // Any earlier card is removed first, even one in a different container, so at most one
        // card exists at a time.
        hideRoadYaw();
        roadYawView = new TextView(context);
        roadYawView.setText(roadName);
        // The card fills the container's width. For height it uses the whole container when
        // fullScreen is true, otherwise the given pixels, for example 300 gives a card 300 px
        // tall.
        container.addView(roadYawView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : height));
        roadYawContainer = container;
    }

    @Override
    public void hideRoadYaw() {
        // The card is removed only when both references are set; both are then nulled, so a second
        // call does nothing.
        if (roadYawContainer != null && roadYawView != null) {
            roadYawContainer.removeView(roadYawView);
        }
        roadYawView = null;
        roadYawContainer = null;
    }

    @Override
    public void setRoadYawEnabled(boolean enabled) {
        roadYawEnabled = enabled;
        if (!enabled) {
            hideRoadYaw();
        }
    }

    @Override
    public void setPageInfo(String pageId, boolean roadYawEnabled) {
        setRoadYawEnabled(roadYawEnabled);
    }

    @Override
    public void setNavState(int state) {
        navState = state;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void setAutoSwitch(boolean autoSwitch) {
    }

    @Override
    public void setMjoVisible(boolean visible) {
        titleView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAssistantIconVisible(boolean visible) {
        assistantIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAssistantEnabled(boolean enabled) {
        setAssistantIconVisible(enabled);
    }

    @Override
    public void setMapVisible(boolean visible) {
        // Hiding the map removes the yaw card, while showing it again does not bring the card
        // back.
        if (!visible) {
            hideRoadYaw();
        }
    }

    @Override
    public void setCardHidden(boolean hidden) {
        // setCardHidden(false) shows the subtitle even if set3DMode(false) had hidden it.
        subtitleView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMissionHandled() {
        subtitleView.setText("");
    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public String getSubtitle() {
        return subtitleView.getText().toString();
    }

    @Override
    public void destroy() {
        // The yaw card is removed first because it sits in the caller's container, which
        // root.removeAllViews cannot reach.
        hideRoadYaw();
        presenter = null;
        speedIcon = null;
        voiceAssistCallback = null;
        root.removeAllViews();
    }
}
