/*
 * Lets a block view make a presenter of a concrete type for a given context.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;

/** A block view that builds its own presenter of type P. */
public interface IModeView<P extends ModePresenter> extends MainViewEvent {
    P createPresenter(Context context);
}
