/*
 * Base for pay pages that own a PayPageView. initView builds the view through the subclass's
 * createView, registers this page as the view's pay callback and installs it with setView. After
 * that, onEvent passes any non-null event object to the view as data.
 */
package com.fennevex.pay.pay.presenter.page;

import com.fennevex.pay.pay.callback.PayViewCallback;
import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.view.PayPageView;

public abstract class BasePayPage extends PageController<PayPageView> implements PayViewCallback {

    protected PayPageView view2;

    @Override
    public void onEvent(Object obj) {
        if (obj != null) {
            this.view.setData(obj);
        }
    }

    protected abstract PayPageView createView();

    @Override
    public void initView() {
        if (getContext() != null) {
            this.view2 = createView();
        }
        this.view2.setPayCallback(this);
        setView(this.view2);
    }

    @Override
    public void onExit() {
    }

}
