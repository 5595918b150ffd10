/*
 * Shows the city list. On start it either asks the presenter to load cities for the product or
 * shows a list handed in beforehand. The presenter then calls back through the CityListView
 * methods to fill the adapter, switch between the list, error and no-result views, update the
 * current-city row, tabs and index bar, and show or hide a loading dialog. Search text arrives
 * through filterView and goes to the presenter, while CityItemClickListener reads mAdapter and
 * mCitySelectedListener directly to report a tapped row. The setters must run before onCreate,
 * where the presenter is built with the current city, access key id and top-tab flag.
 */
package com.sdk.address.city.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import com.sdk.address.city.ninetysixgzeaa.CityListActions;
import com.sdk.address.city.ninetysixgzeaa.CityListPresenter;
import com.sdk.address.city.widget.CityTabTextView;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.fastframe.LoadingDialog;
import com.sdk.address.util.LocationUtil;
import com.sdk.address.widget.AlphabetIndexControllerWithHeaderView;
import com.sdk.address.widget.EmptyView;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 城市列表页
 */
public class CityFragment extends Fragment implements View.OnClickListener, CityListView {
    public static final int NO_PRODUCTLINE = -1;

    /**
     * Created in onCreate; every load, search and tab action goes through it.
     */
    CityListActions mPresenter;
    CitySelectedListener mCitySelectedListener;
    int mProductId;

    RpcCity mCurrentCity;
    /**
     * Holds the list handed in before start, then each list the presenter passes to updateView; a
     * restored fragment shows it again.
     */
    private ArrayList<RpcCity> mCities;
    boolean mGatherHotCity;
    boolean mIsShowAllCity;

    CityListAdapter mAdapter;
    private PinnedHeaderListView mCityListView;
    private TextView mCurrentCityText;
    private TextView mCurrentCityExtraText;
    private TextView mIndexTip = null;
    private View mCurrentCityLayout;
    private AlphabetIndexControllerWithHeaderView mIndexController;
    private EmptyView mEmptyView;
    /**
     * Taken from the caller, but forced to false in onCreate when LocationUtil reports that top
     * tabs are unsupported.
     */
    private boolean isNeeDisplayCityTopTab = false;
    private View tabLayout = null;
    private View divideLine = null;
    private CityTabTextView domesticTabView = null;
    private CityTabTextView foreignTabView = null;

    private View domesticTabLayout = null;
    private View foreignTabLayout = null;
    /**
     * Read only when the presenter is built in onCreate; a later change does not reach it.
     */
    private int accessKeyId;
    /**
     * 是否需要显示索引控制器
     */
    private boolean isShowCityIndexControlView = true;
    /**
     * Created on the first onViewCreated and reused when the view is created again.
     */
    private LoadingDialog mProgressDialog = null;
    /**
     * Set when this fragment asks the dialog to show and cleared on dismiss, so repeated show
     * calls only update the message.
     */
    private boolean mIsProgressShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断是否支持港澳台服务
        if (!LocationUtil.isSupportTopTab()) {
            isNeeDisplayCityTopTab = false;
        }
        // Reads mCurrentCity and accessKeyId at this point, so setCity and setAccessKeyId must be
        // called before it; CityActivity does so before adding the fragment.
        mPresenter = new CityListPresenter(getActivity(), this, isNeeDisplayCityTopTab, mCurrentCity, accessKeyId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_one_address_search_city_list, container, false);
        initTabView(view);
        mCurrentCityText = (TextView) view.findViewById(R.id.search_cur_city);
        mCurrentCityExtraText = (TextView) view.findViewById(R.id.extra_list_city_country_name);
        mCurrentCityLayout = view.findViewById(R.id.current_city_layout);
        mCurrentCityLayout.setOnClickListener(new CurrentCityClickListener(this));

