/*
 * Binds one WayPointDataPair to a city field and an address field; POI and city choices are
 * written back into the pair, which holds the row's state. Text set from code is wrapped in
 * settingText so the text watchers skip it, and only user edits reach the CityAndAddressListener.
 * Clicking the city field starts a change mode. Focus loss or finishCitySelect ends it, showing
 * the stored city again and moving focus to the address field. A ChangeModeListener hears both the
 * start and the end.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.address.R;
import com.sdk.address.address.widget.EditTextErasable;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/**
 * One row of the way-point header: the city field, the address field and the remove button of
 * one WayPointDataPair. Text typed by the user goes to the CityAndAddressListener; text set from
 * the pair does not.
 */
public class WayPointCityAndAddressContainer extends LinearLayout {

    /**
     * setPoi and setCity write straight into this object, so every holder of the same pair sees
     * the changes.
     */
    final WayPointDataPair pair;
    final AddressParam addressParam;
    final EditTextErasable editText;
    private final EditTextErasable cityEditText;
    private final ImageView removeButton;
    CityAndAddressListener cityAndAddressListener = null;
    private ChangeModeListener changeModeListener = null;
    /**
     * True only while code is calling setText, so the watchers ignore those changes.
     */
    private boolean settingText = false;
    /**
     * True from onContainerClick until finishCitySelect.
     */
    private boolean changeMode = false;

