/*
 * Shows and edits the home and company addresses. onCreate reads the AddressParam and optional
 * theme from the intent, wires the two rows and asks the presenter to fetch. The presenter answers
 * through onCommonPoisLoaded, which binds placeholders and then any matching entries. A successful
 * return from the picker refetches and shows a toast.
 */
package com.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.address.R;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.recommend.CommonAddressContract;
import com.sdk.address.address.recommend.CommonAddressPresenter;
import com.sdk.address.address.widget.CommonAddressItemView;
import com.sdk.address.fastframe.BaseActivity;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.ToastUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

public class CommonAddressActivity extends BaseActivity implements CommonPoiListCallback {

    /**
     * Both request codes are handled alike: with RESULT_OK and data, either one refreshes the
     * list.
     */
    private static final int REQUEST_CODE_ADD = 101;

    private static final int REQUEST_CODE_EDIT = 102;

    private ViewGroup contentLayout = null;

    /**
     * Package-visible so the row click listeners can slide these rows and read their drag and
     * delete state.
     */
    CommonAddressItemView homeItemView = null;

    CommonAddressItemView companyItemView = null;

    CommonAddressContract presenter = null;

    private DidiAddressTheme theme = null;

    /**
     * Later methods read this without a null check because onCreate finishes the activity before
     * wiring anything when it is absent.
     */
    AddressParam addressParam = null;

    private ArrayList<RpcCommonPoi> commonAddresses = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_address_activity_common_address);
        setToolbarVisibility(View.VISIBLE);
        setTitle(getString(R.string.poi_one_address_setting));
        Intent intent = getIntent();
        if (intent != null) {
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");

            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }
        PoiLog.log("map-address", "CommonAddressActivity--onCreate--mAddressParam == null ==" + (addressParam == null));
        if (addressParam == null) {
            // Calling super.finish skips this class's exit animation, and returning stops the
            // views and presenter from being set up.
            super.finish();
            return;
        } else {
            presenter = new CommonAddressPresenter(this, this, addressParam == null ? false : addressParam.isGlobalRequest);
        }
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            // With no theme, the layout's own background color stays.
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }
        homeItemView = (CommonAddressItemView) findViewById(R.id.commonaddress_home);
        homeItemView.setExpandable(false);
        homeItemView.setDeleteState(false);
        homeItemView.setDragClickListener(new SelectAddressClickListener(this));
        homeItemView.setDeleteClickListener(new HomeParamClickListener(this));
        companyItemView = (CommonAddressItemView) findViewById(R.id.commonaddress_company);
        companyItemView.setExpandable(false);
        companyItemView.setDeleteState(false);
        companyItemView.setDragClickListener(new SearchCityClickListener(this));
        companyItemView.setDeleteClickListener(new CommonCompanyClickListener(this));

        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        //如果第一次打开
        if (savedInstanceState == null) {
            // commonAddresses is not saved in the bundle here, so on recreation the lists rebuild
            // from whatever the field holds, which may be null, and then fetch again.
            presenter.fetchCommonAddresses(addressParam);
        } else {
            onCommonPoisLoaded(commonAddresses);
            presenter.fetchCommonAddresses(addressParam);
        }
    }

    @Override
    public void onCommonPoisLoaded(ArrayList<RpcCommonPoi> data) {
        if (addressParam.commonAddressCallback != null) {
            addressParam.commonAddressCallback.onCommonAddressLoaded();
        }
        // Clears the toolbar menu first. The delete entry returns below only if a home or company
        // entry is found, so an empty list leaves no menu.
        setSingleMenu(null, null);
        commonAddresses = data;
        // Each load first rebinds both rows to prompt placeholders, so a row with no entry in data
        // drops any earlier binding.
        final RpcCommonPoi homePoi = new RpcCommonPoi();
        homePoi.name = getString(R.string.poi_one_address_home);
        homePoi.displayName = getString(R.string.poi_one_address_set_home_left);
        homeItemView.reset();
        homeItemView.bindPoi(homePoi, true);
        homeItemView.setExpandable(false);
        homeItemView.setDeleteState(false);

        final RpcCommonPoi companyPoi = new RpcCommonPoi();
        companyPoi.name = getString(R.string.poi_one_address_company);
        companyPoi.displayName = getString(R.string.poi_one_address_set_company_left);
        companyItemView.reset();
        companyItemView.bindPoi(companyPoi, true);
        companyItemView.setExpandable(false);
        companyItemView.setDeleteState(false);

        PoiLog.log("map-address", "CommonAddressActivity--updateCommonAddress--!CollectionUtils.isEmpty(commonAddresses) ==" + !CollectionUtils.isEmpty(data));
        if (!CollectionUtils.isEmpty(data)) {
            for (RpcCommonPoi poi : data) {
                // Type 3 binds the home row and type 4 the company row. Nulls and other types are
                // skipped, and a repeated type rebinds the row, so the last one wins. For example,
                // types 3, 5, 3 leave home on the second 3 and company on its prompt.
                if (poi != null && poi.type == 3) { //家地址
                    // Overwrites the entry's own name with the localized label, which changes the
                    // object inside the passed list.
                    poi.name = getString(R.string.poi_one_address_home);
                    homeItemView.bindPoi(poi, false);
                    homeItemView.setExpandable(true);
                    setSingleMenu(getString(R.string.poi_one_address_delete), deleteMenuListener);
                } else if (poi != null && poi.type == 4) { //公司地址
                    poi.name = getString(R.string.poi_one_address_company);
                    companyItemView.bindPoi(poi, false);
                    companyItemView.setExpandable(true);
                    setSingleMenu(getString(R.string.poi_one_address_delete), deleteMenuListener);
                }
            }
        }
    }

    /**
     * Built during field initialization, so it already exists when onCreate reaches
     * onCommonPoisLoaded.
     */
    View.OnClickListener deleteMenuListener = new EnterDeleteModeClickListener(this);

    View.OnClickListener dragMenuListener = new CommonDeleteClickListener(this);

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses the right-out animation.
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no Intent, is ignored even for a known request code.
        if (data != null && RESULT_OK == resultCode) {
            if (REQUEST_CODE_EDIT == requestCode
                    || REQUEST_CODE_ADD == requestCode) {

                //刷新
                presenter.fetchCommonAddresses(addressParam);
                //完成点击toast
                ToastUtil.showCompleteToast(this, getResources()
                        .getString(R.string.poi_one_address_edit_common_address_success));
            }
        }
    }

}
