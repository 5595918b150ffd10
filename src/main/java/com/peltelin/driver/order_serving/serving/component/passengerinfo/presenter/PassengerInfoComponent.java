/*
 * Plugs the passenger card into the BaseComponent lifecycle. onCreateView and createPresenter
 * supply the card's view and presenter. The presenter is kept here so that the page can forward
 * resume and destroy to it.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.BaseView;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;

/**
 * The passenger card of the serving page: its view and presenter, started in the page's card
 * container and following the page's resume and destroy.
 */
public class PassengerInfoComponent extends BaseComponent {

    private PassengerInfoPresenter cardPresenter;

    @Override
    protected BaseView onCreateView(Context context, ViewGroup parent, String scene) {
        return new PassengerInfoView(context);
    }

    @Override
    protected IPresenter createPresenter(Context context, String scene) {
        // Kept because onResume and onDestroy forward to it. Calling either of them before
        // createPresenter has run throws NullPointerException.
        cardPresenter = new PassengerInfoPresenter(context);
        return cardPresenter;
    }

    @Override
    protected void bind(BaseView view, IPresenter presenter) {
    }

    public void onResume() {
        cardPresenter.onResume();
    }

    public void onDestroy() {
        cardPresenter.onDestroy();
    }
}
