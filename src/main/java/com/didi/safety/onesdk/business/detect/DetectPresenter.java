package com.didi.safety.onesdk.business.detect;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.DetectResultInfo;
import com.didi.safety.onesdk.business.base.MainViewEvent;

/**
 * What a detect page's view tells its presenter. A card page runs the camera page's controls and,
 * once the card is read, the result page until the user confirms it or detects again.
 */
public abstract class DetectPresenter {
    private static final int SCAN_DURATION = 2000;

    protected FragmentActivity activity;
    protected MainViewEvent event;
    protected DetectPostPresenter postPresenter;
    protected OcrResultHolder resultHolder;
    protected DetectView view;
    private boolean torchOn;
    private boolean volumeOn = true;
    private boolean detectFinished;
    private DetectResultInfo pendingResult;

    protected DetectPresenter() {
    }

    public DetectPresenter(FragmentActivity activity, MainViewEvent event,
                           DetectPostPresenter postPresenter, OcrResultHolder resultHolder) {
        this.activity = activity;
        this.event = event;
        this.postPresenter = postPresenter;
        this.resultHolder = resultHolder;
    }

    public void bindView(DetectView view) {
        this.view = view;
    }

    public String getPageName() {
        return "detectpg";
    }

    public boolean isDetectFinished() {
        return detectFinished;
    }

    /** The card read and not yet confirmed, or null. */
    public DetectResultInfo getPendingResult() {
        return pendingResult;
    }

    protected DetectResultView getResultView() {
        return ((CardDetectView) view).getResultView();
    }

    protected ResultButtons getResultButtons() {
        return ((CardDetectView) view).getResultButtons();
    }

    /** The detector read the card: the result page shows it until it is confirmed or detected again. */
    public void onDetectResult(DetectResultInfo resultInfo) {
        detectFinished = true;
        pendingResult = resultInfo;
        view.stopScanAnimation();
        showDetectResult(resultInfo);
        setupResultActions(new ResultClickListener(this, true), new ResultClickListener(this, false));
    }

    protected void showMainPage() {
        resetResultPage();
        view.setUploadVisible(false);
        view.startScanAnimation(SCAN_DURATION);
    }

    protected void setupResultActions(View.OnClickListener saveClick, View.OnClickListener reDetectClick) {
        getResultButtons().bind(pendingResult.data, saveClick, reDetectClick);
    }

    /** Only a card page has a result page to hide; a capture page comes back as it is. */
    protected void resetResultPage() {
        if (view instanceof CardDetectView) {
            getResultView().hide();
        }
    }

    protected void showDetectResult(DetectResultInfo resultInfo) {
        getResultView().show(resultInfo.data);
    }

    /** Detects again: the read is dropped and the camera page comes back. */
    public void reDetect() {
        detectFinished = false;
        pendingResult = null;
        onReset();
        showMainPage();
    }

    protected void onReset() {
    }

    public void onCancel() {
        quit();
    }

    /** The user confirmed the read (or the captured image): it goes on to what follows the page. */
    public void onConfirm() {
        DetectResultInfo result = pendingResult;
        pendingResult = null;
        postPresenter.onDetectConfirmed(result);
    }

    public void onBackClick() {
        onCancel();
    }

    public void quit() {
        activity.finish();
    }

    public void toggleTorch() {
        torchOn = !torchOn;
        view.setTorchSelected(torchOn);
    }

    public void toggleVolume() {
        volumeOn = !volumeOn;
        view.setVolumeSelected(volumeOn);
    }

    /** Holds the frame taken: the page shows it to confirm or take again. */
    public void capture() {
        view.stopScanAnimation();
        view.setUploadVisible(true);
    }

    public void confirmUpload() {
        onConfirm();
    }

    public void recapture() {
        view.setBigUploadVisible(false);
        reDetect();
    }

    /** A tap on the detect area focuses there. */
    public void onDetectAreaClick() {
        view.setFocusIconVisible(true);
    }

    /** Shows the captured image large. */
    public void zoomIn() {
        view.setBigUploadVisible(true);
    }

    public void closeBigUploadImage() {
        view.setBigUploadVisible(false);
    }
}
