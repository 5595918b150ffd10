/*
 * Drives the eID guide page. attachView fills EidGuideView from the card config, schedules
 * resetTask, and then either shows the NFC guide or starts VeltefenManager behind a loading
 * dialog. The callback for that dialog dismisses it and sends failures to handleError. Both the
 * NFC-guide path and the error path bump RetryCounter first and then use canShowRetry to decide
 * whether to attach an extra click listener. Results leave through dispatchResult, which finishes
 * the activity before passing the code to OneSdkManager, or through proceedToNextStep, which opens
 * config.pageType via the global listener.
 */
package com.didichuxing.security.ocr.eid;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.OneSdkResult;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.GuideContract;
import com.didi.safety.onesdk.business.GuidePageBuilder;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.guide.BaseGuidePresenter;
import com.didi.safety.onesdk.business.guide.GuideView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.param.ParamCallback;
import com.didi.safety.onesdk.business.param.ParamConfig;
import com.didi.safety.onesdk.business.param.ParamListener;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.safety.onesdk.scene.SceneHelper;
import com.didi.safety.onesdk.util.ColorUtils;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.eid.nfc.NfcUtils;
import com.didichuxing.security.eid.sdk.VeltefenManager;

import org.json.JSONObject;

/**
 * Presenter for the eID guide page: it checks NFC, starts VeltefenManager and offers a backup card
 * once RetryCounter allows it. Most GuideContract camera and frame hooks are no-ops or return 0,
 * false or null here.
 */
public class EidGuidePresenter extends BaseGuidePresenter implements GuideContract {
    protected EidGuideView view;
    protected FragmentActivity activity;
    protected MainViewEvent config;
    /**
     * Posted with a 3000 ms delay in attachView; cancelReset removes it from UiThreadHandler.
     */
    private Runnable resetTask = new ResetStateRunnable(this);
    /**
     * Read directly by EidGuideClickListener5, which checks it for null before reporting NEXT.
     */
    EidDetectListener callback;
    /**
     * Threshold passed to RetryCounter.isAtLeast in canShowRetry; stays 0 until setRetryCount is
     * called.
     */
    private int retryCount;

