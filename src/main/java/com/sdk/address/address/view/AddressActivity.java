/*
 * Runs an address picker screen: onCreate reads an AddressParam and optional theme and
 * recommendation list from the launching Intent, builds the search header, the result list with
 * its header and footers, and the empty, progress and city-list panels, and then starts the first
 * search. A SuggestPresenter receives the requests and calls back through the AddressView methods,
 * each of which shows one panel and hides the others. Typed text is debounced through a
 * main-thread Handler before it reaches the presenter. The shared AddressParam is changed in place
 * by city selection, typing and onNewIntent. A picked place leaves through setResult, plus a local
 * broadcast when a manager callback is set, and then finish.
 */
package com.sdk.address.address.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.ExtraViewManager;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.recommend.SuggestContract;
import com.sdk.address.address.recommend.SuggestPresenter;
import com.sdk.address.address.widget.AddressHeaderView;
import com.sdk.address.address.widget.CommonAddressView;
import com.sdk.address.city.view.CityFragment;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.PoiConverter;
import com.sdk.address.util.DensityUtil;
import com.sdk.address.util.LocationUtil;
import com.sdk.address.util.ParamValidator;
import com.sdk.address.util.TextHighlightUtil;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * Panel switching relies on each show method hiding the panels it does not show, so a call order
 * from the presenter never leaves two panels visible.
 */
public class AddressActivity extends BaseActivity implements AddressView {

    public static final int REQUEST_CODE_HOME = 10;
    /**
     * Evaluates to 11; onActivityResult routes result codes 10 and 11 to the home and company
     * rows.
     */
    public static final int REQUEST_CODE_COMPANY = REQUEST_CODE_HOME+1;

    public static final String RECOMMEND_RESULT_KEY = "rec_sug_result";
    /**
     * Static, so every instance of this activity shares one value; it holds the custom no-result
     * view that refreshListContainer attached, and onDestroy detaches it and clears it.
     */
    private static View listContainerChild;

    AddressHeaderView headerView = null;
    private ViewGroup contentLayout = null;
    private TouchListView listView = null;
    private PoiListAdapter listAdapter = null;

    CommonAddressView commonAddressHeader = null;
    private ViewGroup commonAddressHeaderLayout = null;
    private CommonAddressView commonAddressHeaderInEmpty = null;
    private ViewGroup commonAddressHeaderInEmptyLayout = null;
    private ViewGroup tipsLayout = null;
    private TextView sugTipsText  = null;
    private View sugTipsLine = null;
    private ViewGroup progressLayout = null;
    private EmptyView emptyView = null;
    private ViewGroup cityListLayout = null;

    CityFragment cityFragment = null;

    private DidiAddressTheme theme = null;
    AddressParam addressParam = null;
    private ArrayList<RpcPoi> recPoiList = null;
    private ArrayList<RpcPoi> poiList = null;
    private RpcCommonPoi homeAddress = null;
    private RpcCommonPoi companyAddress = null;
    SuggestContract presenter = null;
    /**
     * When true, hideCityList leaves the city panel showing; no method in this file sets it.
     */
    boolean keepCityList = false;
    boolean isCityMode = false;
    private View headerExtraView = null;
    public RpcCity selectedCity;

    private View poweredByGoogleView;
    private View mapSelectEntranceView;
    private View needReportView;

    BroadcastReceiver logoutReceiver;
    private RpcRecSug.RecSugCallback recSugSource;
    boolean isRec;
    /**
     * The refresh flag from the last showRecSug call; clearSuggest passes it on so an emptied
     * adapter keeps the same mode.
     */
    boolean isRefresh = true;
    private final int SEARCH_MSG_WHAT = 12;

    private Handler searchHandler;
    /**
     * Debounce delay in milliseconds for typed queries; onCreate may replace it with a remote
     * experiment value.
     */
    private int searchInterval = 499;

    private ImageButton backButton = null;

