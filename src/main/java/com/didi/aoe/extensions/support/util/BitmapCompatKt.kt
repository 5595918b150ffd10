/*
 * Reports a bitmap's allocated memory size, using byteCount on releases before KitKat.
 */
package com.didi.aoe.extensions.support.util

import android.graphics.Bitmap
import android.os.Build

fun Bitmap.getCompatAllocationByteCount(): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) allocationByteCount else byteCount
