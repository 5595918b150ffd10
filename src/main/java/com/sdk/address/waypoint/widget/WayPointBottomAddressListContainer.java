/*
 * Hosts the bottom list of the way-point screen. This is a list view whose header holds common
 * home and company addresses, an optional extra view and suggestion tips, plus an optional report
 * footer, with loading and empty views swapped in its place. Queries enter through search, which
 * stores the address param, and scheduleSearch, which posts a message to a main-looper handler
 * either at once or after a delay. submitAddress asks the presenter for default or search
 * suggestions, and results come back through showRecommendations. The presenter and activity are
 * given by setters and must be set before submitAddress or openMap can act.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.ExtraViewManager;
import com.sdk.address.R;
import com.sdk.address.address.recommend.SuggestContract;
import com.sdk.address.address.recommend.SuggestPresenter;
import com.sdk.address.address.view.PoiListAdapter;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.util.ReportUtil;
import com.sdk.address.waypoint.view.WayPointActivity;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * ClassName : WayPointBottomAddressListContainer
 * Description :地址list内容框
 */
public class WayPointBottomAddressListContainer extends RelativeLayout {

    /**
     * This is the message code of a pending search; scheduleSearch removes earlier messages with
     * it so only the latest query stays queued.
     */
    private final int searchWhat = 15;
    /**
     * A query typed within this many milliseconds of the previous call is delayed by this amount
     * instead of being sent at once.
     */
    private final int searchDelayMillis = 599;

    private TouchListView listView;
    private View footerView;
    private ViewGroup loadingLayout = null;
    private EmptyView emptyView = null;

    private Handler handler;
    private PoiListAdapter adapter = null;

    /**
     * This is set by search, and scheduleSearch and submitAddress dereference it, so search must
     * run before either.
     */
    AddressParam addressParam;

    private SuggestContract presenter = null;
    /**
     * Epoch milliseconds of the last scheduleSearch call; it starts at 0, so the first query is
     * always sent at once.
     */
    private long lastSearchTime = 0L;

    private ArrayList<RpcPoi> poiList = null;

    WayPointActivity activity = null;

    //地址列表头
    private ViewGroup commonAddressLayout = null;
    private ViewGroup tipsLayout = null;
    CommonAddressView commonAddressView = null;
    private TextView sugTipsView = null;
    private View sugTipsLine = null;

    /**
     * This is an optional view supplied by ExtraViewManager for this container's hash code; while
     * it is present, setTipsLayoutViewShow keeps the tips hidden.
     */
    private View extraView = null;

    public WayPointBottomAddressListContainer(Context context) {
        super(context);
        initView();
    }

