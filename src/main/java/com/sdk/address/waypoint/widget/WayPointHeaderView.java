/*
 * Builds and manages the stacked city/address items for a route with stops. setAddressParam stores
 * the shared param and turns its pair list into item views, adding a type-2 city item when none is
 * given. The add button and the removal listener grow and shrink the list of type-5 stops between
 * three and four items. Focus listeners record the current item and forward focus and text events
 * to the host callback, which also receives search requests. Queries read the items' pairs to find
 * empty slots, filled data and duplicate POIs in neighbouring items.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.address.util.DensityUtil;
import com.sdk.address.waypoint.WayPointHostCallback;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class WayPointHeaderView extends ConstraintLayout {

    private static final String TAG = "WayPointHeaderView";

    /**
     * Holds one WayPointCityAndAddressContainer per child; every method here casts the children to
     * that type.
     */
    ViewGroup addressContainer = null;
    /**
     * Shared with every item; the focus and text listeners overwrite its targetAddress and
     * city_id.
     */
    AddressParam addressParam = null;
    /**
     * Set by the city and address focus listeners, and null until a field first gains focus.
     */
    WayPointCityAndAddressContainer currentFocusItem = null;  // 当前焦点Item
    public ImageView addButton = null;
    /**
     * Several listeners call this without a null check, so it has to be set before the items take
     * focus or change text.
     */
    WayPointHostCallback poiSelectListener = null;
    private LayerDrawable backgroundDrawable = null;
    /**
     * The background layer's left inset: 48dp converted to pixels.
     */
    private int leftInset = DensityUtil.dip2px(getContext(), 48.0F);
    /**
     * These two listener instances are shared by every item created in addAddressItem.
     */
    private WayPointCityAndAddressContainer.ChangeModeListener changeModeListener = new ChangeModeListenerImpl(this);
    private WayPointCityAndAddressContainer.CityAndAddressListener cityAndAddressListener = new CityAndAddressListenerImpl(this);

    public WayPointHeaderView(Context context) {
        super(context);
        initView();
    }

    public WayPointHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WayPointHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The address container's background must be a LayerDrawable, or the cast fails.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_city_address_header, this);

        addressContainer = findViewById(R.id.way_point_address_container);
        backgroundDrawable = (LayerDrawable) addressContainer.getBackground();

        addButton = findViewById(R.id.way_point_add_button);
        addButton.setOnClickListener(new AddButtonClickListener(this));
    }

    /**
     * 重置所有类型为5的item
     */
    final void resetItems() {
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer childAt = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            if (childAt.pair.addressType == 5) {
                childAt.reset();
            }
        }
    }

    public void setAddressParam(AddressParam addressParam) {
        this.addressParam = addressParam;

        // Items are appended to the existing children, so a second call adds another full set
        // instead of replacing the first.
        generateAddressItems(addressParam.wayPointDataPairList);
    }

    /**
     * 设置地址栏item
     */
    private void generateAddressItems(ArrayList<WayPointDataPair> addressPairList) {
        PoiLog.log(TAG, "generateAddressItem ==" + (CollectionUtils.isEmpty(addressPairList)
                ? "PairList is empty" : DensityUtil.pairsToString(addressPairList)));
        // A null or empty list adds nothing and leaves the background inset and the focus
        // unchanged.
        if (CollectionUtils.isEmpty(addressPairList)) {
            return;
        }

        boolean hasCity = false;
        int disabledItemCount = 0;
        for (int i = 0; i < addressPairList.size(); i++) {
            // Items are appended in list order, while the loop notes any type-2 pair and counts
            // pairs that cannot be edited.
            addAddressItem(addressPairList.get(i), false);
            if (addressPairList.get(i).addressType == 2) {
                hasCity = true;
            }
            if (!addressPairList.get(i).isEnableEdit) {
                disabledItemCount++;
            }
        }

        //没有类型为2的item时, 补充一个, 城市取第一个item的
        if (!hasCity) {
            // Child 0 exists here because the list was not empty.
            WayPointDataPair pair = new WayPointDataPair();
            pair.addressType = 2;
            WayPointCityAndAddressContainer container = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(0);
            pair.rpcCity = container.pair.rpcCity;
            pair.isEnableEdit = true;
            addAddressItem(pair, false);
        }

        // For example, two non-editable pairs move the background's top edge down by 2 × 40dp in
        // pixels.
        setBackGroundView(disabledItemCount);
        focusFirstEmptyChild();
    }

    private void setBackGroundView(int disableItemCount) {
        // One 40dp row per non-editable item; with no disabled items the top inset is 0.
        int topInset = DensityUtil.dip2px(getContext(), 40.0F) * disableItemCount;
        backgroundDrawable.setLayerInset(0, leftInset, topInset, 0, 0);
    }

    /**
     * @param addressPair  生成一个item，并标记类型
     * @param appendToLast 是否插入到最后一个item之前，若是，取第一个item的城市信息作为本item的城市
     */
    public void addAddressItem(WayPointDataPair addressPair, boolean appendToLast) {
        // When appendToLast is set, the container must already have a child at index 0.
        if (appendToLast) {
            WayPointCityAndAddressContainer rootView = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(0);
            addressPair.rpcCity = rootView.pair.rpcCity; // 使用第一个item的城市信息
        }
        WayPointCityAndAddressContainer cityAndAddressContainer = new WayPointCityAndAddressContainer(
                getContext(), addressPair, addressParam);

        cityAndAddressContainer.setCityandAddressItemListener(cityAndAddressListener);
        cityAndAddressContainer.setChangeModeListener(changeModeListener);

        cityAndAddressContainer.getSearchCityEditTextErasable()
                .setOnFocusChangeListener(new CityFocusChangeListener(this, cityAndAddressContainer));
        cityAndAddressContainer.getSearchAddressEditTextErasable().setOnFocusChangeListener(
                new HeaderFocusChangeListener(this, cityAndAddressContainer, addressPair));

        if (appendToLast) {
            // Inserting at count − 1 puts the new item before the current last one. For example,
            // with three children it lands at index 2 and the old last item moves to index 3.
            int lastChildInedx = addressContainer.getChildCount() - 1;
            addressContainer.addView(cityAndAddressContainer, lastChildInedx);
            // Focus moves to the first item with a null POI, which may be the new one.
            focusFirstEmptyChild();

            if (poiSelectListener != null) {
                poiSelectListener.onItemAdded();
            }
        } else {
            addressContainer.addView(cityAndAddressContainer);
        }

        cityAndAddressContainer.reset();
    }

    /**
     * 返回rpcPoi有效的item数据
     */
    public ArrayList<WayPointDataPair> getWaytPointPairList() {
        ArrayList<WayPointDataPair> dataList = new ArrayList<>();
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer childAt = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            // Only pairs whose POI exists with valid base info are returned, in view order; the
            // items' own pair objects are added.
            if (childAt.pair.rpcPoi != null && childAt.pair.rpcPoi.isBaseInfoValid()) {
                dataList.add(childAt.pair);
            }
        }
        return dataList;
    }

    public int getFirstEmptyChildIndex() {
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer item = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            // An item counts as empty only when its POI is null; a POI with invalid base info
            // still counts as filled here.
            if (item.pair.rpcPoi == null) {
                return i;
            }
        }
        // −1 means every item has a POI, which isAllFilled relies on.
        return -1;
    }

    public boolean isAllFilled() {
        return getFirstEmptyChildIndex() == -1;
    }

    public void focusFirstEmptyChild() {
        int firstIndex = getFirstEmptyChildIndex();
        if (firstIndex != -1) {
            WayPointCityAndAddressContainer item = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(firstIndex);
            item.focusInput();
        }
    }

    public void setPoiSelectHeaderViewListener(WayPointHostCallback listener) {
        this.poiSelectListener = listener;
    }

    public WayPointCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return currentFocusItem;
    }

    public boolean isDuplicatePoi(RpcPoi poi) {
        // If currentFocusItem is null or not a child, index is −1: the check against the previous
        // item is skipped, and index + 1 = 0 compares against the first item.
        int index = addressContainer.indexOfChild(currentFocusItem);
        RpcPoi lastPoi = null;
        if (index > 0) {
            WayPointCityAndAddressContainer lastContainer = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(index - 1);
            lastPoi = lastContainer.pair.rpcPoi;
        }

        RpcPoi nextPoi = null;
        // Only the items directly above and below the focused one are compared. For example, focus
        // at index 1 of 3 checks indexes 0 and 2.
        if (index < (getAddressItemCount() - 1)) {
            WayPointCityAndAddressContainer nextContainer = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(index + 1);
            nextPoi = nextContainer.pair.rpcPoi;
        }

        return isSamePoi(poi, lastPoi) || isSamePoi(poi, nextPoi);
    }

    private boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        // Both POIs need valid base info and the first a non-empty poi_id; the ids are compared
        // without regard to case.
        return poi1 != null && poi1.isBaseInfoValid() && poi2 != null && poi2.isBaseInfoValid()
                && !TextUtils.isEmpty(
                poi1.base_info.poi_id) && poi1.base_info.poi_id
                .equalsIgnoreCase(poi2.base_info.poi_id);
    }

    public int getAddressItemCount() {
        return addressContainer.getChildCount();
    }

    public boolean hasWayPoint() {
        return getWayPointCount() > 0;
    }

    /**
     * Counts items of type 5: those added with the add button, and any given as type 5 in the pair
     * list.
     */
    public int getWayPointCount() {
        int count = 0;
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            if (((WayPointCityAndAddressContainer) addressContainer.getChildAt(i)).pair.addressType
                    == 5) {
                count++;
            }
        }
        return count;
    }

}
