package com.sdk.address.city.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sdk.address.R;

/** A tab title of the city list: type 2 is the selected tab, type 1 the other. */
public class CityTabTextView extends AppCompatTextView {
    public CityTabTextView(Context context) {
        super(context);
    }

    public CityTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        boolean selected = type == 2;
        setSelected(selected);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        setTextColor(getResources().getColor(selected ? R.color.poi_one_address_text_black : R.color.poi_one_address_text_dark));
    }
}
