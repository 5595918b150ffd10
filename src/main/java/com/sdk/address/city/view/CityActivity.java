/*
 * Hosts the city picker: it reads a CityParam and an optional theme from the launching intent,
 * configures a CityFragment from them and adds it to the page. A CitySearchWatcher on the header
 * forwards typed text to the fragment. A CitySelectionListener sends a picked city to
 * returnCityResult, which sets the activity result, broadcasts the city locally and closes the
 * page.
 */
package com.sdk.address.city.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.address.city.widget.CityHeaderView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.poibase.model.city.RpcCity;

/**
 * 选择城市
 */
public class CityActivity extends BaseActivity implements CityResultCallback {

    private ViewGroup contentLayout = null;
    CityHeaderView headerView;

    CityFragment cityFragment = null;
    private DidiAddressTheme theme = null;

    /**
     * Null when the intent lacks the extra; onCreate then finishes before any view is wired, and
     * returnCityResult relies on it being set.
     */
    private CityParam cityParam = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            cityParam = (CityParam) intent.getSerializableExtra("ExtraCityParam");
            // A font scale of exactly 0 means no override.
            if (cityParam != null && cityParam.fontScale != 0.0f) {
                // 按传入的字体缩放更新配置
                Resources res = super.getResources();
                // A fresh default Configuration carrying only the font scale is applied to this
                // activity's resources, so every other field of the applied configuration holds
                // default values.
                Configuration config = new Configuration();
                config.setToDefaults();
                config.fontScale = cityParam.fontScale;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        setContentView(R.layout.poi_one_address_activity_city);
        setToolbarVisibility(View.GONE);

        if (cityParam == null) {
            // Calling super.finish here skips the exit animation that the overridden finish adds.
            super.finish();
            return;
        }

        // init toolbar
        headerView = (CityHeaderView) findViewById(R.id.header_view_title);
        headerView.setCancelClickListener(new CancelClickListener(this));
        headerView.setSearchWatcher(new CitySearchWatcher(this));

        // init fragment
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            //如果有定制的主题，则进行样式修改
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }

        // All setters run before the fragment is added, because CityFragment.onCreate passes the
        // access key id, top-tab flag and current city to its presenter when it is created.
        cityFragment = new CityFragment();
        cityFragment.setAccessKeyId(cityParam.accessKeyId);
        cityFragment.setNeedDisplayCityTopTab(cityParam.isDisplayTopCityTab);
        cityFragment.setShowCityIndexControlView(cityParam.isShowCityIndexControlView);

        if (cityParam != null) {
            cityFragment.setProductId(cityParam.productId);
            cityFragment.setGatherHotCity(cityParam.isGatherCity);
            cityFragment.setCity(cityParam.currentCity);
            cityFragment.setFirstClassCity(cityParam.isShowAllCity);
            if (!CollectionUtils.isEmpty(cityParam.getCities())) {
                cityFragment.setCities(cityParam.getCities());
            }
        } else {
            cityFragment.setProductId(CityFragment.NO_PRODUCTLINE);
            cityFragment.setGatherHotCity(false);
            cityFragment.setCity(null);
            cityFragment.setCities(null);
        }
        cityFragment.setCitySelectedListener(new CitySelectionListener(this));

        FragmentManager fm = getSupportFragmentManager();
        // Committing after the state is saved would throw, so in that case the fragment is not
        // added.
        if (!fm.isStateSaved() && cityFragment != null) {
            fm.beginTransaction()
                    .add(R.id.layout_city_list, cityFragment)
                    .commit();
        }

        AddressTrack.trackPageShow();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    @Override
    public void returnCityResult(RpcCity rpcCity) {
        //设置选择城市的返回结果
        Intent intent = new Intent();
        CityResult callbackCity = new CityResult();
        callbackCity.city = rpcCity;
        intent.putExtra("ExtraCityResult", callbackCity);
        setResult(Activity.RESULT_OK, intent);

        Intent localIntent = new Intent();
        final String action;
        // Example: requestCode 1112 with no current city, or with a cityId of 0, broadcasts the
        // inner action; the same code with cityId 5, or any other request code, broadcasts the
        // general action.
        if (cityParam.requestCode == 1112
                && (cityParam.currentCity == null || cityParam.currentCity.cityId < 1)) {
            action = "sdk_address_city_selected_action_for_inner";
        } else {
            action = "sdk_address_city_selected_action";
        }
        localIntent.setAction(action);
        localIntent.putExtra("city", rpcCity);
        // Sent in addition to the activity result, so receivers registered with
        // LocalBroadcastManager get the city as well as the caller that reads the result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);

        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Plays the bottom-out animation on exit with no enter animation; every finish that goes
        // through this method, including the one in returnCityResult, gets it.
        overridePendingTransition(0, R.anim.poi_one_address_bottom_out);
    }
}
