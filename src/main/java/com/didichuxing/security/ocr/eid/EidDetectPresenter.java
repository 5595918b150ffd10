/*
 * Runs an NFC identity-card read screen. Lifecycle callbacks start and stop the read, the Veltefen
 * reader SDK is initialised and given each discovered tag, and every outcome ends in
 * dispatchResult, which records tracking, finishes the activity and passes the result to
 * OneSdkManager. startDetect goes ahead only when no counted loading or pending work remains, no
 * detached fragment is current, the activity is alive, a listener is registered and detection is
 * enabled. Each failure dialog increments the process-wide RetryCounter first. Once that count
 * passes retryLimit and the card lists backup cards, the dialog also offers a backup-card action.
 */
package com.didichuxing.security.ocr.eid;

import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectActionBuilder;
import com.didi.safety.onesdk.business.DetectCallbacks;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.detect.BaseDetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectCallback;
import com.didi.safety.onesdk.business.detect.DetectView;
import com.didi.safety.onesdk.business.event.DetectError;
import com.didi.safety.onesdk.business.event.DetectEvent;
import com.didi.safety.onesdk.business.event.DetectResult;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.DetectConfig;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.safety.onesdk.util.ColorUtils;
import com.didi.safety.onesdk.util.FragmentUtils;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.security.eid.sdk.VeltefenManager;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONObject;

public class EidDetectPresenter extends BaseDetectPresenter implements DetectCallbacks {
    EidDetectView view;
    EidDetectListener detectListener;
    /**
     * Threshold handed to RetryCounter.isAtLeast. With the default 0 and a shared count still at
     * 0, the first failure dialog increments the count to 1, and 1 >= 0 + 1 turns on the
     * backup-card choice at once.
     */
    private int retryLimit;
    MainViewEvent event;
    /** 是否允许开启检测 */
    private boolean detectEnabled = true;

    /**
     * Removed as soon as a tag is discovered, so a tag that arrives in time stops the timeout from
     * firing during the SDK read.
     */
    Runnable readTimeoutTask = new EidDetectDelayedTask(this);
    /**
     * Shows its dialog only while nfcState is 1 at the moment it runs.
     */
    RetryTask retryTask = new RetryTask();
    /**
     * Posted 30 seconds after attach and again on some restarts. onGuideReady, onDestroy and
     * nothing else removes it.
     */
    Runnable hintRunnable = new HintWritingRunnable(this);

    NfcAdapter nfcAdapter;
    int nfcState = 0; // 0 空闲，1 读取中，2 开启中
    /**
     * A single instance is reused for every tag read.
     */
    private com.veltefen.idocr.sdk.ReaderSdk.ReadCallback nfcCallback = new EidRecognizeCallback(this);

    FragmentActivity activity;

    /**
     * While it is positive, startDetect returns without opening the reader. createLoading attaches
     * LoadingCounterCallback to each loading dialog it builds.
     */
    int loadingCount = 0;
    /**
     * Also blocks startDetect while it is positive.
     */
    int pendingCount;


