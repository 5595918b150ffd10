/*
 * When the dialog initializes, inflates a checkbox layout into its content area and attaches a
 * NoRemindCheckedChangeListener built from this callback, which carries the shared Ref.BooleanRef.
 * Check changes therefore reach whoever holds the same reference.
 */
package com.didi.sdk.business.modesettings.dest

import android.view.LayoutInflater
import android.widget.CheckBox
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.dest.dialog.InterceptDialogWithCheckBox
import kotlin.jvm.internal.Ref

/**
 * Description：选择目的地拦截弹框的初始化回调，在内容区域添加复选框
 */
class ChooseDestInterceptCallback internal constructor(internal val booleanRef: Ref.BooleanRef) : InterceptDialogWithCheckBox.OnInterceptPageInitCallBack {

    override fun onViewInit(dialog: InterceptDialogWithCheckBox) {
        val viewStub = dialog.contentLayout
        // If there is no content layout, there is nowhere to attach the checkbox, so nothing is
        // added.
        viewStub ?: return

        viewStub.run {
            val view = LayoutInflater.from(this.context).inflate(R.layout.layout_dialog_checkbox, this, true)
            view.findViewById<CheckBox>(R.id.checkBoxView)
                    .setOnCheckedChangeListener(NoRemindCheckedChangeListener(this@ChooseDestInterceptCallback))
        }
    }

}
