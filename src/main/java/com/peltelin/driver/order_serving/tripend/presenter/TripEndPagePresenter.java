/*
 * Activity-side presenter of the trip-end page; it owns the TripEndModel that
 * TripEndDetailPresenter reads through getModel. setSupportScene picks the scene. showMessage or
 * setMode stores status text and requests the trip detail behind a loading indicator.
 * TripDetailCallback then writes the result back, updates mode and calls refreshView, which sets
 * the title and buttons and shows the detail. The title is computed once from the status text and
 * mode, then cached.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.view.View;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContactService;
import com.didi.sdk.business.api.LoadingService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndTextHelper;
import com.peltelin.driver.order_serving.tripend.model.TripEndModel;
import com.peltelin.driver.order_serving.tripend.request.TripEndRequest;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.StringUtils;

public class TripEndPagePresenter implements TripEndContract.TripEndView {
    private final TripEndModel model;
    TripEndActivity activity;
    /**
     * Display mode: starts at 1, is set by setSupportScene and is replaced by TripDetailCallback
     * from the response.
     */
    int mode;
    private int supportScene;
    private String title;

    public TripEndPagePresenter(TripEndActivity activity) {
        model = new TripEndModel();
        mode = 1;
        supportScene = 1;
        this.activity = activity;
        activity.setPresenter(this);
    }

    @Override
    public void setMode(int scene) {
        LoadingService.getInstance()
                .showLoading(activity);
        TripEndModel model = getModel();
        TripEndRequest tripEndRequest = new TripEndRequest();
        String orderId = model.getOrderId();
        // Scene 1 requests as not mine, 2 and 3 as mine, and only scene 3 as trip end; for
        // example, scene 2 gives isMine true and isTripEnd false.
        boolean isMine = scene != 1;

        boolean isTripEnd = scene == 3;
        TripDetailCallback callback = new TripDetailCallback(
                this,
                model
        );
        tripEndRequest.request(
                orderId,
                isMine,
                isTripEnd,
                callback
        );
    }

    @Override
    public boolean setSupportScene(int scene) {
        // Only scenes 1 to 3 are accepted, and they set both mode and supportScene. Any other
        // value is logged at info and error level, leaves state unchanged and returns false.
        if (1 == scene || 2 == scene || 3 == scene) {
            mode = scene;
            supportScene = scene;
            return true;
        }
        String msg = "TripEndPresenter [setSupportScene] unknown " + scene;
        ApiLogger.getInstance()
                .logInfo(msg);
        msg = "TripEndPresenter [setSupportScene] unknown " + scene;
        ApiLogger.getInstance()
                .logError(msg);
        return false;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public String getTitle() {
        // Once a non-empty title is computed it is reused, so later changes to the status text or
        // mode do not alter it.
        boolean isEmpty = StringUtils.isEmpty(title);
        if (isEmpty) {
            title = new TripEndTextHelper().getTitle(
                    activity,
                    model.getStatusText(),
                    getMode()
            );
        }
        return title;
    }

    @Override
    public int getSupportScene() {
        return supportScene;
    }

    @Override
    public void showMessage(String s,
                            int i) {
        model.setStatusText(s);
        setMode(i);
    }

    @Override
    public boolean isPaid() {
        TripEndTextHelper helper = new TripEndTextHelper();
        int i = supportScene;
        return helper.isPaid(i);
    }

    @Override
    public TripEndModel getModel() {
        return model;
    }

    @Override
    public void onDestroy() {
    }

    /** Leaves the page and the order's serving state. */
    public void exitService() {
        activity.finish();
        ServingManager.getInstance().setServingStatus(null);
    }

    public void onContactClick() {
        ContactService.getInstance().openContact(activity, model.getDetail());
    }

    /**
     * Called by TripDetailCallback after new data arrives; the buttons are bound first, then the
     * detail is shown for the current mode.
     */
    final void refreshView() {
        bindButtons();
        showDetail();
    }

    private void bindButtons() {
        activity.setButtons(
                getTitle(),
                createCloseListener(),
                createHelpListener()
        );
    }

    private View.OnClickListener createHelpListener() {
        return new HelpClickListener(this);
    }

    /**
     * A close handler is attached only when the helper reports one-mode for the current support
     * scene; otherwise null is passed to setButtons.
     */
    private View.OnClickListener createCloseListener() {
        TripEndTextHelper helper = new TripEndTextHelper();
        int i = supportScene;
        boolean b = helper.isOneMode(i);
        if (b) {
            return new CloseClickListener(this);
        }
        return null;
    }

    private void showDetail() {
        activity.showDetail(
                getMode(),
                model
        );
    }
}
