/*
 * Drives the end-of-trip flow for a host that is either a detail view or a cancel-control page,
 * reading order data through the TripEndView passed in. onCreate and onDestDescDone both go
 * through confirmDestination, which may show a destination-reminder dialog and then runs a
 * callback: goOnline, or the face-verification step. Face verification either continues, opens a
 * guide page or runs a face check, and each of these ending paths finishes the host activity and
 * clears serving state. timeoutRunnable is shared by onCreate, the delayed auto-jump in
 * onDetailClick and the cancel calls in continueTripEnd and onViewDestroyed.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverStatusProvider;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.FaceVerifyServiceProvider;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.OrderInfoProvider;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.modesettings.ModeSettingsHelper;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.cancel.CancelManager;
import com.peltelin.driver.order_serving.serving.util.OrderFlowUtils;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.model.TripEndModel;
import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.view.CancelControlView;
import com.peltelin.driver.order_serving.tripend.view.TripEndDetailView;
import com.peltelin.driver.util.StringUtils;

public class TripEndDetailPresenter implements TripEndContract.TripEndPresenter {
    private static final int HOST_TYPE_VIEW = 1;
    private static final int HOST_TYPE_PAGE = 2;
    private static final String LOG_TAG = "TripEndDetailPresenter -> ";
    /**
     * Only a face status equal to this value leads to verification; any other status, or no face
     * data, lets the trip end go straight on.
     */
    private static final int FACE_STATUS_CODE = 4;
    /**
     * One Runnable instance is kept so that the same reference can be scheduled and later
     * cancelled through Schedulers.
     */
    private final Runnable timeoutRunnable = this::onTimeout;
    /**
     * Registered only while a detail-view host is resumed, and unregistered in onPause.
     */
    private BroadcastReceiver paymentReceiver = new PaymentReceiver(this);
    /**
     * Set only when the host is a TripEndDetailView; confirmDestination shows its dialog only when
     * this is non-null.
     */
    TripEndDetailView view;
    /**
     * 1 for a TripEndDetailView host, 2 for a CancelControlView host, and left at 0 for any other
     * host or a null host.
     */
    private int hostType;
    /**
     * Set only when the host is a CancelControlView; showTripDetail writes into it.
     */
    private CancelControlView pageView;
    private TripEndContract.TripEndHost host;
    private TripEndContract.TripEndView tripEndView;

    public TripEndDetailPresenter(TripEndContract.TripEndHost tripEndHost,
                                  TripEndContract.TripEndView tripEndView) {

        if (tripEndHost != null) {
            host = tripEndHost;
            // Each host type gets this presenter back through setPresenter so that its UI events
            // reach it.
            if (tripEndHost instanceof TripEndDetailView) {

                hostType = 1;
                TripEndDetailView view = (TripEndDetailView) tripEndHost;
                this.view = view;
                view.setPresenter(this);
            }
            else if (tripEndHost instanceof CancelControlView) {
                hostType = 2;
                CancelControlView pageView = (CancelControlView) tripEndHost;
                this.pageView = pageView;
                pageView.setPresenter(this);
            }
        }
        this.tripEndView = tripEndView;
    }

    @Override
    public void onViewCreated() {
        // Renders the model held by the page presenter into the cancel-control view.
        showTripDetail(getTripEndView().getModel());
    }

    /** A pending auto-jump (onDetailClick) is dropped with the page. */
    @Override
    public void onViewDestroyed() {
        Schedulers.cancel(timeoutRunnable);
    }

    /** The driver goes on to serve the order that follows this one, and this page closes. */
    @Override
    public void openOrderSerial() {
        // The serialOid of the current detail names the order that follows this one.
        OrderFlowUtils.startServingOrder(getTripEndView().getModel().getDetail().serialOid, true, null, null);
        finishHost();
    }

    private void onTimeout() {
        onDestDescDone();
    }

    /**
     * Fills the cancel-control host with the order id, the detail and the detail shaped for the
     * current support scene; it relies on pageView, which is set only for a CancelControlView
     * host.
     */
    public void showTripDetail(TripEndModel model) {
        pageView.setOrderSerial(model.getOrderId());
        pageView.setData(model.getDetail());
        pageView.setDataForMode(
                model.getDetail(),
                getTripEndView().getSupportScene()
        );
    }

    @Override
    public void onResume() {
        // Payment broadcasts are received only with a detail-view host and only between onResume
        // and onPause, so the receiver does not outlive the visible page.
        if (hostType == 1) {
            registerPaymentReceiver();
        }
    }

    @Override
    public void onPause() {
        if (hostType == 1) {
            LocalBroadcastManager.getInstance(DriverApplication.getApplication())
                    .unregisterReceiver(paymentReceiver);
        }
    }

    /**
     * Counterpart of showTripDetail for a TripEndDetailView host, pushing the same model data into
     * view.
     */
    public void bindTripDetail(TripEndModel model) {
        view.bindDetail(model.getDetail());
        view.setOrderSerial(model.getOrderId());
        view.showDetailInfo(model.getDetail());
    }

    @Override
    public TripEndContract.TripEndView getTripEndView() {
        return tripEndView;
    }

    /**
     * Listens on the app-wide LocalBroadcastManager for the ACTION_GET_PAYMENT action only.
     */
    private void registerPaymentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_PAYMENT");
        LocalBroadcastManager.getInstance(DriverApplication.getApplication())
                .registerReceiver(
                        paymentReceiver,
                        filter
                );
    }

    /**
     * Clears the serving status and tells CancelManager that serving has ended; every ending path
     * except onExit calls it after finishHost.
     */
    private void clearServingState() {
        ServingManager.getInstance()
                .setServingStatus(null);
        CancelManager.getInstance()
                .onCancelServing();
    }

    @Override
    public void onCreate() {
        // Hands timeoutRunnable, which runs onDestDescDone, to Schedulers; the discard
        // confirmation below then ends in goOnline.
        Schedulers.execute(timeoutRunnable);
        String title = DriverApplication.getApplication()
                .getString(R.string.trip_end_order_discard);
        FinishCallback callback = this::goOnline;
        confirmDestination(
                title,
                callback
        );
    }

    /**
     * Switches the driver online, then closes the host and clears serving state.
     */
    private void goOnline() {
        OnlineStateService.getInstance()
                .changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.online());
        finishHost();
        clearServingState();
    }

    @Override
    public void onVerifyFace() {
        verifyFace();
    }

    /**
     * Chooses among three paths from the model's face data. No data, or a status other than
     * FACE_STATUS_CODE, continues the trip end. A non-empty guidePage opens that page for the
     * current order and ends the flow. Otherwise the face SDK is started with title, content, biz
     * code and session, and onFaceResult decides; for example, status 4 with an empty guidePage
     * reaches the verify call.
     */
    private void verifyFace() {
        TripEndContract.TripEndView view = getTripEndView();
        TripEndModel model = view.getModel();
        SoterDetail.Face face = model.getFace();
        if (face == null || face.status != FACE_STATUS_CODE) {
            continueTripEnd();
        }
        else if (!TextUtils.isEmpty(face.guidePage)) {
            WebService.getInstance()
                    .openGuidePage(
                            OrderInfoProvider.getInstance().getOrderId(),
                            face.guidePage
                    );
            finishHost();
            clearServingState();
        }
        else {
            FaceVerifyService service = FaceVerifyService.getInstance();
            FaceVerifyServiceProvider.FaceSetupParams faceSetupParams = new FaceVerifyServiceProvider.FaceSetupParams.Builder().setTitle(face.title)
                    .setContent(face.content)
                    .setBizCode(face.bizCode)
                    .setFaceSession(face.faceSession)
                    .build();
            service.verify(
                    faceSetupParams,
                    this::onFaceResult
            );
        }
    }

    /**
     * A successful check continues the trip end; a failure logs the result code, switches the
     * driver offline and ends the flow without continueTripEnd.
     */
    private void onFaceResult(FaceVerifyServiceProvider.UserFaceVerifyResult result) {
        if (result.isSuccess()) {
            continueTripEnd();
        }
        else {
            String params = "TripEndDetailPresenter -> ";
            String str = "face verify fail, faceResultCode is " + result.resultCode;
            ApiLogger.getInstance()
                    .logInfo(
                            params + str
                    );
            OnlineStateService.getInstance()
                    .changeOnlineStatus(OnlineStateServiceProvider.OnlineParams.offline());
            finishHost();
            clearServingState();
        }
    }

    private void continueTripEnd() {
        // The flow goes on now, so a pending auto-jump (onDetailClick) is dropped.
        Schedulers.cancel(timeoutRunnable);
        // An offline driver gets startOff; an online driver who is still serving has the status
        // set to true for their uid; an online driver who is not serving changes nothing. All
        // three cases then close the host and clear serving state.
        OnlineStateService stateService = OnlineStateService.getInstance();
        boolean isOnline = stateService.isOnline();
        if (!isOnline) {
            OnlineStateService.getInstance()
                    .startOff();
        }
        else {
            boolean isServing = ServingManager.getInstance().isServing();
            if (isServing) {
                DriverStatusProvider statusProvider = DriverStatusProvider.getInstance();
                statusProvider.setStatus(
                        statusProvider.getDriverInfo().uid,
                        true
                );
            }
        }
        finishHost();
        clearServingState();
    }

    @Override
    public void onDetailClick() {
        TripEndContract.TripEndView view = getTripEndView();
        // Nothing is scheduled without a view or a model.
        if (view == null || view.getModel() == null) {
            return;
        }
        TripEndModel model = view.getModel();
        SoterDetail.Face face = model.getFace();
        // Delays below 1000, such as 0, schedule nothing; a value of 1500 schedules
        // timeoutRunnable with a delay of 1500.
        if (face == null || face.autoJumpIn < 1000L) {
            return;
        }
        // Runs the destination-done flow on its own once the delay has passed
        Schedulers.executeDelayed(
                timeoutRunnable,
                Long.valueOf(face.autoJumpIn)
        );
    }

    /**
     * Confirms arrival with the dest-desc-done title as the button text, then goes on to face
     * verification.
     */
    @Override
    public void onDestDescDone() {
        String title = DriverApplication.getApplication()
                .getString(R.string.trip_end_order_dest_desc_done);
        FinishCallback callback = this::onVerifyFace;
        confirmDestination(
                title,
                callback
        );
    }

    @Override
    public void onExit() {
        // Unlike the other ending paths, this only nulls the serving status and does not notify
        // CancelManager.
        finishHost();
        ServingManager.getInstance()
                .setServingStatus(null);
    }

    /**
     * destRemind from the model's detail becomes the dialog message and the title becomes its
     * single button's text. With no reminder text, no detail or no detail-view host, the callback
     * runs at once. Any dialog outcome runs the callback, so the dialog only delays the flow.
     */
    private void confirmDestination(String title,
                                    FinishCallback callback) {

        String destRemind;
        TripEndContract.TripEndView view = getTripEndView();
        if (view != null && view.getModel()
                .getDetail() != null) {
            TripEndModel model = getTripEndView().getModel();
            destRemind = model.getDetail().destRemind;
        }
        else {
            destRemind = "";
        }
        if (!StringUtils.isEmpty(destRemind) && this.view != null) {
            DialogServiceProvider.DialogInfo.Builder builder = buildDestDialog(
                    title,
                    destRemind
            );
            ModeSettingsHelper.showDialog(
                    this.view.getActivity(),
                    builder.build(),
                    (type, code, tag) -> onDialogResult(callback, type, code, tag)
            );
        }
        else {
            callback.finishOrContinue();
        }
    }

    /**
     * type, code and tag are not read; every result leads to the callback.
     */
    private static void onDialogResult(FinishCallback callback,
                                       int type,
                                       int code,
                                       String tag) {
        callback.finishOrContinue();
    }

    /**
     * Returns the builder unbuilt, so confirmDestination calls build; the dialog is cancelable and
     * its one button dismisses on click.
     */
    private DialogServiceProvider.DialogInfo.Builder buildDestDialog(String buttonText, String message) {

        DialogServiceProvider.DialogInfo.Builder dialog = new DialogServiceProvider.DialogInfo.Builder().setMessage(message)
                .setCancelable(true);
        dialog.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setText(buttonText)
                .setDismissOnClick(true)
                .setStyle(2)
                .build());
        return dialog;

    }

    /**
     * Does nothing when there is no host or its activity is null, so ending paths can call it
     * without checks.
     */
    private void finishHost() {
        TripEndContract.TripEndHost currentHost = host;
        if (currentHost != null && currentHost.getActivity() != null) {
            host.getActivity()
                    .finish();
        }
    }

    /**
     * Action run after the destination confirmation, bound to goOnline or onVerifyFace by method
     * reference.
     */
    interface FinishCallback {
        void finishOrContinue();
    }
}
