/*
 * Builds the loading dialog. It uses the one-argument constructor when dimming is wanted, and the
 * KfDialogWithoutDim style when it is not.
 */
package com.didi.sdk.tools.widgets.ninetysixgzeaa

import android.content.Context
import com.didi.sdk.tools.widgets.R

class DefaultKfLoadingDialogFactory : KfLoadingDialogFactory {
    override fun create(context: Context, dimEnable: Boolean): KfLoadingDialog {
        return if (dimEnable) {
            KfLoadingDialog(context)
        } else {
            KfLoadingDialog(context, R.style.KfDialogWithoutDim)
        }
    }
}
