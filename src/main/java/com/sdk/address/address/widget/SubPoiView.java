/*
 * Rebuilds a horizontal row of text views, one per sub-POI, each time setSubPoiList is called.
 * Each view gets a SubPoiClickListener holding this view, the POI and its index.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The sub-POIs of a list row (gates, terminals) as a row of tappable names. */
public class SubPoiView extends LinearLayout {
    /**
     * Null until setOnItemClickLister is called.
     */
    OnSubPoiSelectedListener poiClickListener;

    public SubPoiView(Context context) {
        this(context, null);
    }

    public SubPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSubPoiList(List<RpcPoi> subPois) {
        // The old names are removed first, so a second list replaces the first instead of adding
        // to it.
        removeAllViews();
        // A null or empty list hides the whole row.
        if (subPois == null || subPois.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The padding is 6dp at the sides and half that at top and bottom: at density 3.0, 18px
        // and 9px.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < subPois.size(); i++) {
            RpcPoi poi = subPois.get(i);
            TextView item = new TextView(getContext());
            // List entries must not be null; an entry without base info shows an empty name.
            item.setText(poi.base_info == null ? "" : poi.base_info.displayname);
            item.setTextColor(getResources().getColor(R.color.poi_one_address_text_dark));
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new SubPoiClickListener(this, poi, i));
            addView(item);
        }
    }

    public void setOnItemClickLister(OnSubPoiSelectedListener listener) {
        this.poiClickListener = listener;
    }

    /** Told the sub-POI tapped and its place in the row. */
    public interface OnSubPoiSelectedListener {
        void onPoiSelected(RpcPoi item, int position);
    }
}