    public WayPointBottomAddressListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_bottom_addrsss_list_container,
                this);
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.poi_one_address_need_report,
                listView, false);

        loadingLayout = (ViewGroup) findViewById(R.id.way_point_layout_progress);
        emptyView = (EmptyView) findViewById(
                R.id.way_point_empty_view_error);
        listView = (TouchListView) findViewById(R.id.way_point_list_content);
        //初始化地址列表头
        ViewGroup addressListHeader = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.poi_one_address_address_list_header_view, listView, false);
        commonAddressLayout = (ViewGroup) addressListHeader.findViewById(R.id
                .layout_common_address_header);
        commonAddressView = (CommonAddressView) addressListHeader.findViewById(R.id
                .common_address_header);
        tipsLayout = (ViewGroup) addressListHeader.findViewById(R.id.layout_tips);
        sugTipsView = (TextView) addressListHeader.findViewById(R.id.sug_tips);
        extraView = ExtraViewManager.getInstance().getExtraView(
                this.hashCode());
        // The extra view is added at the header's first position only if it has no parent yet, and
        // it stays hidden until shown elsewhere.
        if (extraView != null && extraView.getParent() == null) {
            extraView.setVisibility(View.GONE);
            addressListHeader.addView(extraView, 0);
        }
        sugTipsLine = addressListHeader.findViewById(R.id.sug_tips_line);
        initCommonAddressListeners();

        // The header is added before setupAdapter sets the adapter, because older ListView
        // versions reject headers added after setAdapter.
        listView.addHeaderView(addressListHeader);

        setupAdapter();

        handler = new MessageHandler(this, Looper.getMainLooper());
    }

    private void initCommonAddressListeners() {
        setCommonAddressViewShow(false);
        commonAddressView.setHomeClickListener(new HomeAddressClickListener(this));
        commonAddressView.setCompanyClickListener(new CompanyAddressClickListener(this));
    }

    public void setupAdapter() {
        adapter = new PoiListAdapter(getContext());
        adapter.setPoiClickListener(poiClickListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
    }

    public void search(int type, AddressParam param, String query) {
        addressParam = param;
        // The type is written into the caller's param object, which this container keeps and
        // reuses on later calls.
        param.addressType = type;
        scheduleSearch(query);
    }

    final void reset() {

    }

    public void scheduleSearch(String query) {
        addressParam.query = query;
        // Dropping the pending message collapses rapid typing into the latest query.
        handler.removeMessages(searchWhat);
        Message msg = Message.obtain();
        msg.obj = query;
        msg.what = searchWhat;
        long currentTime = System.currentTimeMillis();
        // For example, a call at time T is sent at once, and a call at T+300 is queued for 599 ms.
        // A call at T+500 removes that one and queues itself for 599 ms. Because lastSearchTime
        // moves on every call, steady typing keeps deferring the search.
        if (currentTime - lastSearchTime > searchDelayMillis) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, searchDelayMillis);
        }
        lastSearchTime = currentTime;
    }

    /**
     * 设置常用地址是否显示
     */
    public void setCommonAddressViewShow(boolean isShow) {
        if (isShow) {
            commonAddressLayout.setVisibility(View.VISIBLE);
        } else {
            commonAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 sug tips
     */
    public void setAddressSugTips(TipsInfo sugTips) {
        //sugTipsView为空的话，显示什么
        if (null == sugTipsView) {
            return;
        }
        // A missing tip or empty content hides both the tip text and its divider line.
        if (null == sugTips || TextUtils.isEmpty(sugTips.content)) {
            sugTipsLine.setVisibility(View.GONE);
            sugTipsView.setVisibility(View.GONE);
        } else {
            sugTipsView.setText(sugTips.content);
            try {
                // If the text colour parses but the background does not, the new text colour stays
                // applied.
                sugTipsView.setTextColor(Color.parseColor(sugTips.content_color));
                tipsLayout.setBackgroundColor(Color.parseColor(sugTips.background_color));
            } catch (RuntimeException e) {
                // an empty or unreadable colour from the server leaves the row's own colours
            }
            sugTipsLine.setVisibility(View.VISIBLE);
            sugTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置回家poi
     */
    public void setHomePoi(RpcCommonPoi poi) {
        if (commonAddressView != null) {
            commonAddressView.setHome(poi);
        }
    }

    /**
     * 设置去公司poi
     */
    public void setCompanyPoi(RpcCommonPoi poi) {
        if (commonAddressView != null) {
            commonAddressView.setCompany(poi);
        }
    }

    /**
     * This does nothing unless refreshCallBack is true. A null or trimmed-empty query such as "  "
     * calls requestDefaultSuggest; otherwise searchSuggest gets the trimmed text. departure_time
     * is filled with current epoch seconds only when it is not already positive.
     */
    public void submitAddress(boolean refreshCallBack, String query, boolean init) {
        if (refreshCallBack) {
            if (query != null) {
                query = query.trim();
            }
            if (addressParam.departure_time <= 0) {
                addressParam.departure_time = System.currentTimeMillis() / 1000L;
            }
            if (TextUtils.isEmpty(query)) {
                presenter.requestDefaultSuggest(addressParam);
            } else {
                presenter.searchSuggest(addressParam, query, false);
            }
        }
    }

    public void setWayPointAddressPresenter(SuggestPresenter presenter) {
        this.presenter = presenter;
    }

    public void showList() {
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * An existing adapter just gets new data and a change notice; the null branch rebuilds it,
     * although initView already creates one through setupAdapter.
     */
    public void showRecommendations(boolean needTitle, RpcRecSug.RecSugCallback callback,
                                    ArrayList<RpcPoi> poiList) {
        this.poiList = poiList;
        showList();
        if (adapter == null) {
            adapter = new PoiListAdapter(getContext());
            adapter.setPoiClickListener(poiClickListener);
            adapter.setData(needTitle, poiList, callback);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
        } else {
            adapter.setData(needTitle, poiList, callback);
            adapter.notifyDataSetChanged();
        }

        // Switching stack-from-bottom on and straight back off makes the list lay itself out
        // again, and it always ends stacking from the top.
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }

        listView.setStackFromBottom(false);
    }

    public void showLoading() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getResources().getString(R.string.poi_one_address_search_no_result));
    }

    /**
     * This shows the same state as showEmpty, but with the caller's message.
     */
    public void showError(boolean isCachePage, String errorMsg) {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(errorMsg);
    }

    AddressSelectedListener addressSelectedListener;
    public void setAddressSelectedListener(AddressSelectedListener listener){
        addressSelectedListener = listener;
    }

    public void setTipsLayoutViewShow(boolean b) {
        // Tips show only when asked to and when no extra view was provided.
        tipsLayout.setVisibility(b && extraView == null ? VISIBLE : GONE);
    }

    public void setVisibile(boolean b) {
        // Visibility is set only when it actually changes, and hiding uses GONE so the space is
        // released.
        if(b && getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        } else if(!b && getVisibility() == View.VISIBLE){
            setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run before the constructor body, so initView's call to setupAdapter
     * already sees this listener.
     */
    private PoiListAdapter.OnPoiClickListener poiClickListener = new PoiSelectListener(this);

    public void setFooterShow(boolean isShow) {
        // Removing the footer first keeps at most one copy of it. It is re-added only when asked
        // and when ReportUtil approves the current addressParam.
        listView.removeFooterView(footerView);
        if (isShow && ReportUtil.isNeedReport(addressParam)) {
            listView.addFooterView(footerView);
            footerView.setOnClickListener(new ReportFooterClickListener(this));
        }
    }

    public void setWayPointActivity(WayPointActivity activity) {
        this.activity = activity;
    }

    public void openMap() {
        // The map opens only with a manager callback and an activity that is not finishing,
        // centred on the current address's coordinates.
        if (addressParam != null && addressParam.managerCallback != null && activity != null && !activity.isFinishing()) {
            addressParam.managerCallback.openMap(activity,
                    addressParam.currentAddress.lat,
                    addressParam.currentAddress.lng,
                    activity.getPackageName());
        }
    }

    public interface AddressSelectedListener{
        void onAddressSelected(RpcPoi rpcPoi, boolean isFromWayPointSearchResultList);
    }
}
