/*
 * Drives the address suggest screen, connecting an AddressView to a CachedAddressApi and to a
 * PoiSearcher from AddressManager when one exists for the current city. Default and keyword
 * requests go to that searcher if present. Otherwise they go to the model with the city's extend
 * params attached, and callback objects report back through the view or through showSuggestResult
 * and showSuggestError. Home and company entries come from the suggest response when it has them
 * and are cached per user id; otherwise they are read back from that cache.
 */
package com.sdk.address.address.recommend;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.AddressManager;
import com.sdk.address.R;
import com.sdk.address.address.ninetysixpzxnz.AddressApi;
import com.sdk.address.address.model.CachedAddressApi;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.LocationUtil;
import com.sdk.address.util.PoiConverter;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSearcher;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

public class SuggestPresenter implements SuggestContract {
    /**
     * Read directly by the callback classes in this package.
     */
    AddressView view;
    private AddressApi model;

    /**
     * Stays -1 until setCityId is called; it is used to look up the searcher and the extend params
     * in AddressManager.
     */
    private int cityId = -1;

    private final static int REQUEST_CODE = 0x7546;
    public SuggestPresenter(boolean openCache, Context context, AddressView view) {
        this.model = new CachedAddressApi(context, openCache);
        this.view = view;
    }

    @Override
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void loadCommonAddresses(AddressParam param) {
        // Stores null as the user's cached common addresses and then shows the empty state, with
        // both home and company cleared.
        model.saveCachedCommon(param.getUserInfoCallback.getUserId(), null);
        showCommonAddresses(null);
    }

    @Override
    public void requestDefaultSuggest(final AddressParam param) {
        view.clearSuggest();//在每次发起请求前清空列表
        view.showTips(null);//移除tips提示

        // Set before branching, so param carries the Wi-Fi info on both request paths.
        param.wifiInfor = LocationUtil.getConnectedWifiJson();
        final long startTime = System.currentTimeMillis();

        PoiSearcher searcher = AddressManager.getInstance().getPoiSearcher(cityId);
        if (searcher != null) {
            searcher.search("", new SugResultCallback(this, param, startTime));
        } else {
            String additionalParams = AddressManager.getInstance().getExtendParams(cityId);

            // Null or empty extend params leave any existing param.extendParams unchanged.
            if (!TextUtils.isEmpty(additionalParams)) {
                param.extendParams = additionalParams;
            }
            model.requestSuggest(param, new RecSugCallback(this, param, startTime));
        }
    }


    void showSuggestResult(AddressParam param, RpcRecSug response) {
        // When home and company are hidden, search is disabled and the cache is neither read nor
        // written.
        if (param.hideHomeCompany) {
            view.setSearchEnabled(false);
            return;
        }

        view.setSearchEnabled(true);
        // If either home or company is in the response, the converted set replaces the user's
        // cache; the cache is read only when both are null.
        if (response.company_poi == null && response.home_poi == null) {//没有返回家和公司时，展示本地存的值
            RpcCommon common = model.loadCachedCommon(param.getUserInfoCallback.getUserId());
            showCommonAddresses(common);
        } else {
            RpcCommon common = PoiConverter.buildCommonAddresses(view, response);
            model.saveCachedCommon(param.getUserInfoCallback.getUserId(), common);
            showCommonAddresses(common);
        }
    }

    void showSuggestError(AddressParam param, String error) {
        if (!param.hideHomeCompany) {
            RpcCommon common = model.loadCachedCommon(param.getUserInfoCallback.getUserId());
            showCommonAddresses(common);
        }

        // The last argument is true exactly when home and company are shown.
        view.searchAddress(true, error, !param.hideHomeCompany);
    }

    @Override
    public void searchSuggest(AddressParam param, final String query, boolean isAutoCompleted) {
        param.query = query;
        // Auto-completed queries send mansearch "1", and typed ones send "0".
        param.mansearch = isAutoCompleted ? "1" : "0";

        view.clearSuggest();
        view.setSearchEnabled(false);
        final long startTime = System.currentTimeMillis();

        PoiSearcher searcher = AddressManager.getInstance().getPoiSearcher(cityId);
        if (searcher != null) {
            searcher.search(query, new SugTipsCallback(this, param, query, startTime));
        } else {
            String additionalParams = AddressManager.getInstance().getExtendParams(cityId);
            if (!TextUtils.isEmpty(additionalParams)) {
                param.extendParams = additionalParams;
            }

            model.requestSearch(param, new SuggestCallback(this, param, query, startTime));
        }
    }


    @Override
    public void loadPoiDetail(AddressParam param, RpcPoi poi) {
        model.requestSuggestForPoi(param, poi, new PoiSugCallback(this, poi, param));
    }

    @Override
    public void selectPoi(AddressParam param, RpcPoi poi) {

    }

    private void showCommonAddresses(RpcCommon common) {
        // Both slots are cleared first, so stale values disappear when nothing matches.
        view.showContentView();
        view.showCommonAddress(null);
        view.showCompanyAddress(null);
        // Entries are matched by name against the home and company strings. Null entries and other
        // names are skipped, and a later match overrides an earlier one.
        if (common != null && common.errno == 0 && !CollectionUtils.isEmpty(common.commonAddresses)) {
            for (RpcCommonPoi address : common.commonAddresses) {
                if (address == null) {
                    continue;
                }
                if (view.getString(R.string.poi_one_address_home_param).equals(address.name)) {
                    view.showCommonAddress(address);
                } else if (view.getString(R.string.poi_one_address_company_param).equals(address.name)) {
                    view.showCompanyAddress(address);
                }
            }
        }
    }

    @Override
    public void saveCommonAddress(AddressParam param, RpcPoi poi) {
        // Only address types 3 and 4 are saved; any other type returns without a dialog or a
        // request.
        if (param.addressType != 3 && param.addressType != 4) {
            return;
        }
        view.showProgressDialog(view.getString(R.string.poi_one_address_waiting), true);

        model.addCommonAddress(param, poi, new SaveCommonCallback(this, poi));
    }

}
