/*
 * Any block view can be asked for its presenter, given a context.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;

/** The view side of one block of the mode settings. */
public interface ModeView {
    ModePresenter getPresenter(Context context);
}
