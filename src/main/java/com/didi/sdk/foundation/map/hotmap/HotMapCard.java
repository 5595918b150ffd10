/*
 * Drives the hot-map screen's overlay card. Once the host passes the inflated view to
 * onViewCreated, the card looks up its child views and wires the road, refresh, zoom-back,
 * nav-icon and back controls to itself. It then forwards each tap to the single
 * HotMapActionListener set with bindListener. bindHotMapInfo fills the dispatch-center section,
 * its labels, extra info rows and the top banner from a response, switching between a normal and
 * an error layout. The card also shows the online state on a status text, and it can show a dialog
 * from stored DialogInfo unless the confirmed flag, which HotMapDialogListener2 writes, is set.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.DestinationService;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.hotmap.util.ColorUtil;
import com.didi.sdk.foundation.map.hotmap.callback.HotMapStateListener;
import com.didi.sdk.foundation.map.hotmap.callback.LifecycleCallback;
import com.didi.sdk.foundation.map.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.map.widgets.LabelGroup;
import com.sdk.address.util.DensityUtil;
import com.didi.sdk.tools.utils.ScreenUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.List;

/**
 * The host fragment drives this card through LifecycleCallback, and its view fields stay null
 * until onViewCreated runs. adjustMargins, bindTopBanner and updateRoadIcon dereference those
 * fields without checks, so they need that call first, while refreshOnlineStatus and
 * showNavCardError return early instead.
 */
public class HotMapCard implements View.OnClickListener, LifecycleCallback {

    private final Context context;
    private final float topOffset = 5f;
    private final float bottomOffset = 15f;
    private View container;
    private View rootView;
    private View shadowView;
    private ImageView roadButton;
    private ImageView refreshButton;
    private ImageView zoomBackButton;
    private LinearLayout navLayout;
    private LinearLayout navIconContainer;

    private LinearLayout navCardContent;
    private LinearLayout navCardContentError;

    private KfTextView navErrorName;
    private KfTextView navErrorTip;

    private KfTextView distanceText;
    private KfTextView locationText;

    private KfTextView locationTip;
    private KfTextView onlineText;

    private LabelGroup labelGroup;
    private LinearLayout navExtContainer;
    private FrameLayout backContainer;
    private View newsBroadcastLayout;
    private NetImageView newsBroadcastIcon;
    private KfTextView newsBroadcastText;
    private RelativeLayout topLayout;
    private View dividerView;
    /**
     * Public so that HotMapDialogListener2 can set it; while it is true, showDialog does nothing.
     */
    public boolean confirmed = false;
    /**
     * The single receiver of button taps. A later bindListener call replaces the earlier listener,
     * and while it is null every tap is ignored.
     */
    private HotMapActionListener actionListener;
    private com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener apolloObserver;

    /**
     * Set through setDialogInfo; showDialog returns without showing anything while it is null.
     */
    private MapServiceProvider.DialogInfo dialogInfo;
    private boolean dialogShown;
    private boolean cardVisible;

    public HotMapCard(Context context) {
        this.context = context;
    }

    /**
     * Dispatches by view id, because this one listener is registered on all five controls in
     * bindViews. Ids that match none of them are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hot_map_road) {
            if (actionListener != null) {
                actionListener.onRoadClick();
            }
        } else if (id == R.id.hot_map_refresh) {
            if (actionListener != null) {
                actionListener.onRefreshClick();
            }
        } else if (id == R.id.hot_map_zoom_back) {
            if (actionListener != null) {
                actionListener.onZoomBackClick();
            }
        } else if (id == R.id.nav_icon_container) {
            if (actionListener != null) {
                actionListener.onNavIconClick();
            }
        } else if (id == R.id.back_container) {
            if (actionListener != null) {
                actionListener.onBackClick();
            }
        }
    }

    public void bindListener(HotMapActionListener listener) {
        actionListener = listener;
    }

    private void bindListener(HotMapStateListener stateListener) {
    }

    private void initViews() {

    }

    /**
     * Caches the child views, registers this card as the click listener, and then applies the
     * status-bar margins and the online status. onViewCreated is its only caller in this class. A
     * second call would add the status-bar height to the margins again.
     */
    private void bindViews(View containerView) {
        rootView = containerView;
        container = containerView.findViewById(R.id.hot_map_card);

        roadButton = containerView.findViewById(R.id.hot_map_road);
        refreshButton = containerView.findViewById(R.id.hot_map_refresh);
        zoomBackButton = containerView.findViewById(R.id.hot_map_zoom_back);
        navIconContainer = containerView.findViewById(R.id.nav_icon_container);
        onlineText = containerView.findViewById(R.id.tv_online);

        navCardContent = (LinearLayout) rootView.findViewById(R.id.nav_card_content);
        navCardContentError = (LinearLayout) rootView.findViewById(R.id.nav_card_content_error);
        navErrorName = (KfTextView) rootView.findViewById(R.id.nav_error_name);
        navErrorTip = (KfTextView) rootView.findViewById(R.id.nav_error_tip);

        distanceText = (KfTextView) rootView.findViewById(R.id.distance_tv);
        locationText = (KfTextView) rootView.findViewById(R.id.location_tv);
        locationTip = (KfTextView) rootView.findViewById(R.id.location_tip);
        navExtContainer = (LinearLayout) rootView.findViewById(R.id.nav_ext_container);

        labelGroup = (LabelGroup) rootView.findViewById(R.id.label_container);
        backContainer = rootView.findViewById(R.id.back_container);

        newsBroadcastLayout = rootView.findViewById(R.id.ll_news_broadcast);
        newsBroadcastIcon = rootView.findViewById(R.id.iv_news_broadcast_icon);
        newsBroadcastText = rootView.findViewById(R.id.tv_news_broadcast);

        roadButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        zoomBackButton.setOnClickListener(this);
        navIconContainer.setOnClickListener(this);
        backContainer.setOnClickListener(this);
        // Must come after onlineText and backContainer are found, since adjustMargins reads their
        // layout params without null checks.
        adjustMargins();
        refreshOnlineStatus();
    }


