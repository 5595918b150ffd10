/*
 * Requests a single permission for a static callback set by start: onCreate attaches the callback
 * and asks, and the result either reports the grant and finishes or shows a non-cancelable dialog
 * whose buttons get this activity, the permission and the results. Back reports a cancel; the
 * callback is cleared after a grant or a cancel.
 */
package com.didichuxing.dfbasesdk.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.CommonDialog;
import com.didichuxing.dfbasesdk.R;

/**
 * Asks for one permission. A grant is reported at once; a refusal shows a dialog whose buttons
 * report the denial or open the app's settings. The callback is held statically for one request.
 */
public class DFPermissionActivity extends FragmentActivity {

    static final String KEY_PERMISSION = "permission";
    private static final int REQUEST_CODE = 1001;

    /**
     * One slot for all requests: a second start before the first ends replaces the first caller's
     * callback.
     */
    static PermissionCallback callback;

    private String permission;

    public static void start(Context context, String permission, PermissionCallback permissionCallback) {
        callback = permissionCallback;
        Intent intent = new Intent(context, DFPermissionActivity.class);
        intent.putExtra(KEY_PERMISSION, permission);
        if (!(context instanceof Activity)) {
            // A context that is not an activity needs NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permission = getIntent().getStringExtra(KEY_PERMISSION);
        if (callback != null) {
            callback.onAttach(this);
        }
        // Only on first creation, so a recreated screen, as after rotation, does not ask again.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Only the first result is checked; an empty array, as when the request is interrupted, is
        // treated as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onPermissionGranted(permission, grantResults);
                callback = null;
            }
            finish();
            return;
        }
        new CommonDialog.Builder(this)
                .setMessage(getString(R.string.verify3_permission_denied))
                .setNegativeButton(R.string.verify_cancel, new PermissionDenyClickListener(this, permission, grantResults))
                .setPositiveButton(R.string.verify_go_settings, new PermissionSettingsClickListener(this, permission, grantResults))
                .setCancelable(false)
                .create()
                .show(getSupportFragmentManager(), "permission");
    }

    void openAppSettings() {
        // Opens the system details page of this app, where the user can grant the permission by
        // hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
        finish();
    }
}