    private TextWatcher searchTextWatcher = new AddressTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    private TextWatcher cityTextWatcher = new SearchTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RpcRecSug res = null;
        Intent intent = getIntent();
        if (intent != null) {
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
            if (addressParam != null) {
                // Compares by reference: when current and target are the same object, target
                // becomes a copy, so later writes to targetAddress in showCity leave
                // currentAddress unchanged.
                if (addressParam.currentAddress == addressParam.targetAddress &&
                        addressParam.currentAddress != null) {
                    addressParam.targetAddress = addressParam.currentAddress.copy();
                }
                // A non-zero fontScale rebuilds the configuration from defaults with only that
                // scale set, so this screen's text size follows the caller and not the system
                // setting.
                if (addressParam.fontScale != 0) {
                    Resources res2= super.getResources();
                    Configuration newConfig=new Configuration();
                    newConfig.setToDefaults();
                    newConfig.fontScale = addressParam.fontScale;
                    res2.updateConfiguration(newConfig, res2.getDisplayMetrics());
                }
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
            res = (RpcRecSug) intent.getSerializableExtra(RECOMMEND_RESULT_KEY);
        }
        setContentView(R.layout.poi_one_address_activity_address);

        // The remote toggle can override the debounce delay; when the toggle is missing,
        // disallowed or has no experiment, the 499 ms default stays.
        com.didichuxing.apollo.sdk.IToggle selector = com.didichuxing.apollo.sdk.Apollo.getToggle("poi_selector_android");
        if (selector != null && selector.allow()){
            com.didichuxing.apollo.sdk.IExperiment experiment = selector.getExperiment();
            if (experiment != null){
                searchInterval = (Integer) experiment.getParam("text_search_search_interval", searchInterval);
            }
        }

        setToolbarVisibility(View.GONE);

        // Without parameters nothing below can run, so the activity closes before any view or
        // listener is wired.
        if (addressParam == null) {
            super.finish();
            return;
        }
        // The hash code is the key under which the extra list header and no-result views are
        // fetched, and onDestroy unregisters the same key.
        ExtraViewManager.getInstance().register(hashCode());
        backButton = (ImageButton)findViewById(R.id.address_activity_back_button);
        backButton.setOnClickListener(new BackClickListener(this));
        presenter = new SuggestPresenter(addressParam.isGlobalRequest, this, this);

        headerView = (AddressHeaderView) findViewById(R.id.header_view_title);
        headerView.focusSearchAddress(addressParam.showKeyboard);
        headerView.setSearchAddressEditText(addressParam.query);
        // A non-empty searchHint from the caller wins; otherwise the parameter object supplies its
        // own hint.
        String hint = !TextUtils.isEmpty(addressParam.searchHint) ? addressParam.searchHint : addressParam.getSearchHint(this);
        headerView.setSearchAddressEditHint(hint);
        headerView.setSearchAddressEditClearListener(new EraseListener(this));
        headerView.setCityVisible(addressParam.showSelectCity);
        headerView.applyAddressType(addressParam);

        if (addressParam.targetAddress != null) {
            headerView.setCity(TextHighlightUtil.stripCitySuffix(this, addressParam.targetAddress.city_name));
        }
        // 是否可以选择城市
        headerView.setSelectCityEnable(addressParam.canSelectCity);

        headerView.addSearchAddressTextWatcher(searchTextWatcher);
        headerView.setOnSearchAddressEditActionListener(editorActionListener);
        headerView.addSearchCityTextWatcher(cityTextWatcher);

        headerView.setCancelClickListener(new SearchConfirmClickListener(this));
        headerView.setChangeModeListener(new AddressHeaderListener(this));
        headerView.setCityClickListener(new SearchTrackClickListener(this));

        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }

