/*
 * Callbacks that a permission request reports to: attach, grant or denial with the raw grant
 * results, and cancel.
 */
package com.didichuxing.dfbasesdk.act;

import android.content.Context;

public interface PermissionCallback {
    public void onAttach(Context context);

    public void onPermissionGranted(String permission,int[] grantResults);

    public void onPermissionDenied(String permission,int[] grantResults);

    public void onCancel();

    /**
     * No-op implementation, so callers subclass it and override only the events they need, leaving
     * the rest silent.
     */
    class PermissionCallbackAdapter implements PermissionCallback{
        @Override
        public void onAttach(Context context){

        }

        @Override
        public void onPermissionGranted(String permission,int[] grantResults){

        }

        @Override
        public void onPermissionDenied(String permission,int[] grantResults){

        }

        @Override
        public void onCancel(){

        }
    }
}
