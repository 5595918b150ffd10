/*
 * Supplies the permission manager with the texts it shows: a localized reason for each known
 * permission plus confirm and cancel button labels, all read from the context given at
 * construction. MapHelper.registerPermissionText installs it.
 */
package com.didi.sdk.foundation.map;

import android.Manifest;
import android.content.Context;

import com.didi.commoninterfacelib.permission.PermissionTextSource;

class PermissionTextProvider implements PermissionTextSource {

    /**
     * Context the strings are read from on each call; MapHelper.init passes the Application.
     */
    final Context appContext;

    PermissionTextProvider(Context context) {
        this.appContext = context;
    }

    /**
     * Matching ignores case, so a differently cased permission name gets the same text. Coarse,
     * background and fine location share one location text. Any other permission is returned
     * unchanged as its own description, so an unlisted name shows as-is and null yields null.
     */
    @Override
    public String getDescription(String permission) {
        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_camera);
        }
        else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_readstore);
        }
        else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_writestore);
        }
        else if (Manifest.permission.READ_SMS.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_readsms);
        }
        else if (android.Manifest.permission.CALL_PHONE.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_callphone);
        }
        else if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission) ||
                Manifest.permission.ACCESS_BACKGROUND_LOCATION.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_location);
        }
        else if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_location);
        }
        else if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_recording);
        }
        else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_phonestate);
        }
        else if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission)) {
            return appContext.getString(R.string.driver_sdk_permission_description_readcontact);
        }
        return permission;
    }

    /**
     * Confirm and cancel labels for the permission dialog buttons.
     */
    @Override
    public String getConfirmText() {
        return appContext.getString(R.string.driver_sdk_permission_description_dialog_confirm);
    }

    @Override
    public String getCancelText() {
        return appContext.getString(R.string.driver_sdk_permission_description_dialog_cancel);
    }
}
