/*
 * Control runs from onCreate to scan and then through the detector's callbacks. Each detected
 * frame is kept, and the recognize callback stops detection and uploads the last frame kept. The
 * result page gets scan as its redetect action, so scanning again rebuilds the scan page and
 * reopens the detector in the same container.
 */
package com.didi.safety.god2020.detection;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.SafetyCallback;
import com.didi.safety.god.http.SafetyResponse2;
import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god.task.CardTypeHelper;
import com.didi.safety.god.ui.CardDetector;
import com.didi.safety.god.ui.DetectionState;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.safety.god2020.net.NetService;
import com.didi.sdk.util.ToastHelper;

/**
 * The licence scan of a capture session, for its card ("cardArray"): the scan page over the
 * capture SDK's camera; once the detector recognizes the card, the frame it was found in is read
 * on the gateway and the result page shows what was read, which ends the session through its rule
 * check and read data, or scans again. A camera that does not open, a photo the gateway cannot
 * read, or back ends the session failed.
 */
public class ScanActivity extends FragmentActivity implements CardDetector.DetectionListener {

    /**
     * Codes handed to onDetectFailed as the cause of failure: back pressed, camera not opening,
     * gateway read failing.
     */
    static final int CODE_CANCEL = 100;
    static final int CODE_CAMERA = 109;
    static final int CODE_READ_FAILED = 107;

    /**
     * One detector per activity; each scan opens it again, and only onDestroy releases it.
     */
    final CardDetector detector = new CardDetector();
    private FrameLayout container;
    private ScanPage scanPage;
    private Card card;
    /**
     * The latest frame from onDetectResult; it stays null until the first detect result arrives.
     */
    private byte[] frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = new Card();
        // The card name comes from the starting intent and decides both the detector's algorithm
        // type and the upload.
        card.cardName = getIntent().getStringExtra("cardArray");
        container = new FrameLayout(this);
        setContentView(container);
        detector.setDetectionListener(this);
        scan();
    }

    /** The scan page comes (again) over the opened camera. */
    void scan() {
        // On a rescan, clearing the container first drops the previous result page or scan page.
        container.removeAllViews();
        scanPage = new ScanPage(this);
        scanPage.show(container);
        // A false return means the camera could not start, so the session ends failed.
        if (!detector.open(CardTypeHelper.getAlgoType(card.cardName), card.cardName, 1)) {
            ToastHelper.showShort(this, R.string.safety_god_open_camera_fail);
            end(CODE_CAMERA, "相机不可用");
        }
    }

    @Override
    public void onDetectResult(CardDetector.DetectArea detectArea, CardDetector.DetectArea cardArea,
                               CardDetector.DetectArea targetArea, CardDetector.DetectStep algorithmStep,
                               ImageDetector.DetectionResult result, boolean needHint, int imageWidth,
                               int imageHeight) {
        // Only the image is kept, and each call overwrites the previous frame; the areas and sizes
        // go unused.
        frame = result.image;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDetectionUpdate(DetectionState state) {
    }

    @Override
    public void onDetectDone() {
    }

    /** The card is recognized: the scan sweeps while the gateway reads the frame it was found in. */
    @Override
    public void onRecognizeStart(CardDetector.DetectStep step) {
        // Detection stops before the upload so that no later frame is taken up.
        detector.stopDetect();
        scanPage.startRecognize();
        // The final local holds the bytes being uploaded, so the decoded photo matches them even
        // if frame is reassigned.
        final byte[] photo = frame;
        NetService.getInstance().upload(card.cardName, photo,
                new SafetyCallback<SafetyResponse2<UploadResp2>, UploadResp2>() {
                    @Override
                    public void onSuccess(UploadResp2 read) {
                        container.removeAllViews();
                        new UploadResultPage(ScanActivity.this, card, ScanActivity.this::scan)
                                .show(container, read, BitmapFactory.decodeByteArray(photo, 0, photo.length));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A read failure ends the whole session with the gateway's message;
                        // nothing retries from here.
                        end(CODE_READ_FAILED, msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        end(CODE_CANCEL, "Cancel");
    }

    private void end(int code, String message) {
        finish();
        GodManager.getInstance().onDetectFailed(code, message);
    }

    @Override
    protected void onDestroy() {
        // Releasing the detector before super.onDestroy frees its camera.
        detector.release();
        super.onDestroy();
    }
}
