/*
 * Headless fragment that stores callbacks keyed by request code and dispatches activity results
 * and permission results to them. A request registers its callback, then starts the activity or
 * permission request; the matching result method removes the entry and calls it. Only one pending
 * request per code per kind is accepted, and a repeat is logged and dropped.
 */
package com.didi.cardscan.ninetysixgzeaa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

/**
 *	startActivityForResult、requestPermission，设置callback
 */
public class InlineFragment extends Fragment {

    /**
     * Separate maps, so the same code may be pending as an activity request and a permission
     * request at once.
     */
    private SparseArray<ActivityResultCallback> activityCallbacks = new SparseArray<>();
    private SparseArray<PermissionResultCallback> permissionCallbacks = new SparseArray<>();

    public InlineFragment() {
        // Required empty public constructor
    }

    public static InlineFragment newInstance() {
        return new InlineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these maps across configuration changes, so callbacks
        // registered before a rotation still receive their results.
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        // A null callback is stored as null, so it does not block a later request with the same
        // code.
        if (activityCallbacks.get(requestCode) != null) {
            Log.e("InlineFragment", "There is already a activity request for requestCode " + requestCode);
            return;
        }
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    public void requestPermission(String[] permissions, int requestCode, PermissionResultCallback callback) {
        if (permissionCallbacks.get(requestCode) != null) {
            Log.e("InlineFragment", "There is already a permission request for requestCode " + requestCode);
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = activityCallbacks.get(requestCode);
        // The entry is removed before the callback runs, so the callback can start a new request
        // with the same code.
        activityCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for codes with no stored callback are dropped.
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
