/*
 * Callback receiving a permission request's code, requested permissions and grant results.
 */
package com.didi.cardscan.ninetysixgzeaa;

public interface PermissionResultCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
