/*
 * Lets callers change how loading dialogs are built for a context and dim choice.
 */
package com.didi.sdk.tools.widgets.ninetysixgzeaa

import android.content.Context

interface KfLoadingDialogFactory {
    fun create(context: Context, dimEnable: Boolean): KfLoadingDialog
}
