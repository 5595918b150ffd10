/*
 * Shows the order settings as a dialog fragment that holds one OtherView, fed the response cached
 * in ModeSettingsCache each time its view is made.
 */
package com.didi.sdk.business.modesettings.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.modesettings.ModeSettingsCache;
import com.didi.sdk.business.modesettings.view.widgets.other.OtherView;

/**
 * The order settings sheet: the order filter of the settings as last fetched. enabled: the server
 * sent mode settings, so the sheet has something to show.
 */
public class OrderSettingsDialog extends DialogFragment {
    public static boolean enabled;

    public static OrderSettingsDialog newInstance() {
        return new OrderSettingsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its presenter are built again on each onCreateView, so a recreated dialog
        // reads the cache afresh.
        OtherView view = new OtherView(requireActivity());
        view.getPresenter(requireActivity()).onResponse(ModeSettingsCache.getInstance().getResponse());
        return view;
    }
}