        mCityListView = (PinnedHeaderListView) view.findViewById(R.id.search_city_list);
        // The header is inflated with the list as parent but not attached, so the list can hold it
        // as its pinned header.
        mCityListView.setPinnedHeaderView(inflater.inflate(R.layout.base_one_address_pinned_header, mCityListView,
                false));
        mCityListView.setOnItemClickListener(new CityItemClickListener(this));

        mIndexTip = (TextView) view.findViewById(R.id.text_index);
        mIndexTip.setVisibility(View.GONE);
        mIndexController = (AlphabetIndexControllerWithHeaderView) view.findViewById(R.id.contactlist_index_controller);
        mIndexController.setTextView(mIndexTip);
        // The index bar follows the caller's flag; showContentView and
        // updateIndexControlViewVisible apply the same flag again later.
        mIndexController.setVisibility(isShowCityIndexControlView ? View.VISIBLE : View.GONE);
        mEmptyView = (EmptyView) view.findViewById(R.id.empty_view_error);
        mEmptyView.setEmptyClickListener(new EmptyClickListener(this));
        return view;
    }

    private void initTabView(View view) {
        tabLayout = view.findViewById(R.id.city_top_selected_tab_layout);
        divideLine = view.findViewById(R.id.split_selection_view);
        domesticTabView = (CityTabTextView)view.findViewById(R.id.domestic_city_tab_text_view);
        foreignTabView = (CityTabTextView)view.findViewById(R.id.foreign_city_tab_text_view);
        domesticTabLayout = view.findViewById(R.id.domestic_city_tab_layout);
        foreignTabLayout = view.findViewById(R.id.foreign_city_tab_layout);

        // Both tab layouts route to onClick, which maps them to tabs 1 and 2.
        domesticTabLayout.setOnClickListener(this);
        foreignTabLayout.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mProgressDialog == null){
            mProgressDialog = new LoadingDialog();
        }
        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start with no preset list loads through the presenter, passing product id,
        // all-city flag and hot-city flag; a preset list, or any restored state, shows mCities as
        // they are.
        if (null == savedInstanceState) {
            if (CollectionUtils.isEmpty(mCities)) {
                mPresenter.loadCities(mProductId, mIsShowAllCity, mGatherHotCity);
            } else {
                mPresenter.showCities(mCities);
            }
        } else {
            mPresenter.showCities(mCities);
        }
    }

    @Override
    public void updateCurrentCityView(boolean showExtra, RpcCity rpcCity) {
        // A null city leaves the row untouched, and mCurrentCity keeps its previous value.
        if (rpcCity == null) {
            return;
        }
        this.mCurrentCity = rpcCity;
        if (mCurrentCity == null || TextUtils.isEmpty(mCurrentCity.name)) {
            mCurrentCityLayout.setVisibility(View.GONE);
        } else {
            mCurrentCityLayout.setVisibility(View.VISIBLE);
            mCurrentCityText.setText(getString(R.string.poi_one_address_search_cur_city, mCurrentCity.name));

            // With country_name A, extra_city_name B and extra_country_name C the text is "A B,
            // C"; with an empty extra_country_name it is "A B".
            StringBuilder extraAddress = new StringBuilder().append(mCurrentCity.country_name);
            extraAddress.append(" ");
            extraAddress.append(mCurrentCity.extra_city_name);
            extraAddress.append(TextUtils.isEmpty(mCurrentCity.extra_country_name) ? "" :
                    ", " + mCurrentCity.extra_country_name);

            String extraAddressName = extraAddress.toString();
            // The extra line is only ever made visible here; when any condition fails, its
            // visibility is left as it was, not hidden.
            if (mCurrentCity.isForeignCity() && !TextUtils.isEmpty(extraAddressName) && showExtra) {
                mCurrentCityExtraText.setVisibility(View.VISIBLE);
                mCurrentCityExtraText.setText(extraAddressName);
            }
        }
    }

    @Override
    public void updateCurrentCityView(boolean isVisible) {
        // Hiding always applies, but showing happens only when a current city with a name is
        // known.
        if (!isVisible) {
            mCurrentCityLayout.setVisibility(View.GONE);
        } else if (isVisible && mCurrentCity != null && !TextUtils.isEmpty(mCurrentCity.name)) {
            mCurrentCityLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void updateView(ArrayList<RpcCity> cities, String keyword, boolean isShowAllCity) {
        if (isFragmentDetached()) {
            return;
        }
        // Stored before the empty check, so an empty result also becomes the list that
        // loadContentView shows after a restore.
        this.mCities = cities;
        if (CollectionUtils.isEmpty(cities)) {
            showErrorView(null, true);
        } else {
            FragmentActivity activity = getActivity();
            // The first non-empty list creates the adapter and ties the index controller to the
            // list view; later lists only swap the adapter's data and keyword.
            if (mAdapter == null && activity != null) {
                mAdapter = new CityListAdapter(activity, cities, keyword, isShowAllCity);
                mCityListView.setPinnedAdapter(mAdapter, true);
                mIndexController.setListView(mCityListView);
            } else {
                mAdapter.updateData(mCities, keyword);

                // The flag is set to true and then back to false, so each data update ends with
                // the list stacking from the top, and each change of the flag requests a new
                // layout.
                if (!mCityListView.isStackFromBottom()) {
                    mCityListView.setStackFromBottom(true);
                }
                mCityListView.setStackFromBottom(false);
            }

            // The index letters are rebuilt from the same list on every update.
            mIndexController.setIndexData(cities);
            showContentView();
        }
    }

    @Override
    public void showProgressDialog(String msg, boolean isCancelable) {
        // Nothing is shown while the fragment is not added to its activity.
        if (!isAdded()) {
            return;
        }
        try {
            // The message is updated before the flag check, so a second call while the dialog is
            // up still changes its text.
            mProgressDialog.setMessage(msg, isCancelable);
            if (mIsProgressShow) {
                return;
            }
            FragmentManager fm = getFragmentManager();
            // The cancel listener is attached right after show, and the flag blocks any further
            // show until dismissProgressDialog clears it.
            if (!mProgressDialog.isAdded()) {
                mIsProgressShow = true;
                mProgressDialog.show(fm, LoadingDialog.class.getSimpleName());
                mProgressDialog.setCancelListener(new ProgressCancelListener(this));
            }
        } catch (Exception e) {
            try {
                FragmentManager fm = getFragmentManager();
                Class clazz = Class.forName("androidx.fragment.app.FragmentManager");
                Field field = clazz.getDeclaredField("mStateSaved");
                field.setAccessible(true);
                field.set(fm, false);
                mProgressDialog.setMessage(msg, isCancelable);
                mProgressDialog.show(fm, mProgressDialog.getClass().getSimpleName());
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void showProgressDialog(boolean isCancelable) {
        showProgressDialog(getString(R.string.poi_one_address_fastframe_waiting), isCancelable);
    }

    @Override
    public void dismissProgressDialog() {
        if (!isAdded()) {
            return;
        }
        try {
            // The flag is cleared before dismiss, so even if dismiss throws, a later show call
            // will try again.
            mIsProgressShow = false;
            mProgressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void showContentView() {
        if (isFragmentDetached()) {
            return;
        }
        // Reapplies the caller's index flag, so a bar hidden by showErrorView or showNoSearchView
        // comes back only when the caller allows it.
        mIndexController.setVisibility(isShowCityIndexControlView ? View.VISIBLE : View.GONE);
        mCityListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg, boolean isEnableClick) {
        if (isFragmentDetached()) {
            return;
        }
        mIndexController.setVisibility(View.GONE);
        mCityListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showError(msg);
        // isEnableClick decides whether the error view reacts to taps; updateView passes true when
        // a list comes back empty.
        mEmptyView.setEnsbleErrorViewClick(isEnableClick);
        showToastError(msg);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNoSearchView() {
        if (isFragmentDetached()) {
            return;
        }
        mIndexController.setVisibility(View.GONE);
        mCityListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        // Unlike the error view, the no-result state never reacts to taps.
        mEmptyView.setEnsbleErrorViewClick(false);
        mEmptyView.showError(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
    }

    @Override
    public void showToastError(String msg) {

    }

    @Override
    public boolean isFragmentDetached() {
        // True before the fragment is attached or while its activity is finishing; the
        // view-changing methods return early in that case, so they never touch the views of a
        // closing page.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void filterView(String keyword) {
        if (isFragmentDetached()) {
            return;
        }

        if (keyword != null) {
            // A null keyword reaches the presenter unchanged; surrounding spaces are dropped, so "
            // Bei " becomes "Bei" and an all-space entry becomes an empty string.
            keyword = keyword.trim();
        }

        mPresenter.search(keyword);
    }

    @Override
    public void onClick(View view) {
        //当前港澳台tab切换点击响应监听
        if (view.getId() == R.id.domestic_city_tab_layout) {
            // The domestic tab maps to 1 and the foreign tab to 2, the same numbering that
            // updateSelectedTabView uses.
            mPresenter.selectTab(1);
        } else if (view.getId() == R.id.foreign_city_tab_layout) {
            mPresenter.selectTab(2);
        }
    }

    @Override
    public void updateCityTopTabViewVisible(boolean isVisible) {
        tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        divideLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectedTabView(int type) {
        // The two tab views always get opposite types: for type 1 the foreign view gets 1 and the
        // domestic view 2, for type 2 the reverse, and any other value changes neither.
        if (type == 1) {
            foreignTabView.setType(1);
            domesticTabView.setType(2);
        } else if (type == 2){
            foreignTabView.setType(2);
            domesticTabView.setType(1);
        }
    }

    /**
     * Must run before onCreate to reach the presenter; it does not itself redraw the current-city
     * row, which only updateCurrentCityView does.
     */
    public void setCity(RpcCity currentCity) {
        mCurrentCity = currentCity;
        if (!isAdded()) {
            return;
        }
        if (mCurrentCity != null && !TextUtils.isEmpty(mCurrentCity.name)) {
            if (mCurrentCityText == null) {
                return;
            }
        }
    }

    public void setCitySelectedListener(CitySelectedListener citySelectedListener) {
        mCitySelectedListener = citySelectedListener;
    }

    /**
     * When this list is non-empty before the view is created, loadContentView shows it instead of
     * loading.
     */
    public void setCities(ArrayList<RpcCity> mCities) {
        this.mCities = mCities;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setGatherHotCity(boolean gatherHotCity) {
        mGatherHotCity = gatherHotCity;
    }

    /**
     * Sets the flag that loadContentView passes to the presenter's loadCities.
     */
    public void setFirstClassCity(boolean showAllCity) {
        mIsShowAllCity = showAllCity;
    }

    public int getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(int accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    /**
     * Takes effect only if set before onCreate, and is reset there to false when top tabs are
     * unsupported.
     */
    public void setNeedDisplayCityTopTab(boolean isNeedDisplayTobTab) {
        this.isNeeDisplayCityTopTab = isNeedDisplayTobTab;
    }

    @Override
    public void updateIndexControlViewVisible(boolean isVisible) {
        // Both the caller's flag and this request must be true for the bar to show.
        mIndexController.setVisibility(isShowCityIndexControlView && isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Set before onCreateView so the first visibility uses it; later calls only apply at the next
     * showContentView or updateIndexControlViewVisible.
     */
    public void setShowCityIndexControlView(boolean showCityIndexControlView) {
        isShowCityIndexControlView = showCityIndexControlView;
    }

    /**
     * 选择城市后的回调监听
     */
    public interface CitySelectedListener {
        void onCitySelected(RpcCity sugCity);
    }
}
