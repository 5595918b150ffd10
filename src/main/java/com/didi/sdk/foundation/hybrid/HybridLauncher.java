/*
 * Starts FusionWebActivity with the url in its EXTRA_URL extra and an optional title in
 * Intent.EXTRA_TITLE; the one-argument open passes no title.
 */
package com.didi.sdk.foundation.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.onehybrid.FusionWebActivity;

/**
 * Opens a web page on its own screen, under the title given (Intent.EXTRA_TITLE), if any.
 */
public final class HybridLauncher {

    private HybridLauncher() {
    }

    public static void open(Context context, String url) {
        open(context, url, null);
    }

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, FusionWebActivity.class);
        intent.putExtra(FusionWebActivity.EXTRA_URL, url);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
