/*
 * A Dialog that always opens with the library's untitled light dialog theme instead of the
 * context's default.
 */
package com.sdk.address.report;

import android.app.Dialog;
import android.content.Context;

import com.sdk.address.R;

/**
 * 无标题dialog
 */
public class NoTitleDialog extends Dialog {

    public NoTitleDialog(Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
    }
}
