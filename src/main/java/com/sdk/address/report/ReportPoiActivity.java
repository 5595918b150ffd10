/*
 * Screen that sets the address layout on creation and holds a broadcast receiver, which it
 * unregisters after the base class has run its own destroy step.
 */
package com.sdk.address.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.address.R;
import com.sdk.address.fastframe.BaseActivity;

public class ReportPoiActivity extends BaseActivity {
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_address_activity_address);
    }

    @Override
    public void loadContentView(Bundle bundle) {
    }

    /**
     * Copes with a receiver that was never registered: unregisterReceiver then throws
     * IllegalArgumentException, which is ignored here. Setting the field to null turns any later
     * call into a no-op.
     */
    private void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            try {
                unregisterReceiver(statusReceiver);
            } catch (IllegalArgumentException ignore) {
            }

            statusReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterStatusReceiver();
    }
}
