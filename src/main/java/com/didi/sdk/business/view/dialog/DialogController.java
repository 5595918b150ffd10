/*
 * One method, which KfDialog implements by closing its alert dialog.
 */
package com.didi.sdk.business.view.dialog;

/** Handle of a shown dialog, through which its button listeners close it. */
public interface DialogController {
    void dismiss();
}
