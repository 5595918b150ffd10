/*
 * Lays out two equal-width text entries side by side, home then company, each with its icon on the
 * left. setHome and setCompany keep the POI they are given and show its display address, or the
 * invite string when it is null. The getters return the last value set.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/** The home and company entries above the address list; an unset one invites the user to set it. */
public class CommonAddressView extends LinearLayout {
    private final TextView homeView;
    private final TextView companyView;
    private RpcCommonPoi home;
    private RpcCommonPoi company;

    public CommonAddressView(Context context) {
        this(context, null);
    }

    public CommonAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        homeView = entry(context, R.drawable.poi_one_address_home_left);
        companyView = entry(context, R.drawable.poi_one_address_company_left);
        // Starting with null shows both invite texts until real addresses arrive.
        setHome(null);
        setCompany(null);
    }

    private TextView entry(Context context, int icon) {
        TextView view = new TextView(context);
        // Padding is 12dp converted to pixels, and the icon gap is half of that: at density 2.0,
        // 24px and 12px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        view.setCompoundDrawablePadding(pad / 2);
        // Width 0 with weight 1 splits the row evenly between the two entries.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * The listeners go on the text entries, so a tap is heard whether the entry is set or not.
     */
    public void setHomeClickListener(OnClickListener listener) {
        homeView.setOnClickListener(listener);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyView.setOnClickListener(listener);
    }

    public void setHome(RpcCommonPoi home) {
        this.home = home;
        homeView.setText(home == null ? getContext().getString(R.string.poi_one_address_set_home_left) : home.getDisplayAddress());
    }

    public void setCompany(RpcCommonPoi company) {
        this.company = company;
        companyView.setText(company == null ? getContext().getString(R.string.poi_one_address_set_company_left) : company.getDisplayAddress());
    }

    public RpcCommonPoi getHomeAddress() {
        return home;
    }

    public RpcCommonPoi getCompanyAddress() {
        return company;
    }
}