        poweredByGoogleView = LayoutInflater.from(this).inflate(R.layout.one_address_address_power_by_google_view, listView, false);
        needReportView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_need_report, listView, false);
        mapSelectEntranceView = LayoutInflater.from(this).inflate(R.layout.poi_one_address_map_select_entrance, listView, false);


        listView = (TouchListView) findViewById(R.id.list_content);

        ViewGroup listHeader = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.poi_one_address_address_list_header_view, listView, false);
        commonAddressHeaderLayout = (ViewGroup) listHeader.findViewById(R.id.layout_common_address_header);
        commonAddressHeaderInEmptyLayout = (ViewGroup) findViewById(R.id.layout_common_address_header_in_empty);
        tipsLayout = (ViewGroup) listHeader.findViewById(R.id.layout_tips);
        sugTipsText = (TextView)listHeader.findViewById(R.id.sug_tips);
        sugTipsLine = listHeader.findViewById(R.id.sug_tips_line);
        headerExtraView = ExtraViewManager.getInstance().getListHeaderView(hashCode());
        // A View may have only one parent, so the extra header is added only while detached; it
        // starts hidden at index 0 and showRecSug makes it visible.
        if (headerExtraView != null && headerExtraView.getParent() == null) {
            headerExtraView.setVisibility(View.GONE);
            listHeader.addView(headerExtraView, 0);
        }
        commonAddressHeader = (CommonAddressView) listHeader.findViewById(R.id.common_address_header);
        commonAddressHeader.setHomeClickListener(homeClickListener);
        commonAddressHeader.setCompanyClickListener(companyClickListener);

        commonAddressHeaderInEmpty = (CommonAddressView) findViewById(R.id.common_address_header_in_empty);
        commonAddressHeaderInEmpty.setHomeClickListener(homeClickListener);
        commonAddressHeaderInEmpty.setCompanyClickListener(companyClickListener);

        // Both common-address rows and the tips row start hidden until the presenter reports data.
        setSearchEnabled(false);
        setLoadingVisible(false);

        listView.addHeaderView(listHeader);
        listAdapter = new PoiListAdapter(this);
        listAdapter.setPoiClickListener(adapterListener);

        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(listAdapter);

        progressLayout = (ViewGroup) findViewById(R.id.layout_progress);
        emptyView = (EmptyView) findViewById(R.id.empty_view_error);
        emptyView.setEmptyClickListener(new EmptyStubClickListener(this));
        emptyView.setEmptyAddressListener(new EmptyViewListener(this));

        cityListLayout = (ViewGroup) findViewById(R.id.layout_city_list);
        cityFragment = new CityFragment();
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        cityFragment.setShowCityIndexControlView(addressParam.isShowCityIndexControlView);
        cityFragment.setAccessKeyId(addressParam.accessKeyId);
        if (addressParam.currentAddress != null) {
            RpcCity currentCity = addressParam.currentAddress.toRpcCity();
            cityFragment.setCity(currentCity);
        }
        cityFragment.setCitySelectedListener(new CitySelectListener(this));

        // Delayed messages from postSearchQuery are delivered here on the main thread.
        searchHandler = new AddressMessageHandler(this, getMainLooper());

        // On the logout broadcast the receiver unregisters itself, nulls the field so onDestroy
        // does not unregister it again, and reloads the home and company addresses.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "sdk_address_logout_broadcast_action".equals(intent.getAction())) {
                    LocalBroadcastManager.getInstance(AddressActivity.this).unregisterReceiver(this);
                    logoutReceiver = null;
                    presenter.loadCommonAddresses(addressParam);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("sdk_address_logout_broadcast_action"));

        // Both the parameter city id and the target city id must be 1 or more; otherwise the city
        // search opens first so a city is chosen before any address search.
        if (addressParam.city_id >= 1 && addressParam.targetAddress != null && addressParam.targetAddress.city_id >= 1) {
            if (res != null) {
                // A recommendation list passed in the Intent is shown at once; without one the
                // keyboard is hidden.
                showRecSug(true, recSugSource, res.rec_poi_list);
            } else {
                headerView.hideSoftInput();
            }
            AddressTrack.trackSugShow(addressParam);
        } else {
            headerView.showCitySearch();
        }
        loadContentView(savedInstanceState);
    }

    /**
     * Keeps the list container in step with the no-result view registered for this activity: a
     * null view removes the old one, a different view replaces it, and an equal view is left as
     * is; a new view is added full size but hidden until hideKeyboard shows it.
     */
    private void refreshListContainer(){
        View child = ExtraViewManager.getInstance().getNoResultView(this.hashCode());
        RelativeLayout container = (RelativeLayout)findViewById(R.id.list_container);
        if (child == null){
            if (listContainerChild != null){
                container.removeView(listContainerChild);
                listContainerChild = null;
            }
        }else if (!child.equals(listContainerChild)){
            if (listContainerChild != null){
                container.removeView(listContainerChild);
            }
            listContainerChild = child;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(listContainerChild, params);
            listContainerChild.setVisibility(View.GONE);
        }

        AddressTrack.trackSugShow(addressParam);
    }


    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start (no saved state) runs a search with the initial query; a recreation
        // restores the lists kept in fields.
        restoreOrSearch(savedInstanceState == null, addressParam.query, false);
        // The initial query is used once here; postSearchQuery sets it again as the user types.
        addressParam.query = null;
    }

    @Override
    public void onDestroy() {
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        if (listContainerChild != null){
            RelativeLayout container = (RelativeLayout)findViewById(R.id.list_container);
            container.removeView(listContainerChild);
            listContainerChild = null;
        }
        ExtraViewManager.getInstance().unregister(hashCode());
        super.onDestroy();
    }

    final void onEmptyStub() {
        restoreOrSearch(true, headerView.getSearchAddressEditText(), false);
    }

    /**
     * When isFirst is false nothing is requested, and the stored lists and common addresses are
     * redrawn. Otherwise the query is trimmed, so "  " becomes "" and asks for default
     * suggestions, while "mall " is searched as "mall".
     */
    final void restoreOrSearch(boolean isFirst, String query, boolean isForce) {
        if (!isFirst) {
            showRecSug(true, recSugSource, recPoiList);
            showCommonAddress(homeAddress);
            showCompanyAddress(companyAddress);
        } else {
            if (query != null) {
                query = query.trim();
            }
            // Both calls detach list footers before new results arrive, so a footer from the last
            // result does not linger.
            setTitle("");
            removeNeedReport(false);
            if (TextUtils.isEmpty(query)) {
                presenter.requestDefaultSuggest(addressParam);
            } else {
                presenter.searchSuggest(addressParam, query, isForce);
            }
        }
    }

    @Override
    public void showRecSug(boolean isRefresh, RpcRecSug.RecSugCallback recSugSource, ArrayList<RpcPoi> pois) {
        this.isRefresh = isRefresh;
        setHeaderExtraVisible(isRefresh);
        poiList = pois;
        showContentView();
        // A new adapter is built on every call instead of refilling the old one, and it is also
        // re-registered as the scroll listener so scroll events reach the adapter that holds the
        // data.
        listAdapter = new PoiListAdapter(this);
        listAdapter.setPoiClickListener(adapterListener);
        listAdapter.setData(isRefresh, pois, recSugSource);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(listAdapter);

        // For address types 1 and 2 on a cross-city request, the flag is cleared the first time so
        // the city search opens only once, and only when city selection is allowed.
        if (addressParam!=null && (addressParam.addressType==1||addressParam.addressType==2) && addressParam.isCrossCity) {
            if (addressParam.canSelectCity){
                addressParam.isCrossCity = false;
                headerView.showCitySearch();
            }
        }
    }

    @Override
    public void showContentView() {
        progressLayout.setVisibility(View.GONE);
        if (listContainerChild != null){
            listContainerChild.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        // Goes through hideCityList so the keepCityList flag still applies.
        hideCityList();
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        // Both rows change together: the one in the list header and the one shown over the empty
        // state.
        commonAddressHeaderLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        commonAddressHeaderInEmptyLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setHeaderExtraVisible(boolean visible) {
        if (headerExtraView != null) {
            headerExtraView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // The tips row appears only when no extra header view was registered, the same condition
        // showTips checks.
        tipsLayout.setVisibility(headerExtraView == null && visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void switchPage(int pageType) {
        if (addressParam != null && addressParam.searchOperationStatusCallback != null) {
            // Falls back to 36 dp in pixels; when the header exists the value becomes its bottom
            // edge on screen, for example top y 72 px plus height 120 px gives 192.
            int headerHeight = DensityUtil.dip2px(this, 36f);
            if (headerView != null) {
                int[] s = new int[2];
                headerView.getLocationOnScreen(s);
                headerHeight = s[1] + headerView.getHeight();
            }
            addressParam.searchOperationStatusCallback.onStatusChanged(pageType, headerHeight, this);
        }

    }

    private PoiListAdapter.OnPoiClickListener adapterListener = new AddressPoiClickListener(this);

    @Override
    public void showTips(TipsInfo tips) {
        // Tips are drawn only when no extra header view took the header slot; empty content hides
        // both the text and its divider line.
        if (sugTipsText != null && headerExtraView == null) {
            if (tips != null && !TextUtils.isEmpty(tips.content)) {
                sugTipsText.setText(tips.content);
                try {
                    sugTipsText.setTextColor(Color.parseColor(tips.content_color));
                    tipsLayout.setBackgroundColor(Color.parseColor(tips.background_color));
                } catch (RuntimeException e) {
                    // an empty or unreadable colour from the server leaves the row's own colours
                }
                sugTipsLine.setVisibility(View.VISIBLE);
                sugTipsText.setVisibility(View.VISIBLE);
            } else {
                sugTipsLine.setVisibility(View.GONE);
                sugTipsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCommonAddress(RpcCommonPoi home) {
        // The address is stored first so restoreOrSearch can redraw it after recreation, then
        // pushed to both the list header row and the empty-state row.
        this.homeAddress = home;
        if (commonAddressHeader != null) {
            commonAddressHeader.setHome(home);
        }
        if (commonAddressHeaderInEmpty != null) {
            commonAddressHeaderInEmpty.setHome(home);
        }
    }

    @Override
    public void showCompanyAddress(RpcCommonPoi company) {
        this.companyAddress = company;
        if (commonAddressHeader != null) {
            commonAddressHeader.setCompany(company);
        }
        if (commonAddressHeaderInEmpty != null) {
            commonAddressHeaderInEmpty.setCompany(company);
        }
    }

    private View.OnClickListener homeClickListener = new HomeAddressClickListener(this);

    private View.OnClickListener companyClickListener = new CompanyAddressClickListener(this);

    @Override
    public void showLoading() {
        // Shows the city picker panel; types 3 and 4 use no product id, gather hot cities and drop
        // any preset list, while other types use the caller's product id and its city list when
        // one is non-empty.
        cityListLayout.setVisibility(View.VISIBLE);

        if (addressParam != null && (addressParam.addressType == 3 || addressParam.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtils.isEmpty(addressParam.getCityList())) {
                cityFragment.setCities(addressParam.getCityList());
            }
        }

        FragmentManager fragManager = getSupportFragmentManager();
        // Replacing the fragment after state is saved would throw, so the replace is skipped then;
        // commitAllowingStateLoss covers a save that happens before the commit runs.
        if (!fragManager.isStateSaved() && cityFragment != null) {
            fragManager.beginTransaction().replace(R.id.layout_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void hideCityList() {
        if (keepCityList) return;
        cityListLayout.setVisibility(View.GONE);
    }

    @Override
    public void searchAddress(boolean isNotRec, String tips, boolean hasToAddress) {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();
        emptyView.setVisibility(View.VISIBLE);
        commonAddressHeaderInEmptyLayout.setVisibility(hasToAddress ? View.VISIBLE : View.GONE);
        emptyView.showError(tips);
        showToastError(tips);

        emptyView.setAddAddressVisable(isNotRec && ParamValidator.validateParam(addressParam).isValid());
    }

    @Override
    public void hideKeyboard() {
        progressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();

        refreshListContainer();
        commonAddressHeaderInEmptyLayout.setVisibility(View.GONE);
        if (listContainerChild != null){
            listContainerChild.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showError(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
            emptyView.setAddAddressVisable(ParamValidator.validateParam(addressParam).isValid());
            // The pick-on-map entry is offered only for address type 2, when the map entrance is
            // enabled for the no-result case and the request is not global.
            if (addressParam.addressType == 2 && LocationUtil.isEnabledFor("noresult_switch", addressParam.isDispalyDestinationMapEntrance)
                    && !addressParam.isGlobalRequest) {
                emptyView.setSelectEndInMapEntranceVisible(true);
                emptyView.setMapSelectEntranceListener(new MapChooseClickListener(this));
            }
        }
    }

    @Override
    public void showProgress() {
        if (listContainerChild != null){
            listContainerChild.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hideCityList();

        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnPoi(int addressType, RpcPoi rpc) {
        Intent intent = new Intent();
        AddressResult result = new AddressResult();
        result.type = addressType;
        result.address = rpc;
        result.isRec = isRec;
        intent.putExtra("ExtraAddressResult", result);
        setResult(RESULT_OK, intent);
        if (addressParam != null && addressParam.managerCallback != null) {
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("sdk_address_address_selected_action");
            broadCastIntent.putExtra("code", RESULT_OK);
            broadCastIntent.putExtra("addressType", addressType);
            broadCastIntent.putExtra("addr", rpc);
            broadCastIntent.putExtra("rec", isRec);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);

        }
        finish();
    }

    @Override
    public void onSelectOnMap() {
        if (addressParam != null && addressParam.managerCallback != null) {
            // Passes the current address coordinates and this package name to the caller's map
            // picker.
            addressParam.managerCallback.startMapSelect(this, addressParam.currentAddress.lat, addressParam.currentAddress.lng, getPackageName());
        }
    }

    @Override
    public void showCity(RpcCity city) {
        // A null city changes nothing and only redraws the header from the existing target name;
        // otherwise a missing target is created and the city id, stripped name and coordinates are
        // written to both the parameter and the target.
        if (city != null) {
            if (addressParam.targetAddress == null) {
                addressParam.targetAddress = new RpcPoiBaseInfo();
            }
            addressParam.city_id = city.cityId;
            addressParam.targetAddress.city_name = TextHighlightUtil.stripCitySuffix(this, city.name);
            addressParam.targetAddress.city_id = city.cityId;
            addressParam.targetAddress.lat = city.lat;
            addressParam.targetAddress.lng = city.lng;
        }
        headerView.setCity(addressParam.targetAddress.city_name);
    }

    @Override
    public void setTitle(String title) {
        // Only detaches the attribution footer; removeFooterView does nothing when the view is not
        // attached, so repeated calls are harmless.
        listView.removeFooterView(poweredByGoogleView);
    }

    @Override
    public void removeMapEntrance(boolean isSupport) {
        listView.removeFooterView(mapSelectEntranceView);
    }

    @Override
    public void removeNeedReport(boolean isConnectionError) {
        listView.removeFooterView(needReportView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data count; code 11 becomes the company row with type 4 and
        // code 10 the home row with type 3, each renamed with its localized label before the
        // caller is told of the change.
        if (data != null && RESULT_OK == resultCode) {
            AddressResult rs = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (REQUEST_CODE_COMPANY == requestCode) {
                RpcCommonPoi company = PoiConverter.toCommonPoi(rs.address);
                company.name = getString(R.string.poi_one_address_company);
                company.type = 4;
                showCompanyAddress(company);
                if (addressParam.commonAddressCallback != null) {
                    addressParam.commonAddressCallback.onCommonAddressChanged();
                }

            } else if (REQUEST_CODE_HOME == requestCode) {
                RpcCommonPoi home = PoiConverter.toCommonPoi(rs.address);
                home.name = getString(R.string.poi_one_address_home);
                home.type = 3;
                showCommonAddress(home);
                if (addressParam.commonAddressCallback != null) {
                    addressParam.commonAddressCallback.onCommonAddressChanged();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 无论 1 2 3 4，都是bottomInTopOut
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }


    @Override
    public void hideLoading() {
        cityListLayout.setVisibility(View.GONE);
    }

    @Override
    public void login() {
        showToastError(getString(R.string.poi_one_address_login_first));
    }

    @Override
    public void setEditEnabled(boolean enabled) {
        headerView.setEnabled(enabled);
    }

    @Override
    public void showSearchAddress(boolean reciprocal, String input, boolean selectTag) {
        searchAddress(reciprocal, input, selectTag);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void clearSuggest() {
        // Empties the current adapter while keeping the last refresh mode, and notifies it so the
        // list redraws at once.
        listAdapter.setData(isRefresh, null, null);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMapEntranceVisible(boolean visible) {
        // Removing first means the footer is never added twice when this is called with true
        // again; a new click listener is set each time.
        listView.removeFooterView(mapSelectEntranceView);
        if (visible) {
            mapSelectEntranceView.setOnClickListener(new MapEntranceClickListener(this));
            listView.addFooterView(mapSelectEntranceView);
        }
    }

    @Override
    public void setSuggestListVisible(boolean visible) {
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The map entrances: the user picks the place on the host's map. */
    void startMapChoose(String source) {
        onSelectOnMap();
    }

    ////////////////////////////////////// text search //////////////////////////////////////////////////////

    private void postSearchQuery(String query) {
        // The pending query is also stored in the parameters; removing queued messages before
        // posting debounces typing, so "a" then "ab" within the interval sends only "ab".
        addressParam.query = query;
        searchHandler.removeMessages(SEARCH_MSG_WHAT);
        Message msg = Message.obtain();
        msg.obj = query;
        msg.what = SEARCH_MSG_WHAT;
        searchHandler.sendMessageDelayed(msg, searchInterval);
    }

    public void focusSearchInput() {
        if (headerView != null) {
            // Clears the search text in the header, if it has been built.
            headerView.clearSearchAddress();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Code 11180 replaces the whole AddressParam with the one sent back, if any, and
            // refills the query. Code 11190 only clears the text. Both refocus the search box.
            int requestCode = intent.getIntExtra("poi_confirm_to_sug_request_code_extra", 0);

            if (requestCode == 11180) {
                AddressParam backAddressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");
                if (backAddressParam != null) {
                    addressParam = backAddressParam;
                    String query = addressParam.query;
                    headerView.setSearchAddressEditText(query);
                    headerView.selectSearchAddressText();
                    headerView.focusSearchAddress(true);
                }
            }

            if(requestCode == 11190) {
                headerView.clearSearchAddress();
                headerView.focusSearchAddress(true);
            }

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.poi_one_address_right_in_no_alpha);
            getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(animation);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onQueryChanged(String query) {
        // Every call restarts the debounce timer through postSearchQuery.
        postSearchQuery(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page visibility is tracked only for address type 2; onPause sends the matching false
        // event.
        if (addressParam.addressType == 2) {
            AddressTrack.trackPageVisible(addressParam, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (addressParam.addressType == 2) {
            AddressTrack.trackPageVisible(addressParam, false);
        }
    }
}
