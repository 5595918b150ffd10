/*
 * Runs the capture flow for one card on an Android screen: an optional guide page, then a camera
 * detection page, then recognition and upload steps, all tracked in currentStep. A caller builds
 * it with the activity, two prebuilt views, a CardDetector and the Card, then calls start. start
 * binds both views, stores the ContinueCallback, and either enters the guide step or goes straight
 * to detection when the card's guidePageSwitch is off. Detection starts focusing and schedules
 * DetectRunnable two seconds later, and detector callbacks such as onRecognizeStart move the step
 * forward. Voice and torch choices are saved in preferences and shown on the icons of both pages.
 */
package com.didi.safety.shannon.capture;

import android.animation.AnimatorSet;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.LogReporter;
import com.didi.safety.god.manager.GodManager;
import com.didi.safety.god.task.CardTypeHelper;
import com.didi.safety.god.ui.CardDetector;
import com.didi.safety.god.ui.DetectionState;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.safety.god.ui.ViewUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didi.safety.god.util.SoundPlayer;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didi.safety.shannon.ninetysixjwgertym.EventReporter;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.PrefsHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.security.ocr.shannon.ShannonCaptureRequestFragment;
import com.didichuxing.saimageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class ShannonCapturePresenter
        implements View.OnClickListener, CardDetector.DetectionListener {

    /**
     * The step values rise from guide to upload and are stored in currentStep, where they decide
     * whether back presses, refocus taps and pause or resume calls take effect.
     */
    private static final int STEP_GUIDE = 0;
    private static final int STEP_DETECT = 1;
    private static final int STEP_RECOGNIZE = 2;
    private static final int STEP_UPLOAD = 3;

    /**
     * Both keys live in the "safety_god_prefs" preference file; a missing voice entry reads as on.
     */
    private static final String VOICE_ON_KEY = "voice_on";
    private static final String TORCH_ON_KEY = "torch_on";

    /**
     * algoType is passed to detector.open and detector.restart; cardDesc is the text used in both
     * page titles and in the request fragment.
     */
    protected int algoType;
    protected String cardDesc;

    /**
     * The detector does the camera work; this class only calls it and receives its
     * DetectionListener callbacks.
     */
    private final CardDetector detector;

    protected final FragmentActivity activity;
    private final View guideView;
    private final View detectView;

    private ImageView previewImage;
    private TextView guideTitle;
    private TextView guideInfo;
    private ImageView guideVolumeOff;

    private HollowEffectView hollowEffectView;
    private TextView titleText;
    private ConstraintLayout detectRect;
    private ImageView guideImage;
    ImageView focusIcon;
    private FrameLayout realRectArea;
    RelativeLayout recordingNotification;
    TextView recordingCounter;

    View cardHintButton;
    ImageView detectFlashlight;
    ImageView detectVolumeOff;

    protected final Card card;

    int cardIndex;
    final int taskId;
    private boolean isLastCard;
    /**
     * currentStep holds one of the STEP_ constants and is read by onClick, resumeFocus,
     * onCameraReady, onDetectionPause and onDetectionResume.
     */
    int currentStep;
    int retryCount;
    ContinueCallback callback;
    /**
     * A single runnable instance lets removeCallbacks cancel the pending run before postDelayed,
     * so at most one detect run is ever queued.
     */
    private final Runnable detectRunnable = new DetectRunnable(this);

    /**
     * These are the focus icon offsets that resumeFocus restores; showDetectView moves the icon
     * back to zero but leaves these values unchanged.
     */
    float savedTranslationX;
    float savedTranslationY;
    private PrefsHelper prefs;
    private boolean voiceOn;
    /**
     * torchOn starts false and changes only through the torch button and onDetectResult.
     */
    private boolean torchOn;
    private SoundPlayer soundPlayer;
    AnimatorSet animatorSet;

    public ShannonCapturePresenter(FragmentActivity activity, View guide, View detect,
                                   CardDetector detector, Card card) {
        this.activity = activity;
        this.guideView = guide;
        this.detectView = detect;
        this.detector = detector;
        this.card = card;
        // The task id is read once from the shared task info when the presenter is built.
        taskId = GodManager.getInstance().getTaskInfo().taskId;

        // An algorithm type set on the card takes priority; otherwise one is derived from the card
        // name.
        if (card.getAlgoType() != null) {
            algoType = card.getAlgoType();
        } else {
            algoType = CardTypeHelper.getAlgoType(card.getCardName());
        }
        // A description made only of whitespace counts as missing: for "  ", trim gives length 0,
        // so the text falls back to CardTypeHelper.getCardDesc(algoType). A non-blank description
        // is kept untrimmed.
        if (card.getCardImgDesc() != null && card.getCardImgDesc().trim().length() > 0) {
            cardDesc = card.getCardImgDesc();
        } else {
            cardDesc = CardTypeHelper.getCardDesc(algoType);
        }
        prefs = new PrefsHelper(activity, "safety_god_prefs");
        soundPlayer = SoundPlayer.getInstance();

        // The shared task info is flagged as started as soon as any presenter is constructed,
        // before start is called.
        GodManager.getInstance().getTaskInfo().captureStarted = true;
    }

    /**
     * Every view field is null until this runs, so it must come before any step method; start
     * calls it first.
     */
    private void bindViews() {
        guideView.findViewById(R.id.start_capture).setOnClickListener(this);
        guideView.findViewById(R.id.back_layout).setOnClickListener(this);
        previewImage = guideView.findViewById(R.id.guide_image);
        guideTitle = guideView.findViewById(R.id.guide_title);
        guideInfo = guideView.findViewById(R.id.guide_info);
        guideVolumeOff = guideView.findViewById(R.id.volume_off);
        guideVolumeOff.setOnClickListener(this);
        // The stored voice choice, true by default, sets the guide icon here and the detect icon
        // further down.
        voiceOn = (boolean)ShannonCapturePresenter.this.prefs
                .get(VOICE_ON_KEY, true);
        guideVolumeOff.setImageResource(voiceOn ? R.drawable.safety_god_voice_on :
                R.drawable.safety_god_voice_off);

        hollowEffectView = detectView.findViewById(R.id.shannon_detection_hollow_effect_view);
        titleText = detectView.findViewById(R.id.shannon_detection_title);
        detectRect = detectView.findViewById(R.id.shannon_detection_detect_rect);
        guideImage = detectView.findViewById(R.id.shannon_detection_guide);
        focusIcon = detectView.findViewById(R.id.detection_focus_icon);
        realRectArea = detectView.findViewById(R.id.shannon_detect_real_rect_area);
        realRectArea.setOnClickListener(this);
        // The preview area gets both a touch listener and a click listener; the click path calls
        // resumeFocus.
        realRectArea.setOnTouchListener(new RectTouchListener(this));
        recordingNotification = detectView.findViewById(R.id.shannon_recording_notification);
        recordingCounter = detectView.findViewById(R.id.shannon_recording_counter);
        detectView.findViewById(R.id.back_layout).setOnClickListener(this);
        detectView.findViewById(R.id.shannon_capture_request).setOnClickListener(this);
        detectView.findViewById(R.id.shannon_capture_request_icon).setOnClickListener(this);

        cardHintButton = detectView.findViewById(R.id.shannon_capture_icon);
        detectFlashlight = detectView.findViewById(R.id.shannon_torch_off);
        detectVolumeOff = detectView.findViewById(R.id.shannon_volume_off);

        detectVolumeOff.setImageResource(voiceOn
                ? R.drawable.shannon_icon_volume_on : R.drawable.shannon_icon_volume_off);
        // The torch icon reflects the torchOn field as it is when views are bound.
        detectFlashlight.setImageResource(torchOn ? R.drawable.shannon_icon_flashlight_on
                :R.drawable.shannon_icon_flashlinght_off);
        cardHintButton.setVisibility(View.VISIBLE);
        detectVolumeOff.setVisibility(View.VISIBLE);
        detectFlashlight.setVisibility(View.VISIBLE);
        detectVolumeOff.setOnClickListener(this);
        cardHintButton.setOnClickListener(this);
        detectFlashlight.setOnClickListener(this);
    }

    /**
     * 标记这张卡片为最后一张卡
     */
    public void markLastCard() {
        isLastCard = true;
    }

    protected boolean isLastCard() {
        return isLastCard;
    }

    /**
     * The order matters: views are bound before enterGuideStep, because it writes to the guide
     * views straight away.
     */
    public void start(ContinueCallback callback) {
        LogUtils.log("start, cardDesc====" + cardDesc + ", is last? " + isLastCard);
        bindViews();
        this.callback = callback;
        enterGuideStep();
    }

    private void enterGuideStep() {
        // The detector is reset first, so restartGuideStep also begins from a clean detector
        // state.
        resetDetector();
        // This card's page switches and outline URL are copied into the shared task info, so other
        // code that reads it sees the current card's settings.
        GodManager.getInstance().getTaskInfo().guidePageSwitch = card.
                guidePageSwitch;
        GodManager.getInstance().getTaskInfo().confirmUploadPageSwitch = card.
                confirmUploadPageSwitch;
        GodManager.getInstance().getTaskInfo().outlineUrl = card.
                outlineUrl;
        // When the guide is off, no step is set here; showDetectView sets STEP_DETECT instead.
        if (card.guidePageSwitch) {
            showGuide(cardDesc, card.getCardReqContent(activity), card.getPreviewUrl());
            activity.setContentView(guideView);
            currentStep = STEP_GUIDE;
            // 播放声音
            playSound(R.raw.safety_god_sound_step_intro);
        } else {
            startDetection();
        }
    }

    private void showGuide(String cardName, String intro, String url) {
        // The title is the fixed prefix "请拍摄" followed by the card description.
        String title = "请拍摄" + cardName;
        guideTitle.setText(title);
        // The requirement text is parsed as HTML so its markup shows as formatting.
        guideInfo.setText(Html.fromHtml(intro));
        EventReporter.reportEvent("101012");
        GodManager.getInstance().getTaskInfo().currentPage = 1;
        // The preview image loads only for a non-empty URL; otherwise the layout's own image stays
        // in place.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader
                    .with(activity)
                    .load(url)
                    .placeholder(R.drawable.safety_preview_default)
                    .into(previewImage);
        }
    }

    /**
     * Entry point from the start button, or directly from enterGuideStep when the guide is
     * skipped.
     */
    void startDetection() {
        showDetectView();
        // The listener is set before open, so any callback fired during opening reaches this
        // presenter.
        detector.setDetectionListener(this);
        recordingNotification.setVisibility(View.INVISIBLE);
        recordingCounter.setVisibility(View.INVISIBLE);
        ShannonCapturePresenter.this.cardHintButton.setVisibility(View.VISIBLE);
        ShannonCapturePresenter.this.detectFlashlight.setVisibility(View.VISIBLE);
        detectVolumeOff.setVisibility(View.VISIBLE);

        // If the camera fails to open, a toast is shown and the activity is finished. On success,
        // the hollow overlay is aimed at the detect rectangle and focusing begins.
        boolean open = detector.open(this.algoType, this.card.getCardName(), this.card.getPicAutoDect());
        onCameraOpened(open);
        if (open) {
            hollowEffectView.setTargetView(detectRect);
            startDetecting();
        } else {
            ToastHelper.showShort(activity, R.string.safety_god_open_camera_fail);
            activity.finish();
        }
    }

    private void showDetectView() {
        // Both startDetection and onOutlineLoaded call this, and each call puts the flow back in
        // the detect step.
        currentStep = STEP_DETECT;
        recordingNotification.setVisibility(View.INVISIBLE);
        recordingCounter.setVisibility(View.INVISIBLE);
        ViewUtils.setBackground(detectRect,
                R.drawable.safety_detection_scanner_rect_orange);
        // The focus icon is centred again on every display of the detect page.
        focusIcon.setTranslationX(0);
        focusIcon.setTranslationY(0);
        // The outline image is loaded only when the card has an outline URL.
        if (card.outlineUrl != null) {
            ImageLoader
                    .with(activity)
                    .load(card.outlineUrl)
                    .into(guideImage);
        }
        titleText.setText("请拍摄" + cardDesc);
        activity.setContentView(detectView);
        EventReporter.reportEvent("101020");
        GodManager.getInstance().getTaskInfo().currentPage = 2;
    }

    /**
     * Focus starts right away, and the detect run follows 2000 ms later; any earlier pending run
     * is dropped first.
     */
    private void startDetecting() {
        detector.startFocus();
        focusIcon.setVisibility(View.VISIBLE);
        UiThreadHandler.removeCallbacks(detectRunnable);
        UiThreadHandler.postDelayed(detectRunnable, 2000);
    }

    /**
     * The upload sound plays only when the card's confirm-upload page switch is on and voice is
     * on.
     */
    protected void enterUploadStep() {
        currentStep = STEP_UPLOAD;

        int soundRes = R.raw.safety_god_sound_step_upload;
        if (card.confirmUploadPageSwitch) {
            playSound(soundRes);
        }
    }

    /**
     * This only acts in the detect step. It restores the saved icon offsets and restarts the 2000
     * ms delay, so repeated taps keep pushing the detect run back.
     */
    private void resumeFocus() {
        if (currentStep == STEP_DETECT) {
            detector.refocus();
            focusIcon.setVisibility(View.VISIBLE);
            focusIcon.setTranslationX(savedTranslationX);
            focusIcon.setTranslationY(savedTranslationY);
            UiThreadHandler.removeCallbacks(detectRunnable);
            UiThreadHandler.postDelayed(detectRunnable, 2000);
        }
    }

    public String getCardName() {
        return card.getCardName();
    }

    protected void showRedRect() {
        ViewUtils.setBackground(detectRect,
                R.drawable.safety_detection_scanner_rect_red);
    }

    /**
     * This never moves the flow back from recognize or upload. For example, from STEP_GUIDE (0) it
     * becomes STEP_DETECT (1), while STEP_UPLOAD (3) stays as it is. It then restarts detection
     * with the card's settings and refocuses.
     */
    public void onCameraReady() {
        if (currentStep != STEP_RECOGNIZE && currentStep != STEP_UPLOAD) {
            currentStep = STEP_DETECT;
        }
        ViewUtils.setBackground(detectRect,
                R.drawable.safety_detection_scanner_rect_orange);
        detector.restart(this.algoType, this.card.getCardName(), this.card.getPicAutoDect());
        resumeFocus();
    }

    public void restartGuideStep() {
        enterGuideStep();
    }

    public void logQuit() {
        LogUtils.log("quitTask===");
    }

    /**
     * The animator is cancelled and set to null, so a later recording animation starts from
     * scratch.
     */
    void hideRecording() {
        recordingNotification.setVisibility(View.INVISIBLE);
        recordingCounter.setVisibility(View.INVISIBLE);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Each detection result with the torch on turns the torch off and saves false. Only the first
     * result after the torch was switched on does anything, because later results see torchOn as
     * false.
     */
    @Override
    public void onDetectResult(CardDetector.DetectArea detectArea, CardDetector.DetectArea cardArea, CardDetector.DetectArea targetArea, CardDetector.DetectStep algorithmStep, ImageDetector.DetectionResult result, boolean needHint, int imageWidth, int imageHeight) {
        if (this.torchOn) {
            this.detector.closeTorch();
            this.torchOn = !this.torchOn;
            ShannonCapturePresenter.this.prefs.put(ShannonCapturePresenter.TORCH_ON_KEY, this.torchOn).apply();
            LogUtils.log("SafetyGod", "3");
        }
        LogUtils.log("SafetyGod", "4");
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

    @Override
    public void onRecognizeStart(CardDetector.DetectStep step) {
        // Entering the recognize step blocks the back button in onClick; RecognizeRunnable is
        // posted on detectView 800 ms later.
        currentStep = STEP_RECOGNIZE;
        onRecognizing();
        playSound(R.raw.safety_god_sound_step_recognize);
        detectView.postDelayed(new RecognizeRunnable(this), 800);
    }

    /**
     * runOnUiThread lets detector callbacks from other threads start a capture safely on the UI
     * thread.
     */
    protected void startCaptureOnUi() {
        activity.runOnUiThread(new StartCaptureRunnable(this));
    }

    protected void resetDetector() {
        detector.reset();
    }

    void stopDetector() {
        detector.stopDetect();
    }

    private int getPreviewMode() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id; ids that don't match any branch are ignored.
        int vid = view.getId();
        if (vid == R.id.start_capture) {
            EventReporter.reportEvent("101013");
            // 开始页面开始
            startDetection();
        } else if (vid == R.id.back_layout) {
            // Back presses are ignored while recognition is running.
            if (currentStep == STEP_RECOGNIZE) {
                return;
            }
            activity.onBackPressed();
        } else if (vid == R.id.shannon_capture_request
                || vid == R.id.shannon_capture_request_icon) {
            EventReporter.reportEvent("101022");
            // The request fragment goes into the detection container and onto the back stack, so
            // back returns to detection. commitAllowingStateLoss lets it commit even after the
            // activity's state has been saved.
            saveTranslation();
            ShannonCaptureRequestFragment guideFragment = ShannonCaptureRequestFragment.newInstance(card.getPreviewUrl(), cardDesc, card.getCardReqContent(activity),
                    getPreviewMode());
            FragmentTransaction transaction = ShannonCapturePresenter.this.activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.detection_fragment_container, guideFragment);
            transaction.addToBackStack((String) null);
            transaction.commitAllowingStateLoss();
        } else if (vid == R.id.shannon_detect_real_rect_area) {
            resumeFocus();
        } else if (vid == R.id.volume_off) {
            // The guide volume button and the detect volume button behave the same way: flip
            // voiceOn, update both icons, save the choice, stop any playing sound when muted, and
            // report the new state.
            this.voiceOn = !this.voiceOn;
            guideVolumeOff.setImageResource(this.voiceOn ? R.drawable.safety_god_voice_on :
                    R.drawable.safety_god_voice_off);
            this.detectVolumeOff.setImageResource(this.voiceOn ? R.drawable.shannon_icon_volume_on
                    : R.drawable.shannon_icon_volume_off);
            ShannonCapturePresenter.this.prefs.put(ShannonCapturePresenter.VOICE_ON_KEY, this.voiceOn).apply();
            if (!this.voiceOn) {
                this.soundPlayer.stop();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("eventid", "101024");
            map.put("state", this.voiceOn);
            LogReporter.report(map);
        } else if (vid == R.id.shannon_torch_off) {
            // The torch button flips torchOn, saves it, switches the hardware torch to match, and
            // reports the new state.
            this.torchOn = !this.torchOn;
            this.detectFlashlight.setImageResource(this.torchOn ? R.drawable.shannon_icon_flashlight_on :
                    R.drawable.shannon_icon_flashlinght_off);
            ShannonCapturePresenter.this.prefs.put(ShannonCapturePresenter.TORCH_ON_KEY, this.torchOn).apply();
            if (this.torchOn) {
                this.detector.openTorch();
            } else {
                this.detector.closeTorch();
            }
            Map<String, Object> map = new HashMap<>();
            String eventId = "101023";
            map.put("eventid", eventId);
            map.put("state", this.torchOn);
            LogReporter.report(map);
        }  else if (vid==R.id.shannon_capture_icon) {
            // The capture button asks the detector for a picture directly, whatever the detection
            // state.
            this.detector.takePicture();
            EventReporter.reportEvent("101021");
        } else if (vid==R.id.shannon_volume_off) {
            this.voiceOn = !this.voiceOn;
            guideVolumeOff.setImageResource(this.voiceOn ? R.drawable.safety_god_voice_on :
                    R.drawable.safety_god_voice_off);
            this.detectVolumeOff.setImageResource(this.voiceOn ? R.drawable.shannon_icon_volume_on
                    : R.drawable.shannon_icon_volume_off);
            ShannonCapturePresenter.this.prefs.put(ShannonCapturePresenter.VOICE_ON_KEY, this.voiceOn).apply();
            if (!this.voiceOn) {
                this.soundPlayer.stop();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("eventid", "101024");
            map.put("state", this.voiceOn);
            LogReporter.report(map);
        }
    }

    /**
     * Every sound in the flow goes through this check, so muting silences all step sounds.
     */
    private void playSound(int resId) {
        LogUtils.log("playSound, voiceOn===" + voiceOn + ", res=" + resId);
        if (voiceOn) {
            soundPlayer.play(resId);
        }
    }

    public void onPageStop() {
    }

    /**
     * onPreviewStart and onDetectorPause pass straight to the detector, whatever the current step.
     */
    public void onPreviewStart() {
        detector.resumePreview();
    }

    public void onDetectorPause() {
        detector.pausePreview();
    }

    public void onRecordingStop() {
        onRecordingTick();
    }

    private void onCameraOpened(boolean open) {

    }

    private void onRecordingTick() {

    }

    private void onRecognizing() {

    }

    private void saveTranslation() {

    }

    /**
     * Only the detect step is paused: the preview stops and the detector is reset, so other steps
     * are left alone.
     */
    public void onDetectionPause() {
        if (currentStep == STEP_DETECT) {
            this.detector.pausePreview();
            this.resetDetector();
        }
    }

    /**
     * On resume, paused detection is restarted, and the torch is turned back on if torchOn was
     * still true.
     */
    public void onDetectionResume() {
        if (currentStep == STEP_DETECT) {
            this.detector.resumePreview();
            if (this.detector.isDetectPaused()) {
                this.detector.resumeDetect();
            }
            if (this.torchOn) {
                this.detector.openTorch();
            }
        }
    }

    /**
     * Detection is stopped before the detector is released; the sound player is released as well.
     */
    public void onDetectionStop() {
        this.stopDetector();
        this.detector.release();
        this.soundPlayer.release();
    }

    /**
     * Redisplays the detect page and aims the hollow overlay at the rectangle again.
     */
    public void onOutlineLoaded(Uri uri) {
        this.showDetectView();
        this.hollowEffectView.setTargetView(this.detectRect);
    }

    public void logEvent(Map<String, Object> map) {
    }

    /**
     * start stores this callback in the package-private callback field.
     */
    public interface ContinueCallback {
        void onContinue();
    }
}
