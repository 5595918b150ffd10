package com.sdk.address.city.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/**
 * The cities of the list; each city that starts its letter's section shows the letter above it,
 * and the part of the name that matches the keyword is highlighted.
 */
class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedAdapter {
    private final Context context;
    private ArrayList<RpcCity> cities;
    private String keyword;
    private final boolean showSections;

    CityListAdapter(Context context, ArrayList<RpcCity> cities, String keyword, boolean showSections) {
        this.context = context;
        this.cities = cities;
        this.keyword = keyword;
        this.showSections = showSections || TextUtils.isEmpty(keyword);
    }

    void updateData(ArrayList<RpcCity> cities, String keyword) {
        this.cities = cities;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getSectionTitle(int position) {
        if (!TextUtils.isEmpty(keyword) || position < 0 || position >= getCount()) {
            return null;
        }
        return cities.get(position).group;
    }

    @Override
    public int getPositionForSection(String title) {
        for (int i = 0; i < getCount(); i++) {
            if (title != null && title.equals(cities.get(i).group)) {
                return i;
            }
        }
        return -1;
    }

    private boolean startsSection(int position) {
        String title = getSectionTitle(position);
        return title != null && (position == 0 || !title.equals(getSectionTitle(position - 1)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView section;
        TextView name;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            section = (TextView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            section = new TextView(context);
            section.setPadding(pad, pad / 3, pad, pad / 3);
            section.setBackgroundColor(context.getResources().getColor(R.color.poi_one_address_divider));
            name = new TextView(context);
            name.setPadding(pad, pad, pad, pad);
            name.setTextColor(context.getResources().getColor(R.color.poi_one_address_text_black));
            row.addView(section);
            row.addView(name);
        }
        RpcCity city = cities.get(position);
        section.setVisibility(showSections && startsSection(position) ? View.VISIBLE : View.GONE);
        section.setText(city.group);
        String text = city.name == null ? "" : city.name;
        if (!TextUtils.isEmpty(keyword) && text.toLowerCase().startsWith(keyword.toLowerCase())) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.poi_one_address_highlight)),
                    0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setText(span);
        } else {
            name.setText(text);
        }
        return row;
    }
}
