/*
 * Drives a vertical document-capture screen that shows the camera surface, its controls, an
 * outline overlay, a tip line and a scan-line animation, and switches between capture mode and an
 * upload review of the shot. init must run before anything else, because it looks up every view
 * the other methods touch and registers this class as the click listener. Taps go through onClick,
 * which reports each click to AspectTracer and then hands the action to the inherited presenter.
 * The uploadVisible flag is shared state: setUploadVisible writes it, and isDetecting reports its
 * opposite. The volume and torch icons share one ConstraintLayout Placeholder slot, so their
 * visibility setters adjust it together.
 */
package com.didichuxing.security.ocr.shannon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didi.safety.onesdk.util.ViewStyleUtils;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own OnClickListener, so every control registered in init is routed through the
 * single id switch in onClick.
 */
public class ShannonVerticalDetectView extends BaseDetectView implements View.OnClickListener {
    private GLSurfaceView detectionSurfaceView;
    private ImageView flashlightIcon;
    private ImageView captureIcon;
    private ImageView volumeIcon;
    private Placeholder volumePlaceholder;
    ImageView focusIcon;
    private TextView titleView;
    private ImageView outlineView;
    private TextView tipView;
    private TextView confirmButton;
    private TextView recaptureButton;
    private ImageView uploadImage;
    private View captureFunctionArea;
    private View uploadFunctionArea;

    /**
     * Written only by setUploadVisible, so it always matches the last mode requested rather than
     * what is actually on screen.
     */
    private boolean uploadVisible;

    private View bigUploadContainer;//放大 显示拍摄的图片的 背景
    private ImageView bigUploadImage;//放大 显示拍摄的图片

    private View detectArea;
    private ImageView scanLineView;
    private HollowEffectView hollowEffectView;
    /**
     * Non-null from startScanAnimation until stopScanAnimation. It also serves as the guard that
     * keeps a second start call from launching another set.
     */
    private AnimatorSet scanAnimatorSet;
    private String tipText;
    /**
     * Together with bizToken and requestId, stored only so it can be passed to
     * ShannonCaptureRequestFragment when the shoot-requirement icon is tapped.
     */
    private String captureKey;

    private ImageView quitButton;

    private GuideResponseResult.ViewColor viewColor;

    private String titleText;

    private String bizToken;
    private View inflatedView;
    float zoomLevelY;
    float zoomLevel;
    private View fragmentContainer;
    private Bitmap capturedBitmap;
    private String requestId;
    private String guideUrl;
    private ImageView shootRequireIcon;

    private View uploadImageContainer;

    private String pendingText;

    private int captureState ;


    @Override
    public int getLayoutId() {
        return R.layout.onesdk_shannon_detection_detect;
    }

