/*
 * Adds no behaviour of its own; it is a KfDialog under a separate type.
 */
package com.didi.sdk.business.view.dialog;

import android.content.Context;

/** The dialog the online-state switch shows when the server intercepts a start-off or end-off. */
public class CarStatusDialog extends KfDialog {
    public CarStatusDialog(Context context) {
        super(context);
    }
}
