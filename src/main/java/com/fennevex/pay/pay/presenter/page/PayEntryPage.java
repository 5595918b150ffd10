/*
 * Adds the data-loading step that a cashier entry page must provide, on top of the entry page it
 * extends.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.callback.PayCallback;
import com.fennevex.pay.pay.view.ViewProvider;

/** The cashier's entry page: it loads its data (again, with the selection given or the one kept when null), and steps back. */
public abstract class PayEntryPage<V extends ViewProvider> extends EntryPage<V> implements PayCallback {

    /**
     * showLoading decides whether a loading state is drawn first. selectedDetail carries the
     * chosen card and coupon as JSON.
     */
    public abstract void requestData(boolean showLoading, String selectedDetail);
}
