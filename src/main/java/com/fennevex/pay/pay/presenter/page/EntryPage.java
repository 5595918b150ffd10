package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.view.ViewProvider;

/** The first page of a FinPay flow, the one the page stack reports as its top. */
public abstract class EntryPage<V extends ViewProvider> extends PageController<V> {
}