    /**
     * 上线按钮，根据在线状态变换视图
     */
    public void refreshOnlineStatus() {
        // Returns early when called before bindViews has found the online text.
        if (onlineText == null || context == null) {
            return;
        }
        // When online, a non-empty current destination address shows the destination-listening
        // text and no address shows the online text, both on the online background in the theme
        // color. When offline, the offline text is shown in white on the offline background.
        if (OnlineStateService.getInstance().isOnline()) {
            if (!TextUtil.isEmpty(DestinationService.getInstance().getCurrentDestination().getAddress())) {
                onlineText.setText(context.getResources().getString(R.string.hot_map_fragment_destination_listening_text));
            } else {
                onlineText.setText(context.getResources().getString(R.string.hot_map_fragment_online_text));
            }
            onlineText.setBackground(context.getResources().getDrawable(R.drawable.bg_hot_map_online_tv));
            onlineText.setTextColor(ThemeProvider.getInstance().getThemeColor());
        } else {
            onlineText.setText(context.getResources().getString(R.string.hot_map_fragment_offline_text));
            onlineText.setBackground(context.getResources().getDrawable(R.drawable.bg_hot_map_offline_tv));
            onlineText.setTextColor(context.getResources().getColor(R.color.color_white));
        }
    }

    private void initData() {
    }

    /**
     * 上线按钮和返回按钮随着状态栏高度调整上边距
     */
    public void adjustMargins() {
        RelativeLayout.LayoutParams onlineTvLayoutParam = (RelativeLayout.LayoutParams) onlineText.getLayoutParams();
        onlineTvLayoutParam.topMargin = onlineTvLayoutParam.topMargin + ScreenUtil.getStatusBarHeight(context);
        RelativeLayout.LayoutParams backContainerLayoutParam = (RelativeLayout.LayoutParams) backContainer.getLayoutParams();
        backContainerLayoutParam.topMargin = backContainerLayoutParam.topMargin + ScreenUtil.getStatusBarHeight(context);
    }

    /**
     * Only GONE and VISIBLE are applied. Any other value, such as INVISIBLE, leaves the card
     * unchanged, as does a call made before bindViews.
     */
    public void setContainerVisibility(int visible) {
        if (container != null && View.GONE == visible) {
            container.setVisibility(visible);
        } else if (container != null && visible == View.VISIBLE) {
            container.setVisibility(visible);
        }
    }

