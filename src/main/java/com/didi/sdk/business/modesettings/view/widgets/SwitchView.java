/*
 * Builds one platform Switch per item in a vertical list. Flipping a switch writes the new state
 * into the matching switch of the cached settings and hands those settings to
 * ModeSettings.saveModeSettings.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.didi.sdk.business.modesettings.ModeSettings;
import com.didi.sdk.business.modesettings.ModeSettingsCache;
import com.didi.sdk.business.modesettings.ModeSettingsHelper;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.Switch;

import java.util.List;

/** The on/off filters of the order filter block, one row each; a flip saves the settings with it. */
public class SwitchView extends LinearLayout {

    public SwitchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setSwitches(List<Switch> items) {
        // Earlier rows are cleared, so a repeated call shows only the new items.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Switch item = items.get(i);
            final int index = i;
            android.widget.Switch row = new android.widget.Switch(getContext());
            row.setText(item.title);
            // Only a selected of 1 shows as on. It is set before the listener is attached, so this
            // does not trigger a save.
            row.setChecked(item.selected == 1);
            row.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
                // A save replaces the cached settings with the server's copy, so the flip goes
                // into the settings cached now.
                ListenModeResponse settings = ModeSettingsCache.getInstance().getResponse();
                List<Switch> current = ModeSettingsHelper.switches(settings);
                // This is the cached list's entry at the same index, or the row's own item when
                // the cache has no such entry, as for index 3 of a two-item list.
                Switch target = current != null && index < current.size() ? current.get(index) : item;
                // The row's item is updated too, so it agrees with the cache after the flip.
                item.selected = checked ? 1 : 0;
                target.selected = item.selected;
                ModeSettings.saveModeSettings(settings, null);
            });
            addView(row);
        }
    }
}
