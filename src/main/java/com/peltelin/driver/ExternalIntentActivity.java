/*
 * A relay with no UI. Each launch wraps the intent it was started with inside a new local
 * broadcast and then finishes. Whichever page has registered a LocalBroadcastManager receiver for
 * that action reads the original intent from the extra.
 */
package com.peltelin.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.auth.feature.verify.view.UniversalVerifyView;

/**
 * The app's entry for the intent an outside app (a pay channel's, after signing or authorizing)
 * returns with: it hands the intent on to the page waiting for it, as the local broadcast
 * UniversalVerifyView.ACTION_EXTERNAL_INTENT with the intent in its extra, and closes.
 */
public class ExternalIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent handOn = new Intent(UniversalVerifyView.ACTION_EXTERNAL_INTENT);
        // The whole original intent, with its data and extras, goes in as a Parcelable extra.
        handOn.putExtra(UniversalVerifyView.INTENT_EXTRA_KEY, getIntent());
        LocalBroadcastManager.getInstance(this).sendBroadcast(handOn);
        // Finishing in onCreate means nothing is shown. Local broadcasts are not kept, so a
        // receiver that registers later misses this one.
        finish();
    }
}
