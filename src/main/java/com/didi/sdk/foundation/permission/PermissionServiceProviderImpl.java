/*
 * Answers and asks for the app's runtime permissions through two fixed groups. Checks go through
 * ContextCompat against the app context. A request that still needs asking adds a headless
 * RequestFragment to the top activity; the fragment requests the permissions and, when the answer
 * comes, calls back and removes itself. Every asking path goes through ask, which returns false
 * when no live activity can host the fragment, and the caller then reports denial itself. A single
 * Permission is judged again by its checker after the dialog, not by the raw grant results.
 */
package com.didi.sdk.foundation.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.OnHomePageShowPermission;
import com.didi.sdk.foundation.permission.model.SdCardPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's runtime permissions: locating (type 1) and recording (type 2). A request is asked on
 * the top activity; without one the request is denied at once.
 */
public class PermissionServiceProviderImpl implements PermissionServiceProvider {

    /**
     * These are the types hasPermission takes; any other type is reported as not granted.
     */
    static final int TYPE_LOCATION = 1;
    static final int TYPE_RECORD = 2;
    /**
     * The fragment tag; several request fragments can sit under it at once, since each is added
     * rather than replacing the last.
     */
    private static final String TAG = "permission_request";

    /**
     * The location group names both precise and approximate location, and its described permission
     * is OnHomePageShowPermission.
     */
    private final PermissionGroup location = new Group(TYPE_LOCATION, new OnHomePageShowPermission(),
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    /** Recording asks for the microphone alone; it has no described permission of its own. */
    private final PermissionGroup record = new Group(TYPE_RECORD, null,
            new String[]{Manifest.permission.RECORD_AUDIO});

    @Override
    public PermissionGroup getLocationPermission() {
        return location;
    }

    @Override
    public PermissionGroup getRecordPermission() {
        return record;
    }

    @Override
    public void request(Permission permission, RequestCallback callback) {
        // An already granted permission is answered at once without touching any activity.
        if (isGranted(permission)) {
            if (callback != null) {
                callback.onPermissionGranted(permission);
            }
            return;
        }
        // When ask cannot run, no fragment will ever answer, so the denial is reported here.
        if (!ask(new String[]{permission.getString()}, permission.getRequestCode(), permission, callback)
                && callback != null) {
            callback.onPermissionDenied(permission);
        }
    }

    @Override
    public void request(final PermissionRequest request, final PermissionCallback callback) {
        // With request set to false, checkPermissions only checks, so a fully granted request is
        // answered without asking.
        if (checkPermissions(request.getPermissions(), false)) {
            callback.onGranted(request);
            return;
        }
        // Adapts the single-permission callback to the request's callback. The fragment passes a
        // null permission on this path, and the adapter ignores it.
        RequestCallback answer = new RequestCallback() {
            @Override
            public void onPermissionGranted(Permission permission) {
                callback.onGranted(request);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                callback.onDenied(request);
            }
        };
        // Passing no described permission makes the fragment judge the answer by all the grant
        // results.
        if (!ask(request.getPermissions(), 0, null, answer)) {
            callback.onDenied(request);
        }
    }

    @Override
    public boolean hasPermission(int type, boolean request) {
        // Any type but 1 or 2 maps to no group and returns false without asking.
        PermissionGroup group = type == TYPE_LOCATION ? location : type == TYPE_RECORD ? record : null;
        if (group == null) {
            return false;
        }
        // Location counts as granted when either precise or approximate location is held, whereas
        // checkPermissions would need both. For example, approximate-only returns true here but
        // false through the generic check.
        if (type == TYPE_LOCATION) {
            if (LocationPermission.isGranted(context())) {
                return true;
            }
            if (request) {
                // This ask has no callback, so the method returns false even if the driver then
                // grants; the caller has to check again later.
                ask(group.getPermissions(), 0, null, null);
            }
            return false;
        }
        return checkPermissions(group.getPermissions(), request);
    }

    @Override
    public boolean checkPermissions(String[] permissions, boolean request) {
        // Collects only the permissions not yet held, so a request asks for those alone. An empty
        // array counts as all granted.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (request) {
            // Asked without a callback: the result is false now even if the driver grants later.
            ask(missing.toArray(new String[0]), 0, null, null);
        }
        return false;
    }

    boolean isGranted(Permission permission) {
        Class<?> checker = permission.getCheckerClz();
        // Checker classes are compared by identity. A Permission naming any other checker, or
        // none, falls back to checking its own permission string.
        if (checker == LocationPermission.class) {
            return LocationPermission.isGranted(context());
        }
        if (checker == SdCardPermission.class) {
            return SdCardPermission.isGranted(context());
        }
        return ContextCompat.checkSelfPermission(context(), permission.getString()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the driver on the top activity; false when there is no live activity to ask on. */
    private boolean ask(String[] permissions, int requestCode, Permission permission, RequestCallback callback) {
        FragmentActivity activity = AppContextService.getInstance().getTopActivity();
        // A finishing activity, or one whose state is already saved, cannot take a fragment
        // transaction, so the request is refused instead.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.permission = permission;
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, so it is in place before
        // requestPermissions is called on it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        // The code is cut to its low eight bits; for example, 300 (0x12c) becomes 44 (0x2c). The
        // fragment's answer does not read the code back.
        fragment.requestPermissions(permissions, requestCode & 0xff);
        return true;
    }

    /**
     * The app context from AppContextService, used for every check.
     */
    private static Context context() {
        return AppContextService.getInstance().getContext();
    }

    /**
     * The fixed permission set for one type, shared by every caller of the getters.
     */
    private static final class Group implements PermissionGroup {
        private final int type;
        private final Permission permission;
        private final String[] permissions;

        Group(int type, Permission permission, String[] permissions) {
            this.type = type;
            this.permission = permission;
            this.permissions = permissions;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public Permission getPermission() {
            return permission;
        }

        @Override
        public String[] getPermissions() {
            // Returns a copy, so a caller that changes the array cannot alter the group's own
            // list.
            return permissions.clone();
        }
    }

    /** Holds one request on the activity until the driver answers, then leaves. */
    public static class RequestFragment extends Fragment {
        /**
         * These fields are set by ask before the fragment is added. They are plain fields, so a
         * fragment re-created by the system has them null and reports nothing.
         */
        PermissionServiceProviderImpl owner;
        Permission permission;
        RequestCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // With no callback (the asks from hasPermission and checkPermissions), nothing is
            // reported, but the fragment still removes itself.
            if (callback != null && owner != null) {
                // a request of several permissions (no described one) is granted when each answer is; an
                // interrupted request answers none
                if (permission != null ? owner.isGranted(permission) : allGranted(grantResults)) {
                    // A single described Permission is judged again by isGranted through its
                    // checker, so location passes when either of its permissions is held.
                    callback.onPermissionGranted(permission);
                } else {
                    callback.onPermissionDenied(permission);
                }
            }
            // Removal allows state loss because the answer can arrive after the activity's state
            // is saved, when a plain commit would throw.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private static boolean allGranted(int[] grantResults) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            // For example, [GRANTED, DENIED] stops at the second entry with false, and an empty
            // array falls through the loop to false.
            return grantResults.length > 0;
        }
    }
}
