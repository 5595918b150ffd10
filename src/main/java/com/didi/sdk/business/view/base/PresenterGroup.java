/*
 * Adds only the arguments bundle, fixed at construction, to the base presenter.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/** Top presenter of a {@link BaseFragment}: its view is the fragment, its arguments the page's. */
public class PresenterGroup<V> extends IPresenter<V> {
    protected final Bundle mArguments;

    public PresenterGroup(Context context, Bundle arguments) {
        super(context);
        this.mArguments = arguments;
    }
}