    public EidGuidePresenter(FragmentActivity activity, MainViewEvent mainViewEvent) {
        this.activity = activity;
        this.config = mainViewEvent;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    public void setCallback(EidDetectListener detectListener) {
        this.callback = detectListener;
    }

    @Override
    public void attachView(GuideView view) {
        // Throws ClassCastException for any GuideView that is not an EidGuideView.
        this.view = (EidGuideView) view;
        getBuryPoint().trackPageShow();
        this.view.setPermissionVisible(true);
        this.view.setButtonColor(config.card.viewColor);
        this.view.setTitle(config.card.cardImgDesc);
        this.view.setContent(config.card.hintWritingTitle);
        // setImage is skipped when previewUrl is null or empty.
        if (!TextUtils.isEmpty(config.card.previewUrl)) {
            this.view.setImage(config.card.previewUrl);
        }
        UiThreadHandler.postDelayed(resetTask, 3000);
        // With NFC off, VeltefenManager is never initialised and no loading dialog is shown; the
        // user is sent to the NFC guide instead.
        if (!NfcUtils.isNfcEnabled(activity)) {
            showNfcGuide();
        } else {
            DiSafetyLoading loading = new DiSafetyLoading(activity).setIconRes(R.drawable.safety_onesdk_loading);
            loading.show();
            VeltefenManager.init(activity, new EidGuideCallback(this, loading));
        }
    }

    @Override
    public void onRetry() {
        showRetry();
    }

    @Override
    public void cancelReset() {
        UiThreadHandler.removeCallbacks(resetTask);
    }

    @Override
    public void onReadStopped() {
        // Tracks a retry before putting the retry listener on the button; onRetry does the same
        // without tracking.
        getBuryPoint().trackRetry();
        showRetry();
    }

    @Override
    public void onStart() {
        // Unlike attachView, this also records the NFC state on a BuryPoint and initialises with
        // GuideInitCallback instead of EidGuideCallback.
        boolean nfcEnabled = NfcUtils.isNfcEnabled(activity);
        getBuryPoint().setNfcEnabled(nfcEnabled);
        if (!nfcEnabled) {
            showNfcGuide();
        } else {
            DiSafetyLoading loading = new DiSafetyLoading(activity).setIconRes(R.drawable.safety_onesdk_loading);
            loading.show();
            VeltefenManager.init(activity, new GuideInitCallback(this, loading));
        }
    }

    /**
     * Records the card state first. With no global OneSdkManager listener it dispatches ERROR,
     * which also finishes the activity; otherwise it finishes the activity and asks the listener
     * to open config.pageType.
     */
    final void proceedToNextStep() {
        updateNfcState();
        if (OneSdkManager.getListener() == null) {
            finishWithAction(OneSdkResult.ERROR);
        } else {
            onFinish();
            OneSdkManager.getListener().openPage(config.pageType);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void setFragment(Fragment fragment) {

    }

    @Override
    public void setParamConfig(ParamConfig config) {

    }

    @Override
    public void setParamCallback(ParamCallback callback) {

    }

    @Override
    public void setParamListener(ParamListener listener) {

    }

    @Override
    public void setTextStyle(String title, int countdown) {

    }

    @Override
    public float computeScale(int previewWidth, int orientation, float l, float t, float r, float b) {
        return 0;
    }

    @Override
    public boolean isInRange(int previewWidth, int previewHeight, float l, float t, float r, float b) {
        return false;
    }

    @Override
    public void setFlashEnabled(boolean enabled) {

    }

    @Override
    public void setPermissions(String[] permissions) {

    }

    @Override
    public void onStateChanged(int newState) {

    }

    @Override
    public Bitmap processFrame(byte[] data, int width, int height, int format) {
        return null;
    }

    @Override
    public boolean isFront() {
        return false;
    }

    public void updateNfcState() {
        // isFront returns false in this class, so the state is 2 when the view reports a shown
        // card and 0 otherwise; 1 needs a subclass that overrides isFront.
        getBuryPoint().setState(view.isCardShown() ? (isFront() ? 1 : 2) : 0);
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public SceneHelper getSceneHelper() {
        return null;
    }

    @Override
    public String getPageName() {
        // The same literal is hard-coded as pageName in getUiHelper, so both must change together.
        return "guidepg";
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public GuideContract getContract() {
        return this;
    }

    // A backup card is only offered once enough attempts have failed.
    private boolean canShowRetry() {
        // A null or empty backupCard list disables the retry option whatever the counter says.
        return RetryCounter.isAtLeast(retryCount) &&
                config.card.backupCard != null && config.card.backupCard.size() > 0;
    }

    private void showNfcGuide() {
        // Counting before canShowRetry means this visit to the NFC guide already counts toward the
        // threshold.
        RetryCounter.increment();
        View contentView = LayoutInflater.from(activity)
                .inflate(com.didichuxing.security.ocr.R.layout.onesdk_eid_open_nfc_layout, null);
        TextView tvTryCapture = contentView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture);
        // Theme color comes from the card's viewColor, and df_theme_color is passed to ColorUtils
        // as the fallback.
        tvTryCapture.setTextColor(ColorUtils.getThemeColor(config.card.viewColor.themeColor,
                activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
        // With retry allowed, the try-capture text is made visible and EidGuideSecondListener is
        // attached; otherwise its visibility is not touched here and only the layout is set.
        if (canShowRetry()) {
            contentView.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture).setVisibility(View.VISIBLE);
            getUiHelper().setContentView(contentView, new EidGuideSecondListener(this), null);
        } else {
            getUiHelper().setContentView(contentView, null);
        }
    }

    final void handleError(int resultCode) {
        // Incremented before canShowRetry, so this failure is part of the count it checks.
        RetryCounter.increment();
        // Only -13010 gets the NFC error dialog; every other code, including init failures from
        // EidGuideCallback, gets the generic error dialog. In both branches a click listener is
        // passed only when canShowRetry holds.
        if (-13010 == resultCode) {
            if (canShowRetry()) {
                getUiHelper().showNfcError(resultCode, new EidGuideClickListener5(this), null);
            } else {
                getUiHelper().showNfcError(resultCode, null);
            }
        } else {
            if (canShowRetry()) {
                getUiHelper().showError(resultCode, new EidGuideThirdListener(this), null);
            } else {
                getUiHelper().showError(resultCode, null);
            }
        }
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return config.card;
    }

    @Override
    public GuidePageBuilder getUiHelper() {
        // A new builder is made on each call, tagged with the page name and theme color, so no
        // dialog state is kept between calls.
        BuryPoint.Params builder = new BuryPoint.Params();
        builder.appId = config.appId;
        builder.orderId = config.orderId;
        builder.channel = config.channel;
        builder.scene = config.scene;
        builder.cardName = config.card.cardName;
        builder.pageName = "guidepg";
        return new GuidePageBuilder(activity).setBuryPoint(builder)
                .setTheme(ColorUtils.getThemeColor(config.card.viewColor.themeColor,
                        activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
    }

    @Override
    public DiSafetyLoading getLoading() {
        // Returns a new dialog on each call; the caller shows and dismisses it.
        return new DiSafetyLoading(activity).setIconRes(R.drawable.safety_onesdk_loading);
    }

    @Override
    public BuryPoint getBuryPoint() {
        // Each call returns a new BuryPoint built from config, with pageName taken from
        // getPageName.
        BuryPoint.Params builder = new BuryPoint.Params();
        builder.appId = config.appId;
        builder.orderId = config.orderId;
        builder.channel = config.channel;
        builder.scene = config.scene;
        builder.cardName = config.card.cardName;
        builder.pageName = getPageName();
        return new BuryPoint(builder);
    }

    @Override
    public int getPageType() {
        return config.pageType;
    }

    @Override
    public void onFinish() {
        // Finishing the activity is all onFinish does; dispatchResult and proceedToNextStep rely
        // on it to close the page.
        activity.finish();
    }

    @Override
    public void dispatchResult(OneSdkResult result, JSONObject data) {
        // Both keys take result.eventKey; the activity is finished before OneSdkManager receives
        // resultCode and data.
        getBuryPoint().setEventKey(result.eventKey);
        getBuryPoint().setResultKey(result.eventKey);
        onFinish();
        OneSdkManager.dispatchResult(result.resultCode, data);
    }

    void finishWithAction(OneSdkResult action) {
        // Dispatches with null data.
        dispatchResult(action, null);
    }

    private void showRetry() {
        // Only the right button gets a listener; the left one is set to null.
        setButtonListeners(null, new EidGuideRetryListener(this));
    }

    protected void setButtonListeners(View.OnClickListener leftListener,
                                      View.OnClickListener rightListener) {
        getUiHelper().setButtonListeners(leftListener, rightListener);
    }

    private void finishWithUpload(final OneSdkResult result) {
        getBuryPoint().setEventKey(result.eventKey);
        getBuryPoint().setResultKey(result.eventKey);
        OneSdkManager.finishUploadSimple(result.resultCode);
    }

}
