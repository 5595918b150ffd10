/*
 * Reports whether writing to external storage is granted. The provider's isGranted uses this when
 * a Permission names this class as its checker.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks the storage write permission.
 */
class SdCardPermission {
    companion object {
        @JvmStatic
        fun isGranted(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
