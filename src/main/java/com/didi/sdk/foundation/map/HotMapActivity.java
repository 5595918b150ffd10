/*
 * Screen that shows the hot map: it sets up the window, fills a container with the hot map
 * fragment on first creation and records a show event when it is created; start launches it from
 * any context.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.map.hotmap.HomeFragment;
import com.didi.sdk.tools.utils.WindowUtil;

public class HotMapActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useDefaultSetup = false;
        WindowUtil.setup(this);
        setContentView(R.layout.activity_hotmap);
        // Adds the hot map fragment into the content container and commits the transaction; a
        // recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            HomeFragment hotMapFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_hotmap_content, hotMapFragment).commit();
        }
        // Runs on every creation, including recreation after a configuration change, so a show is
        // recorded each time.
        MapTracker.trackShow();
    }

    /**
     * A null context falls back to the application context; Android needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity from a context that is not an activity, so the flag is added only in
     * that case.
     */
    public static void start(Context context) {
        if (context == null) {
            context = AppContextService.getInstance().getContext();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, HotMapActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
