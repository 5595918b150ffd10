/*
 * Maps dialog icon kinds to platform drawables; CommonDialog.Builder reads iconRes to pick the
 * icon.
 */
package com.didi.sdk.view.dialog;

/** The look of a CommonDialog. */
public final class AlertController {

    private AlertController() {
    }

    /** The icon a dialog shows above its message. */
    public enum IconType {
        INFO(android.R.drawable.ic_dialog_info),
        ERROR(android.R.drawable.ic_dialog_alert),
        /**
         * COMPLETE and WHITECORRECT share one drawable, so they look the same.
         */
        COMPLETE(android.R.drawable.checkbox_on_background),
        WHITECORRECT(android.R.drawable.checkbox_on_background);

        final int iconRes;

        IconType(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
