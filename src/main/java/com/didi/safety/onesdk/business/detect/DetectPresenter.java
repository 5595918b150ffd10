/*
 * Drives a detect page from its view's taps and the capture core's callbacks. A card page opens
 * the camera and shows the detector's read on the result page; the read is then either handed on
 * through onConfirm or dropped with reDetect. A capture page takes a photo through OneSdkManager's
 * DetectController, shows it, uploads its bytes with the card's algorithm type and name, and
 * confirms once the upload succeeds. pendingResult is the state these paths share: a read or a
 * photo sets it, and a confirm or a re-detect clears it. bindView must run before any method that
 * touches the view.
 */
package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.DetectResultInfo;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.callback.FrameQueue;
import com.didi.safety.onesdk.core.result.DetectResult;
import com.didi.safety.onesdk.model.CaptureStep;
import com.didi.safety.onesdk.net.UploadListener;
import com.didi.safety.onesdk.ninetysixagviol.DetectController;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.sdk.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;
import okio.Okio;

/**
 * What a detect page's view tells its presenter. A card page runs the camera page's controls and,
 * once the card is read, the result page until the user confirms it or detects again. A capture
 * page takes its photo through the session's capture core, and the confirmed photo goes to the
 * upload before it is handed on with the gateway's answer.
 */
public abstract class DetectPresenter {
    /**
     * Passed to the view's scan animation each time the camera page shows.
     */
    private static final int SCAN_DURATION = 2000;

    protected FragmentActivity activity;
    protected MainViewEvent event;
    protected DetectPostPresenter postPresenter;
    protected OcrResultHolder resultHolder;
    protected DetectView view;
    private boolean torchOn;
    /**
     * Starts on, so the first toggle turns the volume off.
     */
    private boolean volumeOn = true;
    /**
     * True from a card read until reDetect.
     */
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
        // The event's card must be set before binding.
        view.applyViewColor(event.card.viewColor);
    }

    /** The page shows: the capture core opens the camera in the page's preview. */
    public void openCamera() {
        // The controller is given this presenter so it can call back.
        new PageDetectController(this).open(view.getGLSurfaceView());
        showMainPage();
    }

    /** The camera could not go on: the session ends and the page closes. */
    void onCameraFailed() {
        // The session ends with CAMERA_UNAVAILABLE before the page closes.
        OneSdkManager.finishUploadSimple(ResultCode.CAMERA_UNAVAILABLE);
        quit();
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
        // Only a CardDetectView has these; on any other view the cast throws ClassCastException.
        return ((CardDetectView) view).getResultView();
    }

    protected ResultButtons getResultButtons() {
        return ((CardDetectView) view).getResultButtons();
    }

    /** The detector read the card: the result page shows it until it is confirmed or detected again. */
    public void onDetectResult(DetectResultInfo resultInfo) {
        // pendingResult is set before setupResultActions, which reads its data.
        detectFinished = true;
        pendingResult = resultInfo;
        view.stopScanAnimation();
        showDetectResult(resultInfo);
        // Following setupResultActions' parameter order, the true listener is the save action and
        // the false one the re-detect action.
        setupResultActions(new ResultClickListener(this, true), new ResultClickListener(this, false));
    }

    protected void showMainPage() {
        // Also runs on first open, when no result is showing yet.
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
        // The subclass hook runs after the state is cleared and before the camera page returns.
        onReset();
        showMainPage();
    }

    protected void onReset() {
    }

    public void onCancel() {
        quit();
    }

    /** The user confirmed the read (or the uploaded photo): it goes on to what follows the page. */
    public void onConfirm() {
        // The pending result is cleared before it is handed on, so a second confirm hands on null.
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
        // Only the flag and the view's selected state change here.
        torchOn = !torchOn;
        view.setTorchSelected(torchOn);
    }

    public void toggleVolume() {
        volumeOn = !volumeOn;
        view.setVolumeSelected(volumeOn);
    }

    /** Takes the photo: the capture core saves it as the card's, and the page shows it to confirm or take again. */
    public void capture() {
        view.stopScanAnimation();
        CaptureStep step = new CaptureStep();
        step.hasPhotoInfo = true;
        step.photoName = event.card.cardName;
        // photoPath points at capture under the app's cache directory, and photoName is the card's
        // name.
        step.photoPath = new File(activity.getCacheDir(), "capture").getAbsolutePath();
        DetectController controller = OneSdkManager.getDetectController();
        // The callback disables the capture button; onPhotoTaken enables it again.
        controller.startWithCallback(() -> view.setCaptureEnabled(false));
        controller.startFrameQueue(new FrameQueue() {
            @Override
            public void onResult(DetectResult result) {
                // Only one step was queued, so the first file is its photo.
                onPhotoTaken(result.files.get(0));
            }

            @Override
            public void onError(Exception e) {
                // Any capture error ends the session as camera unavailable.
                onCameraFailed();
            }
        }, new CaptureStep[]{step});
    }

    void onPhotoTaken(File photo) {
        pendingResult = new DetectResultInfo();
        pendingResult.photo = photo;
        // decodeFile returns null when the file can't be decoded, and that null then goes to both
        // image views.
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath());
        view.setUploadImage(bitmap);
        view.setBigUploadImage(bitmap);
        view.setCaptureEnabled(true);
        view.setUploadVisible(true);
    }

    /** The photo goes to the upload as the card's; once the gateway took it, it is confirmed with the answer. */
    public void confirmUpload() {
        // Needs a photo from onPhotoTaken to be pending; result keeps that object so the gateway's
        // answer is written onto it.
        final DetectResultInfo result = pendingResult;
        byte[] photo;
        // The whole photo is read into memory for the upload, and try-with-resources closes the
        // source.
        try (BufferedSource source = Okio.buffer(Okio.source(result.photo))) {
            photo = source.readByteArray();
        } catch (IOException e) {
            // On a read error nothing is sent and the photo stays pending, so the user may tap
            // again.
            ToastHelper.showShortInfo(activity, R.string.safety_onesdk_upload_failed);
            return;
        }
        OneSdkManager.upload(photo, event.card.algoType, event.card.cardName, new UploadListener() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The body is parsed as UTF-8 JSON: bytes of {"id":1} give an object with id
                    // 1, while a missing body or text that isn't JSON gives an empty object.
                    result.data = response.data == null ? new JSONObject()
                            : new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    result.data = new JSONObject();
                }
                onConfirm();
            }

            @Override
            public void onFailure(ResultCode code) {
                // The photo stays pending, so confirmUpload can run again.
                ToastHelper.showShortInfo(activity, R.string.safety_onesdk_upload_failed);
            }
        });
    }

    /** The photo is dropped and the capture core waits for the next one. */
    public void recapture() {
        view.setBigUploadVisible(false);
        // The controller drops its detection state before the page clears its own and returns to
        // the camera.
        OneSdkManager.getDetectController().resetDetection();
        reDetect();
    }

    /** A tap on the detect area focuses there. */
    public void onDetectAreaClick() {
        // This method only shows the focus icon.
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