    /**
     * Shows the error layout when the response has no dispatch center. Otherwise a center of type
     * 1 fills the normal layout, and any other type shows the error layout with the center's name
     * and extra title. The top banner is bound in every case.
     */
    public void bindHotMapInfo(XHotMapInfoResponse.XHotMapInfo hotMapInfo) {
        if (hotMapInfo.dispCenter == null || rootView == null) {
            navCardContent.setVisibility(View.GONE);
            navCardContentError.setVisibility(View.VISIBLE);
        } else {
            navCardContent.setVisibility(View.VISIBLE);
            navCardContentError.setVisibility(View.GONE);
            XHotMapInfoResponse.XHotMapInfo.DispCenter dispCenter = hotMapInfo.dispCenter;
            if (dispCenter.type == 1) {
                navCardContent.setVisibility(View.VISIBLE);
                // Each text in the normal layout is hidden when its field is empty. A center with
                // a name but no distance therefore shows only the name line.
                if (!TextUtil.isEmpty(dispCenter.name)) {
                    locationText.setVisibility(View.VISIBLE);
                    locationText.setText(dispCenter.name);
                } else {
                    locationText.setVisibility(View.GONE);
                }

                if (!TextUtil.isEmpty(dispCenter.extTile)) {
                    locationTip.setVisibility(View.VISIBLE);
                    // The extra title goes through TextUtil.getHighlightTxt with a fixed highlight
                    // color and is rendered as HTML, so parts of the tip can be highlighted.
                    String htmlTitle = TextUtil.getHighlightTxt(dispCenter.extTile, "#FE7009");
                    locationTip.setText(Html.fromHtml(htmlTitle));
                } else {
                    locationTip.setVisibility(View.GONE);
                }

                if (!TextUtil.isEmpty(dispCenter.distDesc)) {
                    distanceText.setVisibility(View.VISIBLE);
                    distanceText.setText(dispCenter.distDesc);
                } else {
                    distanceText.setVisibility(View.GONE);
                }

                // Both helpers clear and rebuild their containers, so binding a new response does
                // not stack rows from the previous one.
                bindLabels(labelGroup, dispCenter.labels);
                bindExtInfos(navExtContainer, dispCenter.extInfos);
            } else {
                navCardContent.setVisibility(View.GONE);
                navCardContentError.setVisibility(View.VISIBLE);
                // An empty field keeps whatever text the error view already had, such as the texts
                // set by showNavCardError.
                if (!TextUtil.isEmpty(dispCenter.name)) {
                    navErrorName.setText(dispCenter.name);
                }
                if (!TextUtil.isEmpty(dispCenter.extTile)) {
                    navErrorTip.setText(dispCenter.extTile);
                }
            }
        }
        bindTopBanner(hotMapInfo);
    }

    /**
     * Hides the banner when it is missing or its title is empty, and shows it otherwise.
     */
    public void bindTopBanner(XHotMapInfoResponse.XHotMapInfo hotMapInfo) {
        XHotMapInfoResponse.XHotMapInfo.TopBanner topBanner = hotMapInfo.topBanner;
        if (topBanner == null || TextUtil.isEmpty(topBanner.title)) {
            newsBroadcastLayout.setVisibility(View.GONE);
            return;
        }
        newsBroadcastLayout.setVisibility(View.VISIBLE);

        // The gradient is applied only when both colors are given; with either one missing, the
        // banner keeps its previous background.
        if (!TextUtil.isEmpty(topBanner.backgroundColor) && !TextUtil.isEmpty(topBanner.backgroundColorEnd)) {
            int[] colors = new int[2];
            colors[0] = ColorUtil.withAlpha(topBanner.backgroundColor, 1);
            colors[1] = ColorUtil.withAlpha(topBanner.backgroundColorEnd, 1);
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            float radius = 13;
            // Converts the 13dp corner radius to pixels for the screen density, for example about
            // 39px at density 3.
            float dimension = DensityUtil.dip2px(newsBroadcastLayout.getContext(), radius);
            gradientDrawable.setCornerRadius(dimension);
            newsBroadcastLayout.setBackground(gradientDrawable);
        }

        // Glide shows the placeholder while loading and on failure. Without an icon URL the
        // placeholder is set directly, so a rebound banner does not keep an older icon.
        if (!TextUtil.isEmpty(topBanner.icon)) {
            Glide.with(newsBroadcastIcon)
                    .load(topBanner.icon)
                    .placeholder(R.drawable.icon_broadcast_place_holder)
                    .error(R.drawable.icon_broadcast_place_holder)
                    .into(newsBroadcastIcon);
        } else {
            newsBroadcastIcon.setImageResource(R.drawable.icon_broadcast_place_holder);
        }

        // The title is highlighted with the theme's format from ThemeProvider and then rendered as
        // HTML.
        String htmlTitle = TextUtil.getHighlightTxt(topBanner.title, ThemeProvider.getInstance().getLateFormat());
        newsBroadcastText.setText(Html.fromHtml(htmlTitle));
    }