    public WayPointCityAndAddressContainer(Context context, WayPointDataPair pair, AddressParam addressParam) {
        super(context);
        this.pair = pair;
        this.addressParam = addressParam;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.way_point_city_address_item, this);
        editText = findViewById(R.id.way_point_item_address);
        cityEditText = findViewById(R.id.way_point_item_city);
        removeButton = findViewById(R.id.way_point_item_remove);
        removeButton.setOnClickListener(new RemoveItemClickListener(this));
        cityEditText.setOnClickListener(new ContainerClickListener(this));
        // Both fields share one watcher class; the flag tells city edits from address edits.
        editText.addTextChangedListener(new ItemTextWatcher(false));
        cityEditText.addTextChangedListener(new ItemTextWatcher(true));
    }

    public void setCityandAddressItemListener(CityAndAddressListener listener) {
        this.cityAndAddressListener = listener;
    }

    public void setChangeModeListener(ChangeModeListener listener) {
        this.changeModeListener = listener;
    }

    public EditTextErasable getSearchCityEditTextErasable() {
        return cityEditText;
    }

    public EditTextErasable getSearchAddressEditTextErasable() {
        return editText;
    }

    /** Shows the pair again: its POI, its city, whether it may be edited and removed. */
    void reset() {
        // Type 5 gets the way-point hint; any other type gets the destination hint.
        editText.setHint(pair.addressType == 5 ? R.string.way_point_hint_way_point
                : R.string.way_point_hint_destination);
        editText.setEnabled(pair.isEnableEdit);
        cityEditText.setEnabled(pair.isEnableEdit);
        // A row that cannot be edited hides its city field entirely.
        cityEditText.setVisibility(pair.isEnableEdit ? VISIBLE : GONE);
        // INVISIBLE keeps the button's space in the layout. Only editable type-5 rows show the
        // remove button.
        removeButton.setVisibility(pair.addressType == 5 && pair.isEnableEdit ? VISIBLE : INVISIBLE);
        // changed is false, so a reset never clears the pair's POI.
        setCity(pair.rpcCity, false);
        setRpcPoi(pair.rpcPoi);
    }

    /** Focuses the address field and opens the keyboard once it holds the focus. */
    void focusInput() {
        editText.requestFocus();
        // Posted rather than run at once, so it runs after the focus request has been handled.
        post(new ShowKeyboardRunnable(this));
    }

    /** The place the search of this row is made around: its POI, else its city. */
    public RpcPoiBaseInfo getSearchTargetAddress() {
        // A POI with valid base info comes first. Otherwise a new info is built from the city's
        // id, name and coordinates only, and its other fields stay at their defaults.
        if (pair.rpcPoi != null && pair.rpcPoi.isBaseInfoValid()) {
            return pair.rpcPoi.base_info;
        }
        // With neither a POI nor a city, the result is null.
        if (pair.rpcCity == null) {
            return null;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = pair.rpcCity.cityId;
        info.city_name = pair.rpcCity.name;
        info.lat = pair.rpcCity.lat;
        info.lng = pair.rpcCity.lng;
        return info;
    }

    /** Shows the POI's name in the address field without starting a search. */
    void setRpcPoi(RpcPoi rpcPoi) {
        // settingText brackets setText so the watcher returns early. A null POI, base info or
        // display name all show as empty text.
        settingText = true;
        editText.setText(rpcPoi != null && rpcPoi.base_info != null && rpcPoi.base_info.displayname != null
                ? rpcPoi.base_info.displayname : "");
        settingText = false;
    }

    /** Shows the POI chosen for this row again, dropping typed text. */
    public void restorePoi() {
        setRpcPoi(pair.rpcPoi);
    }

    /** Stores the chosen POI in the pair and shows it. */
    public void setPoi(RpcPoi rpcPoi) {
        pair.rpcPoi = rpcPoi;
        setRpcPoi(rpcPoi);
    }

    /** Sets the row's city; a changed city drops a POI of another city. */
    public void setCity(RpcCity city, boolean changed) {
        // The POI is cleared only when a change moves between two known cities with different ids:
        // city 1 to city 2 clears it, while null to city 2 keeps it.
        if (changed && city != null && pair.rpcCity != null && pair.rpcCity.cityId != city.cityId) {
            setPoi(null);
        }
        // Stored even when null, which empties the field's text.
        pair.rpcCity = city;
        settingText = true;
        cityEditText.setText(city != null && city.name != null ? city.name : "");
        settingText = false;
    }

    /** Clicking the city enters the city change mode. */
    void onContainerClick() {
        // Rows that cannot be edited, and rows already in change mode, ignore the click.
        if (!pair.isEnableEdit || changeMode) {
            return;
        }
        changeMode = true;
        cityEditText.requestFocus();
        if (changeModeListener != null) {
            changeModeListener.onChangeModeOn();
        }
    }

    @Override
    public void onFocusLost() {
        super.onFocusLost();
        finishCitySelect();
    }

    /** Leaves the city change mode and returns to the address field. */
    public void finishCitySelect() {
        // Callers may call this at any time; outside change mode nothing changes.
        if (!changeMode) {
            return;
        }
        changeMode = false;
        // Writing the stored city again drops any half-typed city text.
        setCity(pair.rpcCity, false);
        editText.requestFocus();
        if (changeModeListener != null) {
            changeModeListener.onChangeModeOff();
        }
    }

    public boolean isChangeMode() {
        return changeMode;
    }

    private final class ItemTextWatcher implements TextWatcher {
        private final boolean city;

        ItemTextWatcher(boolean city) {
            this.city = city;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Changes made from code, and any change while no listener is set, are ignored.
            if (settingText || cityAndAddressListener == null) {
                return;
            }
            // City edits are always reported. Address edits are reported only while the address
            // field has focus, and they also show the clear icon when the text is not empty.
            if (city) {
                cityAndAddressListener.onCityTextChanged(s, WayPointCityAndAddressContainer.this);
            } else if (editText.hasFocus()) {
                editText.setClearIconVisible(!TextUtils.isEmpty(s));
                cityAndAddressListener.onAddressTextChanged(s, WayPointCityAndAddressContainer.this);
            }
        }
    }

    public interface ChangeModeListener {
        void onChangeModeOn();

        void onChangeModeOff();
    }

    public interface CityAndAddressListener {
        void onAddressTextChanged(Editable editable, WayPointCityAndAddressContainer item);

        void onCityTextChanged(Editable editable, WayPointCityAndAddressContainer item);

        void onItemReset(WayPointCityAndAddressContainer item);
    }
}
