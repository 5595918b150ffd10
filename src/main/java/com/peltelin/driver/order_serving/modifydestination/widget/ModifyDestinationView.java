package com.peltelin.driver.order_serving.modifydestination.widget;

import android.view.View;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import java.util.ArrayList;

/**
 *  接改单浮层bar界面
 */
public interface ModifyDestinationView extends IView {

    /**
     * Must be called before any button click, since the click handlers call the presenter
     * directly.
     */
    void setPresenter(ModifyDestinationPresenter presenter);

    /** The bar, built once for the container that shows it. */
    View getView();

    /** Closes the customer-service dialog if one is open. */
    void dismissDialog();

    void showInterceptDialog(String title, String content, ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> infoListItem, DialogServiceProvider.DialogInfo dialogInfo);

    /**
     * Called every tick; a value of zero or below also closes the intercept dialog.
     */
    void updateCountDown(int leftSecond);

    void contactService();

    void contactHelpline();
}