    /**
     * Rebuilds the label row on every call. Old children are removed first, and the row is hidden
     * for a null or empty list. The method returns without doing anything when the container is
     * null.
     */
    public void bindLabels(ViewGroup labelContainer, List<XHotMapInfoResponse.XHotMapInfo.Label> labels) {
        if (labelContainer == null) {
            return;
        }
        labelContainer.removeAllViews();
        if (labels == null || labels.size() <= 0) {
            labelContainer.setVisibility(View.GONE);
            return;
        }
        labelContainer.setVisibility(View.VISIBLE);

        for (XHotMapInfoResponse.XHotMapInfo.Label label : labels) {
            View v = LayoutInflater.from(labelContainer.getContext()).inflate(R.layout.main_hot_map_label, labelContainer, false);
            ImageView iconView = v.findViewById(R.id.label_icon);
            KfTextView nameView = v.findViewById(R.id.label_text);

            // A label with no description is inflated but never added to the container.
            if (TextUtil.isEmpty(label.desc)) {
                nameView.setVisibility(View.GONE);
                continue;
            }

            nameView.setVisibility(View.VISIBLE);
            nameView.setText(label.desc);

            if (!TextUtil.isEmpty(label.icon)) {
                iconView.setVisibility(View.VISIBLE);
                // Glide is bound to the container's context, so the load follows that context's
                // lifecycle.
                Glide.with(labelContainer.getContext()).load(label.icon).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // A gradient with 13dp corners is set only when both colors are present; otherwise the
            // label keeps the background from its layout.
            if (!TextUtil.isEmpty(label.colorStart) && !TextUtil.isEmpty(label.colorEnd)) {
                int[] colors = new int[2];
                colors[0] = ColorUtil.withAlpha(label.colorStart, 1);
                colors[1] = ColorUtil.withAlpha(label.colorEnd, 1);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                float dimension = DensityUtil.dip2px(v.getContext(), 13);
                gradientDrawable.setCornerRadius(dimension);
                v.setBackground(gradientDrawable);
            }

            labelContainer.addView(v);
        }
    }

    /**
     * Follows the same clear-and-rebuild rule as bindLabels and adds one name/value row for every
     * entry. Unlike labels, no entry is skipped. An empty desc or num leaves that text as the row
     * layout defines it.
     */
    public void bindExtInfos(ViewGroup extInfoContainer, List<XHotMapInfoResponse.XHotMapInfo.ExtInfo> extInfos) {
        if (extInfoContainer == null) {
            return;
        }
        extInfoContainer.removeAllViews();
        if (extInfos == null || extInfos.size() <= 0) {
            extInfoContainer.setVisibility(View.GONE);
            return;
        }
        extInfoContainer.setVisibility(View.VISIBLE);
        for (XHotMapInfoResponse.XHotMapInfo.ExtInfo extInfo : extInfos) {
            View v = LayoutInflater.from(extInfoContainer.getContext()).inflate(R.layout.activity_hot_map_ext_info, extInfoContainer, false);
            KfTextView extName = v.findViewById(R.id.ext_name);
            KfTextView extValue = v.findViewById(R.id.ext_value);
            if (!TextUtil.isEmpty(extInfo.desc)) {
                extName.setText(extInfo.desc);
            }
            if (!TextUtil.isEmpty(extInfo.num)) {
                extValue.setText(extInfo.num);
            }
            extInfoContainer.addView(v);
        }
    }

    /**
     * Entry point from the host. The bindViews call made here must run before any binding method.
     */
    @Override
    public void onViewCreated(View containerView) {
        initViews();
        bindViews(containerView);
        initData();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        OmegaSDK.fireFragmentResumed(this);
    }

    @Override
    public void onStop() {

    }

    public void onOffsetChanged(float offset, boolean isUpwards, float min) {
    }


    public void onStateChanged(int from, HotMapStateListener listener) {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
    }

    /**
     * Shows the stored dialog through MapServiceFactory unless the user has already confirmed, no
     * DialogInfo is set, or there is no context. The context is cast to FragmentActivity, so the
     * card must be created with an activity of that type.
     */
    public void showDialog() {
        if (confirmed || dialogInfo == null || context == null) {
            return;
        }
        MapServiceFactory.getInstance().showDialog((FragmentActivity) context, dialogInfo);
        confirmed = false;
    }

    /**
     * The Boolean is unboxed here, so callers must not pass null. True shows the open-road icon
     * and false the normal one.
     */
    public void updateRoadIcon(Boolean pathStatus) {
        if (pathStatus) {
            roadButton.setImageResource(R.drawable.hot_map_road_open);
        } else {
            roadButton.setImageResource(R.drawable.hot_map_road);
        }
    }

    /**
     * Switches to the error layout with fixed resource texts, and returns early when no views are
     * bound.
     */
    public void showNavCardError() {
        if (rootView == null) {
            return;
        }
        navCardContent.setVisibility(View.GONE);
        navCardContentError.setVisibility(View.VISIBLE);
        navErrorName.setText(rootView.getContext().getResources().getString(R.string.hot_map_fragment_nav_card_error_name));
        navErrorTip.setText(rootView.getContext().getResources().getString(R.string.hot_map_fragment_nav_card_error_tip));
    }

    public void setDialogInfo(MapServiceProvider.DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    public interface EventListener {
        void onEvent(String key, int num);
    }


    /**
     * Has one method for each control wired in bindViews, and onClick calls them from the click
     * handler.
     */
    public interface HotMapActionListener {
        void onRoadClick();

        void onRefreshClick();

        void onZoomBackClick();

        void onNavIconClick();

        void onBackClick();
    }
}
