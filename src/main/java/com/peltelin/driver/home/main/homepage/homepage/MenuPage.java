/*
 * Builds the index menu fragment from a stored menu reply. create keeps the reply, onCreateView
 * finds the three target views and binds, and refreshMenu swaps in a newer reply but rebinds only
 * once the view exists. bind clears both lists before filling them, so each bind shows exactly one
 * reply.
 */
package com.peltelin.driver.home.main.homepage.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.WebService;
import com.peltelin.driver.R;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtils;

/**
 * The index menu page: the driver's name, the driver's figures (title, value, unit) and the quick
 * links, each opening its web page.
 */
public class MenuPage extends Fragment {

    /**
     * Read by bind; it may be set before any view exists, and onCreateView then binds it.
     */
    private NIndexMenuResponse response;
    private TextView nameView;
    private LinearLayout dataLayout;
    private LinearLayout linksLayout;

    public static MenuPage create(NIndexMenuResponse response) {
        MenuPage page = new MenuPage();
        page.response = response;
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_page, container, false);
        nameView = view.findViewById(R.id.menu_driver_name);
        dataLayout = view.findViewById(R.id.menu_data_info);
        linksLayout = view.findViewById(R.id.menu_quick_links);
        // Must run after the three findViewById calls, since bind writes into those views.
        bind();
        return view;
    }

    /** Shows the new menu; a null menu keeps what is shown. */
    public void refreshMenu(NIndexMenuResponse response) {
        if (response == null) {
            return;
        }
        this.response = response;
        // Before onCreateView the views are still null; the stored reply is bound when the view is
        // created.
        if (getView() != null) {
            bind();
        }
    }

    private void bind() {
        if (response == null || response.data == null) {
            return;
        }
        NIndexMenuResponse.Data data = response.data;
        nameView.setText(data.driverInfo != null ? data.driverInfo.name : null);
        // Clearing first keeps a rebind from appending a second copy of every row.
        dataLayout.removeAllViews();
        if (data.dataInfo != null) {
            for (NIndexMenuResponse.Data.DataInfo info : data.dataInfo) {
                TextView item = new TextView(requireContext());
                // Two spaces sit between title and value, and the unit follows only when present:
                // title Trips, value 12, unit km gives "Trips  12 km"; with an empty unit it gives
                // "Trips  12".
                item.setText(info.title + "  " + info.value + (StringUtils.isEmpty(info.unit) ? "" : " " + info.unit));
                dataLayout.addView(item);
            }
        }
        linksLayout.removeAllViews();
        if (data.quickLinks != null) {
            for (NIndexMenuResponse.Data.QuickLink link : data.quickLinks) {
                TextView item = new TextView(requireContext());
                item.setText(link.title);
                item.setOnClickListener(v -> WebService.getInstance().openUrl(v.getContext(), link.url, link.title));
                linksLayout.addView(item);
            }
        }
    }
}
