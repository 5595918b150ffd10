/*
 * Shows the mode settings as a scrolling page: one OtherView inside a ScrollView, fed the settings
 * held by ModeSettingsCache when the page is made, and handed every result of the pages it opens.
 */
package com.didi.sdk.business.modesettings.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.didi.sdk.business.modesettings.ModeSettingsCache;
import com.didi.sdk.business.modesettings.view.widgets.other.OtherView;
import com.didi.sdk.business.view.BaseRawActivity;

/** The mode settings page: the driver's listen-mode settings as last fetched, block by block. */
public class ModeSettingActivity extends BaseRawActivity {
    OtherView otherView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        otherView = new OtherView(this);
        scroll.addView(otherView);
        setContentView(scroll);
        // The cache is read once, at creation, and the view gets that response before it is first
        // drawn.
        otherView.getPresenter(this).onResponse(ModeSettingsCache.getInstance().getResponse());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the view's presenter, whatever its request code.
        otherView.getPresenter(this).onActivityResult(requestCode, resultCode, data);
    }
}