    @Override
    public void init(final FragmentActivity activity, DetectPresenter base) {
        // Runs the base setup before any lookup below, and every lookup goes through the inherited
        // findView.
        super.init(activity, base);

        detectionSurfaceView = findView(R.id.shannon_detection_real_rect);
        flashlightIcon = findView(R.id.shannon_detect_flashlight_icon);
        // Each control that gets this as its listener needs a matching id branch in onClick. A
        // click whose id has no branch is reported to the tracer and otherwise ignored.
        flashlightIcon.setOnClickListener(this);
        captureIcon = findView(R.id.shannon_detect_capture);
        captureIcon.setOnClickListener(this);
        volumeIcon = findView(R.id.shannon_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = findView(R.id.volume_placeholder);
        shootRequireIcon = findView(R.id.shannon_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = findView(R.id.detection_focus_icon);
        titleView = findView(R.id.shannon_detect_page_title);
        outlineView = findView(R.id.shannon_detect_outline);
        inflatedView = activity.getLayoutInflater().inflate(R.layout.onesdk_shannon_detection_detect, null);
        tipView = findView(R.id.shannon_detect_tip);
        confirmButton = findView(R.id.shannon_upload_confirm);
        recaptureButton = findView(R.id.shannon_upload_recapture_btn);
        bigUploadImage = findView(R.id.shannon_big_upload_img);
        scanLineView = findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = findView(R.id.vertical_detection_hollow_effect_view);

        detectArea = findView(R.id.shannon_detection_detect_area);
        detectArea.setOnClickListener(this);
        uploadImage = findView(R.id.shannon_upload_img);

        captureFunctionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);

        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        // The close button is looked up inside the enlarged-image container, so its id only needs
        // to resolve within that subtree.
        bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img).setOnClickListener(this);
        confirmButton = findView(R.id.shannon_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = findView(R.id.shannon_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container); //填充引导页的容器

        quitButton = findView(R.id.shannon_detection_quit);
        quitButton.setOnClickListener(this);
        View zoomInButton = findView(R.id.shannon_btn_zoom_in);//缩放按钮
        zoomInButton.setOnClickListener(this);

        // Links the hollow overlay to detectArea, the same view whose position and size the
        // getDetectArea methods report.
        hollowEffectView.setTargetView(detectArea);

        uploadImageContainer = findView(R.id.upload_img_container);
        // detectArea also has a click listener. Android calls that click listener only when this
        // touch listener does not consume the event. Passing this lets the listener reach
        // package-private fields such as focusIcon, zoomLevel and zoomLevelY.
        detectArea.setOnTouchListener(new FocusTouchListener(this));
    }

    @Override
    public GLSurfaceView getGLSurfaceView() {
        return detectionSurfaceView;
    }

    @Override
    public View getDetectArea() {
        return detectArea;
    }

    /**
     * viewColor must be applied before setVolumeSelected or setTorchSelected pick the selected
     * background, since both read themeColor from it.
     */
    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        confirmButton.setBackground(ViewStyleUtils.createGradientBackground(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(ViewStyleUtils.createStrokeDrawable(viewColor.themeColor));
        recaptureButton.setTextColor(ViewStyleUtils.parseColor(viewColor.themeColor));
    }

    @Override
    public void setTitle(String text) {
        titleText = text;
        titleView.setText(text);
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        // With the torch visible, the placeholder is emptied so the volume icon stays at its own
        // constrained position. Otherwise the volume icon is moved into the placeholder slot.
        // Example: torch GONE and visible=true sets the content id to the volume icon's id.
        if (visible) {
            if (flashlightIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            // Releases the slot before hiding the icon, so the placeholder never holds a GONE
            // view.
            volumePlaceholder.setContentId(View.NO_ID);
            volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVolumeSelected(boolean selected) {
        // The field is null only before init has run.
        if (volumeIcon == null) {
            return;
        }

        if (selected) {
            // Selected means a themed background plus the on drawable; unselected means a plain
            // white background plus the off drawable.
            volumeIcon.setBackground(ViewStyleUtils.createBackground(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
        } else {
            volumeIcon.setBackground(ViewStyleUtils.createNormalBackground(Color.WHITE));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    /**
     * (The torch's visibility.) Kept in step with setVolumeVisible: showing the torch always empties the placeholder, and
     * hiding it hands the slot back to the volume icon only if that icon is visible.
     */
    @Override
    public void setFlashVisible(boolean visible) {
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchSelected(boolean selected) {
        // Mirrors setVolumeSelected for the torch, with the same pre-init null check and the same
        // themed-versus-white background rule.
        if (flashlightIcon == null) {
            return;
        }

        if (selected) {
            flashlightIcon.setBackground(ViewStyleUtils.createBackground(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ViewStyleUtils.createNormalBackground(Color.WHITE));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
        }
    }


    @Override
    public void setHint(String text) {

    }

    @Override
    public void setDescription(String text) {

    }

    @Override
    public String getExtraText() {
        return null;
    }

    @Override
    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    @Override
    public void loadOutline(String outlineUrl) {
        // A null or empty URL leaves the outline view unchanged; nothing is cleared.
        if (!TextUtils.isEmpty(outlineUrl)) {
            ImageLoader.with(activity).load(outlineUrl).into(outlineView);
        }
    }

    @Override
    public void setOutlineVisible(boolean visible) {
        outlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFocusIconVisible(boolean b) {
        if (focusIcon == null) {
            return;
        }
        focusIcon.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCaptureEnabled(boolean b) {

    }

    @Override
    public boolean isDetecting() {
        // True in every state except upload review, including while the guide is showing.
        return !isUploadVisible();
    }

    @Override
    public boolean isGuideShowing() {
        // Counts the guide as showing whenever its container is VISIBLE, whether or not a fragment
        // has been added to it.
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setGuideUrl(String url) {
        guideUrl = url;
    }

    @Override
    public void setRequestId(String id) {
        requestId = id;
    }

    @Override
    public void setCaptureKey(String key) {
        captureKey = key;
    }

    @Override
    public void setCaptureIconsHidden(boolean b) {

    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setUploadVisible(boolean visible) {
        // The flag is stored first, so isUploadVisible and isDetecting already report the new
        // mode. Capture and upload function areas swap visibility. When hidden, the image
        // container becomes INVISIBLE and keeps its layout space, while the image itself becomes
        // GONE.
        uploadVisible = visible;
        if (visible) {
            uploadImageContainer.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.VISIBLE);
            captureFunctionArea.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
        } else {
            uploadImageContainer.setVisibility(View.INVISIBLE);
            uploadImage.setVisibility(View.GONE);
            captureFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isUploadVisible() {
        return uploadVisible;
    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (bigUploadImage != null) {
            bigUploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBigUploadVisible(boolean visible) {
        // Only container visibility changes here; the bitmap comes from setBigUploadImage.
        if (bigUploadContainer != null) {
            bigUploadContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void startScanAnimation(int animDuration) {
        scanLineView.setVisibility(View.VISIBLE);

        // The line starts one detect-area height above its laid-out position and slides down to
        // it. Example: a 600 px tall area animates translationY from -600 to 0. Before layout the
        // measured height is 0, so the line does not move.
        int startY = -detectArea.getMeasuredHeight();
        int endY = 0;

        ObjectAnimator animator = ObjectAnimator.ofFloat(scanLineView, "translationY", startY, endY).setDuration(animDuration);
        // If a set already exists, the animator just built is dropped and the running scan keeps
        // its original duration. A new duration takes effect only after stopScanAnimation. The set
        // runs one pass with no repeat.
        if (scanAnimatorSet == null) {
            scanAnimatorSet = new AnimatorSet();
            scanAnimatorSet.setInterpolator(new LinearInterpolator());
            scanAnimatorSet.play(animator);
            scanAnimatorSet.start();
        }
    }

    @Override
    public void stopScanAnimation() {
        // Does nothing if no scan was started. Clearing the field lets the next startScanAnimation
        // build a fresh set.
        if (scanAnimatorSet != null) {
            scanLineView.setVisibility(View.INVISIBLE);
            scanAnimatorSet.cancel();
            scanAnimatorSet = null;
        }
    }

    @Override
    public void setTip(String text) {
        // tipText keeps the latest value even when tipView is absent. Null or empty text hides the
        // tip instead of leaving a blank line.
        tipText = text;
        if (tipView != null) {
            tipView.setText(text);
            tipView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void getSurfaceLocation(int[] location) {
        // location needs at least two elements; Android fills in the x and y in window
        // coordinates.
        detectionSurfaceView.getLocationInWindow(location);
    }

    @Override
    public int getSurfaceWidth() {
        // Measured sizes are 0 until the first layout pass, and the same holds for the detect-area
        // getters below.
        return detectionSurfaceView.getMeasuredWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return detectionSurfaceView.getMeasuredHeight();
    }

    @Override
    public void getDetectAreaLocation(int[] location) {
        detectArea.getLocationInWindow(location);
    }

    @Override
    public int getDetectAreaWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getDetectAreaHeight() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public int getContainerLayoutId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public void onClick(View v) {
        // The join point is built and passed to AspectTracer.beforeClick before any branch, so
        // every click is traced, including ids that no branch handles.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        AspectTracer.aspectOf().beforeClick(joinPoint);
        if (v.getId() == R.id.shannon_detect_flashlight_icon) {
            presenter.toggleTorch();

        } else if (v.getId() == R.id.shannon_detect_capture) {
            // Zero and positive captureState values both trigger a capture; a negative value makes
            // the tap do nothing.
            if (captureState == 0) {
                presenter.capture();
            } else if (captureState > 0) {
                presenter.capture();
            }
        } else if (v.getId() == R.id.shannon_detect_shoot_require) {
            // Opens the capture-requirement page in the guide container with the stored token,
            // request id and capture key. Each is null if its setter never ran.
            ShannonCaptureRequestFragment fragment = ShannonCaptureRequestFragment.newInstance(bizToken, requestId, captureKey, 0);
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.shannon_detection_fragment_container, fragment);
            // The back stack entry lets Back remove the page. commitAllowingStateLoss lets the
            // commit run after the activity state is saved, but the transaction is lost if that
            // state is later restored.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();

        }
        // 点击静音
        else if (v.getId() == R.id.shannon_detect_volume_icon) {
            presenter.toggleVolume();
        } else if (v.getId() == R.id.shannon_upload_confirm) {
            presenter.confirmUpload();
        } else if (v.getId() == R.id.shannon_upload_recapture_btn) {
            presenter.recapture();
        } else if (v.getId() == R.id.shannon_detection_quit) {
            presenter.quit();
        } else if (v.getId() == R.id.shannon_detection_detect_area) {
            presenter.onDetectAreaClick();
        } else if (v.getId() == R.id.shannon_btn_zoom_in) {
            presenter.zoomIn();
        } else if (v.getId() == R.id.shannon_close_big_upload_img) {
            presenter.closeBigUploadImage();
        }

    }

    /**
     * Set once by the static initializer below. onClick reads it on every call.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        // Describes onClick as a method-execution join point of this class that takes one View
        // named v and returns void. The modifier string "1" corresponds to
        // java.lang.reflect.Modifier.PUBLIC.
        Factory factory = new Factory("ShannonVerticalDetectView.java", ShannonVerticalDetectView.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.shannon.ShannonVerticalDetectView", "android.view.View", "v", "", "void"), 168);
    }

}
