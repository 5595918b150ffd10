/*
 * Checks whether every permission in an array is granted to a context.
 */
package com.didi.cardscan.ninetysixgzeaa;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionChecker {
	public static boolean hasPermissions(Context context, String[] permissions) {
		// A null context or array counts as not granted.
		if (context == null || permissions == null) {
			return false;
		}
		// Before Android 6.0 permissions are granted at install time, so this returns true without
		// checking.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return allGranted(context, permissions);
	}
	
	private static boolean allGranted(Context context, String[] permissions) {
		boolean result = true;
		// Checks every entry without stopping early; an empty array yields true.
		for (String permission : permissions) {
			boolean granted = androidx.core.app.ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
			if (!granted) {
				result = false;
			}
		}
		return result;
	}
}
