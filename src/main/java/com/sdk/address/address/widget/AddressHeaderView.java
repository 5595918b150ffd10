/*
 * Header bar of the address search screen. It holds a city selector, a city search field and an
 * address search field, and exposes setters that forward listeners and text to those child views.
 * showAddressEdit and showCitySearch switch between the two modes and report each switch to a
 * ModeChangeListener. Setting cityVisible records whether the city selector should appear, so
 * returning to address mode restores it. applyAddressType changes the tag image and the cursor
 * drawable for address types 1 and 2.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.omega.sdk.common.safe.SafetyEditTextSDK;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;

import java.lang.reflect.Field;

public class AddressHeaderView extends LinearLayout {

    private ViewGroup               layoutSearchCity     = null;

    private TextView                textSelectCity       = null;
    private ImageView               imageSelectCity      = null;

    private ImageView               itemImageView        = null;
    private EditText                editSearchCity       = null;

    private ViewGroup               extraLayout          = null;
    EditTextErasable           searchAddressEdit    = null;

    private TextView                textClear            = null;
    private ModeChangeListener      changeModeListener   = null;

    /**
     * The visibility last requested through setCityVisible, kept so showAddressEdit can restore it
     * after city search mode has hidden the selector.
     */
    private boolean                 cityVisible          = true;
    /**
     * Package-private and only stored here through setCityClickListener; the header itself never
     * attaches it to a view.
     */
    OnClickListener cityClickListener    = null;

    private OnClickListener   selectCityClickListener = new SelectCityClickListener(this);

    private View.OnFocusChangeListener searchFocusListener = new AddressHeaderFocusListener(this);

    public AddressHeaderView(Context context){
        this(context,null);
    }

    /**
     * The inflated layout must contain every id looked up below; the text click and focus
     * listeners are attached once here and are not replaced by any setter.
     */
    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_view_address_header, this);
        
        layoutSearchCity = (ViewGroup) findViewById(R.id.layout_search_city);
        textSelectCity = (TextView) findViewById(R.id.text_select_city);
        textSelectCity.setOnClickListener(selectCityClickListener);
        imageSelectCity = (ImageView) findViewById(R.id.image_select_city);
        editSearchCity = (EditText) findViewById(R.id.edit_search_city);
        itemImageView = (ImageView) findViewById(R.id.poi_one_address_item_image_view);
        searchAddressEdit = (EditTextErasable) findViewById(R.id.edit_search_address);
        searchAddressEdit.setOnFocusChangeListener(searchFocusListener);
        SafetyEditTextSDK.bindEditText(searchAddressEdit);
        textClear = (TextView) findViewById(R.id.text_clear);

    }



    /**
     * Does nothing when needHideLoading is false. Otherwise it makes the field focusable, requests
     * focus, and posts ShowSoftInputRunnable to run 100 ms later rather than calling it
     * immediately.
     */
    public void focusSearchAddress(boolean needHideLoading) {
        if (needHideLoading) {
            searchAddressEdit.setFocusable(true);
            searchAddressEdit.setFocusableInTouchMode(true);
            searchAddressEdit.requestFocus();
            postDelayed(new ShowSoftInputRunnable(this), 100);
        }
    }


    public void setSearchAddressEditHint(String hintStr) {
        if (searchAddressEdit != null) {
            searchAddressEdit.setHint(hintStr);
        }
    }

    public void setCity(String cityName) {
        if (textSelectCity != null) {
            textSelectCity.setText(cityName);
        }
    }

    public void setSelectCityEnable(boolean selectCityEnable) {
        if (textSelectCity != null) {
            textSelectCity.setEnabled(selectCityEnable);
        }
        if (imageSelectCity != null) {
            imageSelectCity.setEnabled(selectCityEnable);
        }
    }

    public void addSearchCityTextWatcher(TextWatcher watcher) {
        if (editSearchCity != null) {
            editSearchCity.addTextChangedListener(watcher);
        }
    }

    /**
     * Only types 1 and 2 are handled; any other type, or a null param, leaves the current image
     * and cursors unchanged.
     */
    public void applyAddressType(AddressParam param) {
        if (param != null) {
            if (param.addressType == 1) {
                itemImageView.setBackgroundResource(R.drawable.poi_one_address_start_tag);
                setCursorDrawable(editSearchCity, R.drawable.poi_one_address_start_editcursor);
                setCursorDrawable(searchAddressEdit, R.drawable.poi_one_address_start_editcursor);

            } else if (param.addressType == 2) {
                itemImageView.setBackgroundResource(R.drawable.poi_one_address_end_tag);
                setCursorDrawable(editSearchCity, R.drawable.poi_one_address_end_editcursor);
                setCursorDrawable(searchAddressEdit, R.drawable.poi_one_address_end_editcursor);
            }
        }
    }


    /**
     * Writes TextView's private mCursorDrawableRes field by reflection. Any exception, such as the
     * field not existing, is swallowed, so the cursor then keeps its default drawable.
     */
    private static void setCursorDrawable(EditText editText, int resId)
    {
        try
        {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, resId);
        }
        catch (Exception ignored) {}
    }


    public void addSearchAddressTextWatcher(TextWatcher watcher) {
        if (searchAddressEdit != null) {
            searchAddressEdit.addTextChangedListener(watcher);
        }
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        if (textClear != null) {
            textClear.setOnClickListener(cancelClickListener);
        }
    }

    /**
     * Updates the stored flag even when the views are absent, so a later showAddressEdit still
     * uses it.
     */
    public void setCityVisible(boolean visible) {
        cityVisible = visible;
        if (textSelectCity != null) {
            textSelectCity.setVisibility(visible ? VISIBLE : GONE);
        }
        if (imageSelectCity != null) {
            imageSelectCity.setVisibility(visible ? VISIBLE : GONE);
        }
    }
    

    /**
     * Re-applies cityVisible instead of forcing the selector visible. Example: after
     * setCityVisible(false), a city search followed by showAddressEdit leaves the selector hidden.
     */
    public void showAddressEdit() {
        setCityVisible(cityVisible);

        if (editSearchCity != null) {
            editSearchCity.setVisibility(GONE);
        }
        if (searchAddressEdit != null) {
            searchAddressEdit.setVisibility(VISIBLE);
        }

        if (changeModeListener != null) {
            changeModeListener.onAddressEditShown();
        }
    }

    /**
     * Hides the selector without touching cityVisible, so the mode switch does not lose the
     * earlier choice.
     */
    public void showCitySearch() {
        if(imageSelectCity!=null){
            imageSelectCity.setVisibility(GONE);
        }
        if (textSelectCity != null) {
            textSelectCity.setVisibility(GONE);
        }
        if (editSearchCity != null) {
            editSearchCity.setVisibility(VISIBLE);
            // Focus moves to the city field so typing goes straight into the city search.
            editSearchCity.requestFocus();
        }
        if (changeModeListener != null) {
            changeModeListener.onCitySearchShown();
        }
    }

    public void setSearchAddressEditClearListener(EditTextErasable.ClearListener clearListener) {
        if (searchAddressEdit != null) {
            searchAddressEdit.setClearListener(clearListener);
        }
    }

  
    public void setChangeModeListener(ModeChangeListener changeModeListener) {
        this.changeModeListener = changeModeListener;
    }

    /**
     * Unlike most setters here, this does not check editSearchCity for null; a missing field would
     * throw. An empty or null Editable yields "".
     */
    public String getSearchCityEditText() {
        Editable edit = editSearchCity.getText();
        if (edit == null) {
            return "";
        } else {
            return edit.toString();
        }
    }

    public String getSearchAddressEditText() {
        Editable edit = searchAddressEdit.getText();
        if (edit == null) {
            return "";
        } else {
            return edit.toString();
        }
    }

    /**
     * The selection is placed after the last character, so the cursor sits at the end of the new
     * text.
     */
    public void setSearchAddressEditText(String text) {
        searchAddressEdit.setText(text);
        Editable editable = searchAddressEdit.getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    public void hideSoftInput() {
        if (searchAddressEdit != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the address field's window token; if the view is not attached the token is null
            // and the keyboard is left as is.
            imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);
        }
    }




    public void setOnSearchAddressEditActionListener(final TextView.OnEditorActionListener l) {
        if (searchAddressEdit != null) {
            searchAddressEdit.setOnEditorActionListener(l);
        }
    }

    public void focusSearchAddressEdit() {
        if (searchAddressEdit != null) {
            searchAddressEdit.requestFocus();
        }
    }


    public void setCityClickListener(OnClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void clearSearchAddress() {
        if (searchAddressEdit != null) {
            searchAddressEdit.setText("");
        }
    }

    /**
     * An empty field is left untouched, so no focus change happens when there is nothing to
     * select.
     */
    public void selectSearchAddressText() {
        if (searchAddressEdit != null && !TextUtils.isEmpty(searchAddressEdit.getText())) {
            searchAddressEdit.requestFocus();
            Selection.selectAll(searchAddressEdit.getText());
        }
    }

    /**
     * Each method is called after the matching show method has changed the views' visibility.
     */
    public interface ModeChangeListener {
        void onAddressEditShown();
        void onCitySearchShown();
    }

}
