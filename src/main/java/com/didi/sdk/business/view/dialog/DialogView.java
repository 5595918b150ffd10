/*
 * One method, which KfDialog implements by closing its alert dialog.
 */
package com.didi.sdk.business.view.dialog;

/** A dialog that its button listeners close once they have acted. */
public interface DialogView {
    void dismiss();
}