    public EidDetectPresenter(FragmentActivity activity, MainViewEvent event, DetectCallback callback) {
        this.activity = activity;
        this.event = event;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setEidResult(EidDetectListener listener) {
        detectListener = listener;
    }

    @Override
    public void attachView(DetectView view) {
        this.view = (EidDetectView) view;
        getBuryPoint().setBusinessId(event.pageId);
        this.view.applyViewColor(event.card.viewColor);
        this.view.setTitle(event.card.cardImgDesc);
        this.view.showError(event.card.hintWriting, event.card.outlineUrl);
        // If onGuideReady has not run within 30000 ms, the hint task fires. onGuideReady cancels
        // it.
        UiThreadHandler.postDelayed(hintRunnable, 30000);
    }

    private void bindButtons() {
        // Both listeners hold this presenter, so clicks call back into it.
        setButtonListeners(new DetectCancelClickListener(this),
                new DetectRetryClickListener(this));
    }

    protected void setButtonListeners(View.OnClickListener cancelListener, View.OnClickListener retryListener) {
        // Goes through a newly built DetectActionBuilder, so the listeners are applied with the
        // current theme and tracking parameters.
        createActionBuilder().setButtonListeners(cancelListener, retryListener);
    }

    @Override
    public void onViewCreated() {
        bindButtons();
    }

    @Override
    public void onResume() {
        // Each resume makes a new start attempt. The guards in startDetect decide whether it
        // proceeds.
        startDetect();
    }


    @Override
    public void onPause() {
        // Pausing drops pending timeout and retry tasks and turns off reader mode. The hint task
        // stays posted.
        cancelDetect();
    }

    /**
     * Removes every delayed main-thread task before the view and the Veltefen SDK are released, so
     * none of them runs against a released view.
     */
    @Override
    public void onDestroy() {
        UiThreadHandler.removeCallbacks(readTimeoutTask);
        UiThreadHandler.removeCallbacks(hintRunnable);
        UiThreadHandler.removeCallbacks(retryTask);
        view.resetState();
        VeltefenManager.release();
    }

    final boolean isReadingNfc() {
        return 1 == nfcState;
    }

    private void startNfcRead() {
        if (2 == nfcState) { // 若正在开启，跳过
            return;
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // With no adapter, or with NFC switched off, the state goes back to idle and the
        // enable-NFC dialog appears. The SDK is never initialised.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcState = 0;
            showNfcDisabledDialog();
            return;
        }
        // Marked as opening before the asynchronous init, so repeated startDetect calls return
        // early at the check above until the callback changes the state.
        nfcState = 2;
        // This loading dialog gets no LoadingCounterCallback, so it does not raise loadingCount.
        // It is passed to ReaderInitCallback.
        final DiSafetyLoading loading = new DiSafetyLoading(activity)
                .setIconRes(R.drawable.safety_onesdk_loading);
        loading.show();
        VeltefenManager.init(activity, new ReaderInitCallback(this, loading));
    }

    /**
     * Packs the 128 random UUID bits big-endian into 16 bytes. Unpadded URL-safe Base64 of 16
     * bytes gives 22 characters, and '_' is then replaced by '-', so '-' is the only
     * non-alphanumeric character.
     */
    private String generateRequestId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)
                .replace('_', '-');
    }

    /**
     * Resets the state to idle even when no adapter was ever obtained.
     */
    public void stopNfcRead() {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
        nfcState = 0;
    }

    /**
     * NFC标签被拾获
     */
    protected void onTagDiscovered(Tag tag) {
        // 读取前，去除超时的回调
        UiThreadHandler.removeCallbacks(readTimeoutTask);
        // If the SDK reader is null, the tag is dropped, and the timeout has already been removed
        // above.
        if (VeltefenManager.readerSdk != null) {
            VeltefenManager.readerSdk.readTag(tag, nfcCallback);
        }
    }

    /** The card was read: the read is recorded and the session ends with the cloud read's request id. */
    final void onReadSuccess(String reqId) {
        EidSession.record(reqId);
        JSONObject data = new JSONObject();
        // If put throws, the stack trace is printed and success is still dispatched, with data
        // that lacks reqId.
        try {
            data.put("reqId", reqId);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        dispatchResult(ResultCode.SUCCESS, data);
    }

    @Override
    public void onSkip() {

    }

    void exitWithError(ResultCode event) {
        // Ends the session with no result data.
        dispatchResult(event, null);
    }

    public void onGuideReady() {
        getBuryPoint().trackGuideShown();
        UiThreadHandler.removeCallbacks(hintRunnable);
        view.showFindNfcGuide(event.card.hintWriting);
    }

    /**
     * 是否使用备用证件拍摄
     */
    private boolean shouldUseBackupCard() {
        // Both conditions must hold: the retry count has passed the limit and the card lists at
        // least one backup card.
        return RetryCounter.isAtLeast(retryLimit) && event.card.backupCard != null
                && event.card.backupCard.size() > 0;
    }

    final void showFailureDialog() {
        // The count is incremented before the check, so the dialog now shown is counted toward the
        // threshold.
        RetryCounter.increment();
        if (shouldUseBackupCard()) {
            createActionBuilder().setBackupCardListener(new EidDetectClickListener7(this), null);
        } else {
            createActionBuilder().showFailure(null);
        }
    }

    final void showErrorDialog(int code) {
        RetryCounter.increment();
        if (shouldUseBackupCard()) {
            createActionBuilder().showError(code, new EidDetectClickListener8(this), null);
        } else {
            createActionBuilder().showError(code, null);
        }
    }

    final void showRestartDialog(int code) {
        RetryCounter.increment();
        if (shouldUseBackupCard()) {
            createActionBuilder().showRestart(code, new EidDetectClickListener9(this), null);
        } else {
            createActionBuilder().showRestart(code, null);
        }
    }

    final void showExitDialog(int code) {
        RetryCounter.increment();
        if (shouldUseBackupCard()) {
            createActionBuilder().showExit(code, new DetectConfirmClickListener(this), null);
        } else {
            createActionBuilder().showExit(code, null);
        }
    }

    private void showNfcRetryDialog(int code) {
        RetryCounter.increment();
        if (shouldUseBackupCard()) {
            createActionBuilder().showNfcRetry(code, new EidDetectClickListener11(this), null);
        } else {
            createActionBuilder().showNfcFailure(code, null, null);
        }
    }

    private void showNfcDisabledDialog() {
        RetryCounter.increment();
        // The layout is inflated without a parent, because the builder places it in the dialog.
        View content = LayoutInflater.from(activity).inflate(com.didichuxing.security.ocr.R.layout.onesdk_eid_open_nfc_layout, null);
        TextView textView = content.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture);
        // Uses the card's theme colour, falling back to df_theme_color, the same fallback
        // createActionBuilder uses.
        textView.setTextColor(ColorUtils.getThemeColor(event.card.viewColor.themeColor, activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)));
        if (shouldUseBackupCard()) {
            // The try-capture text is made visible only when a backup card can be offered.
            content.findViewById(com.didichuxing.security.ocr.R.id.tv_try_capture).setVisibility(View.VISIBLE);
            createActionBuilder().showNfcDisabled(content, new EidDetectClickListener12(this), null);
        } else {
            createActionBuilder().showNfcDisabled(content, null);
        }

    }

    final void showCodeDialog(int code) {
        RetryCounter.increment();
        // Code -13010 gets the code-error dialog. Every other code gets the read-error dialog.
        if (-13010 != code) {
            if (shouldUseBackupCard()) {
                createActionBuilder().showReadError(code, new EidDetectClickListener13(this), null);
            } else {
                createActionBuilder().showReadError(code, null);
            }
        } else {
            if (shouldUseBackupCard()) {
                createActionBuilder().showCodeError(code, new EidDetectClickListener14(this), null);
            } else {
                createActionBuilder().showCodeError(code, null);
            }
        }
    }

    @Override
    public void onRetry() {
        // A retry is tracked as a cancel, and the buttons are then bound again on a fresh builder.
        trackCancel();
        bindButtons();
    }

    protected void trackCancel() {
        getBuryPoint().trackCancel();
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return event.card;
    }

    @Override
    public void onFragmentClosed() {
        closeFragment();
    }

    @Override
    public DetectActionBuilder createActionBuilder() {
        // Builds a new builder on every call, with tracking parameters taken at that moment, so a
        // requestId made later by startDetect is picked up.
        DetectActionBuilder builder = new DetectActionHelper(this, activity);
        builder.setBuryParams(createTrackParams())
                .setThemeColor(ColorUtils.getThemeColor(event.card.viewColor.themeColor, activity.getResources().getColor(com.didichuxing.security.ocr.R.color.df_theme_color)))
                .setCancelListener(new EidProgressTicker(this))
                .setTickListener(new CountdownRunnable(this));
        return builder;
    }

    /**
     * 开启检测
     */
    final void startDetect() {
        // Every guard below returns silently, except a missing listener, which ends the session
        // with NOT_READY.
        if (loadingCount > 0) {
            return;
        }
        if (pendingCount > 0) {
            return;
        }
        if (currentFragment != null && currentFragment.isDetached()) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (OneSdkManager.getListener() == null) {
            exitWithError(ResultCode.NOT_READY);
            return;
        }
        if (!detectEnabled) {
            return;
        }
        // Each successful start gets a new request id, so tracking events from one attempt share
        // an id that differs from earlier attempts.
        requestId = generateRequestId();
        getBuryPoint().trackStart();
        startNfcRead();
        // View states 0 and 1 keep their current display. Any other state re-posts the hint timer
        // and shows the hint again.
        if (view.getState() != 0
                && 1 != view.getState()) {
            UiThreadHandler.postDelayed(hintRunnable, 30000);
            view.showError(event.card.hintWriting, event.card.outlineUrl);
        }
    }

    /**
     * 停止检测
     */
    final void cancelDetect() {
        // Tasks are removed before the activity check, so they are cleared even while the activity
        // is finishing.
        UiThreadHandler.removeCallbacks(readTimeoutTask);
        UiThreadHandler.removeCallbacks(retryTask);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A missing listener ends the session here, before reader mode is turned off.
        if (OneSdkManager.getListener() == null) {
            exitWithError(ResultCode.NOT_READY);
            return;
        }
        stopNfcRead();
    }

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity)
                .setIconRes(R.drawable.safety_onesdk_loading)
                .setListener(new LoadingCounterCallback(this));
    }

    @Override
    public BuryPoint getBuryPoint() {
        // Returns a new BuryPoint on each call. Until the first startDetect, requestId in it is
        // null.
        return new BuryPoint(createTrackParams());
    }

    private BuryPoint.Params createTrackParams() {
        BuryPoint.Params params = new BuryPoint.Params();
        params.businessId = event.sourceId;
        params.orderId = event.orderId;
        params.productId = event.productId;
        params.channel = event.channel;
        params.cardName = event.card.cardName;
        params.pageName = buildBuryPoint();
        params.requestId = requestId;
        return params;
    }

    @Override
    public String buildBuryPoint() {
        // Fixed page name written into pageName of every tracking parameter set.
        return "collpg";
    }

    @Override
    public void setDetectEnabled(boolean enabled) {
        detectEnabled = enabled;
        // Enabling starts detection immediately. Disabling only blocks later starts and does not
        // stop a read in progress.
        if (enabled) {
            startDetect();
        }
    }

    private String requestId = null;
    /**
     * startDetect checks it. A detached current fragment blocks detection until closeFragment
     * clears it.
     */
    private Fragment currentFragment = null;

    @Override
    public void showFragment(Fragment fragment) {
        int containerId = view.getContainerLayoutId();
        // With no container id, nothing is shown and detection keeps running.
        if (containerId == 0) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // Reading pauses while the fragment covers the screen. closeFragment starts it again.
        cancelDetect();
    }

    @Override
    public void closeFragment() {
        if (currentFragment != null) {
            FragmentUtils.removeFragment(currentFragment);
            currentFragment = null;
        }
        // Runs even when no fragment was open.
        startDetect();
    }

    @Override
    public int getRetryLimit() {
        return event.retryLimit;
    }

    @Override
    public void finishActivity() {
        activity.finish();
        // Finishing removes the timeout and retry tasks but not the hint task, which onDestroy
        // removes.
        UiThreadHandler.removeCallbacks(readTimeoutTask);
        UiThreadHandler.removeCallbacks(retryTask);
    }

    @Override
    public void dispatchResult(ResultCode event, JSONObject data) {
        // Tracking happens first, then the activity finishes, and only then is the result handed
        // to OneSdkManager.
        getBuryPoint().trackResult(event.code);
        getBuryPoint().trackDispatch(event.code);
        finishActivity();
        OneSdkManager.dispatchResult(event, data);
    }

    @Override
    public Bitmap processBitmap(Bitmap src) {
        return null;
    }

    @Override
    public boolean shouldDetectQualityEnabled() {
        return false;
    }

    @Override
    public void onClear() {

    }

    @Override
    public Bitmap decodeFrame(byte[] data, int width, int height, int format) {
        return null;
    }

    @Override
    public void setKeywords(String[] keywords) {

    }

    @Override
    public float computeScale(int left, int top, float right, float bottom, float width, float height) {
        return 0;
    }

    @Override
    public boolean isInRegion(int width, int height, float left, float top, float right, float bottom) {
        return false;
    }

    @Override
    public void onEnterAnimation() {

    }

    @Override
    public void onPageVisible() {

    }

    @Override
    public void onPageInvisible() {

    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onResult(DetectResult resultEvent) {

    }

    @Override
    public void onEvent(DetectEvent event) {

    }

    @Override
    public void onError(DetectError errorEvent) {

    }

    @Override
    public void onMessage(String msg, int level) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public DetectConfig getDetectConfig() {
         return null;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onFrameCount(int count) {

    }

    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onTimeUp() {

    }

    @Override
    public DetectCallbacks getCallbacks() {
        // The presenter itself serves as its DetectCallbacks.
        return this;
    }

    @Override
    public void onStop() {

    }

    class RetryTask implements Runnable {
        private int code = 0;
        private String message = null;

        private RetryTask() {
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // When the state is not reading, the task does nothing. The code is shown in the NFC
            // retry dialog.
            if (isReadingNfc()) {
                showNfcRetryDialog(code);
            }
        }
    }
}
