/*
 * Screen for reading an ID card over NFC. The presenter drives it through resetState, showError,
 * showFindNfcGuide and showReadingState. Each of these sets currentState and rearranges the tip
 * button, texts, waiting gif, card image, phone image and reaction region. showFindNfcGuide also
 * slides the card image by changing its margins along keyframes, run on the UI thread by a
 * MarginAnimationTask. Clicks on back and on the tip button are forwarded to the presenter. init
 * must run first, because it binds every view and the presenter. Most BaseDetectView hooks for
 * camera-style screens do nothing here or return fixed values.
 */
package com.didichuxing.security.ocr.eid;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.DisplayUtils;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.ocr.R;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * EID检测view
 */
public class EidDetectView extends BaseDetectView implements View.OnClickListener {

    /**
     * The state values are -1 to 2, and getState returns one of them. STATE_NONE is -1 so it
     * differs from every shown state.
     */
    public final int STATE_NONE = -1;
    public final int STATE_ERROR = 0;
    public final int STATE_FIND_NFC = 1;
    public final int STATE_READING = 2;

    /**
     * Changed only by resetState and the three show methods. It is package-visible so the
     * presenter side can read it directly as well as through getState.
     */
    int currentState = STATE_NONE;
    private TextView titleText;
    private TextView contentText;
    private TextView subContentText;
    // 底部提示
    private Button operatorTip;
    // 等待引导图
    private ImageView waitGifImage;
    // 证件照
    ImageView idCardImage;
    // 手机图片
    private ImageView phoneImage;
    // 感应区
    View reactionRegion;

    /**
     * The same object passed to init as the DetectPresenter, cast to EidDetectPresenter. It is
     * null until init runs, so clicks before that would fail.
     */
    private EidDetectPresenter presenter;

    public EidDetectView() {
    }

    @Override
    public void init(FragmentActivity activity, DetectPresenter callback) {
        // The base init must run before findView, since it supplies activity and the inflated
        // layout that every lookup below depends on.
        super.init(activity, callback);
        presenter = (EidDetectPresenter) callback;
        titleText = (TextView) findView(R.id.tv_title);
        contentText = (TextView) findView(R.id.tv_content);
        subContentText = (TextView) findView(R.id.tv_sub_content);
        operatorTip = (Button) findView(R.id.tv_operator_tip);
        // Starts with the same text and listener that showError restores later, so the button
        // behaves alike in the initial and error states.
        operatorTip.setText(R.string.safety_onesdk_eid_can_not_found_nfc);
        operatorTip.setOnClickListener(this);
        operatorTip.setVisibility(View.VISIBLE);
        findView(R.id.iv_back).setOnClickListener(this);

        waitGifImage = (ImageView) findView(R.id.iv_wait_gif);
        waitGifImage.setVisibility(View.VISIBLE);

        idCardImage = ((ImageView) findView(R.id.iv_idcard));
        idCardImage.setVisibility(View.GONE);
        // The cast assumes a FrameLayout parent. Any failure here is swallowed, and the card image
        // just keeps its layout-defined margin.
        try {
            final FrameLayout.LayoutParams idCardLayoutParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            // The card starts at the phone-aligned margin, the same place the guide animation's
            // first keyframe uses.
            idCardLayoutParams.rightMargin = getPhoneMarginRight();
            idCardImage.setLayoutParams(idCardLayoutParams);
        } catch (Throwable e) {
        }

        phoneImage = (ImageView) findView(R.id.iv_phone);
        phoneImage.setVisibility(View.GONE);

        reactionRegion = findView(R.id.reaction_region);
        reactionRegion.setVisibility(View.GONE);
    }

    /**
     * One animation step: a time in ms from the start, plus the card image's target rightMargin
     * and topMargin in pixels.
     */
    static class AnimationKeyframe {

        long timeMs;

        int rightMargin;

        int topMargin;

        public AnimationKeyframe(final long timeMs, final int rightMargin, final int topMargin) {
            this.timeMs = timeMs;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
        }
    }

    public void resetState() {
        // Only the state is reset; views keep whatever the last show method set.
        currentState = STATE_NONE;
    }

    public void showError(String content, String webGifUrl) {
        // Empty or null content falls back to the default placement text. The tip button is
        // re-enabled here, after showFindNfcGuide disabled it.
        currentState = STATE_ERROR;

        operatorTip.setText(R.string.safety_onesdk_eid_can_not_found_nfc);
        operatorTip.setEnabled(true);
        operatorTip.setVisibility(View.VISIBLE);

        subContentText.setVisibility(View.GONE);
        contentText.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back) : content);

        waitGifImage.setVisibility(View.VISIBLE);

        // 证件照隐藏
        idCardImage.setVisibility(View.GONE);

        // 手机图片隐藏
        phoneImage.setVisibility(View.GONE);

        // 感应区隐藏
        reactionRegion.setVisibility(View.GONE);

        // 加载web引导动画
        if(!TextUtils.isEmpty(webGifUrl)) {
            // An empty webGifUrl leaves whatever the waiting image already shows.
            loadWaitGif(webGifUrl);
        }
    }

    /**
     * 引导用户找到NFC感应位置
     */
    public void showFindNfcGuide(String content) {
        // The tip button is disabled for the whole guide, so it cannot call onGuideReady until
        // showError re-enables it.
        currentState = STATE_FIND_NFC;

        operatorTip.setText(R.string.safety_onesdk_eid_find_nfc_follow_guide);
        operatorTip.setEnabled(false);
        operatorTip.setVisibility(View.VISIBLE);

        subContentText.setVisibility(View.GONE);
        contentText.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back) : content);

        waitGifImage.setVisibility(View.GONE);

        // 证件照起始位置
        FrameLayout.LayoutParams idcardLayoutParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
        // The card is reset to the top, at the phone-aligned margin, before animating, so every
        // run starts from the same spot.
        idcardLayoutParams.topMargin = 0;
        idcardLayoutParams.rightMargin = getPhoneMarginRight();
        idCardImage.setLayoutParams(idcardLayoutParams);
        idCardImage.setVisibility(View.VISIBLE);

        // 手机位置
        FrameLayout.LayoutParams phoneLayoutParams = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
        // The phone sits 24dp lower here, while showReadingState puts it back at 0.
        phoneLayoutParams.topMargin = DisplayUtils.dp2px(24);
        phoneImage.setLayoutParams(phoneLayoutParams);
        phoneImage.setVisibility(View.VISIBLE);

        // 隐藏感应区
        reactionRegion.setVisibility(View.GONE);

        // Runs after the layout params above are set, so the animation's first frame matches the
        // card's current position.
        playAnimation();
    }


    public int getState() {
        return currentState;
    }

    private void loadWaitGif(String url) {
        ImageLoader.with(activity).load(url).into(waitGifImage);
    }

    /**
     * 找到nfc，播放的动画
     */
    private void playAnimation() {
        // Moves of 700 ms alternate with holds of 300 ms, for 3000 ms in total.
        long[] mKeyframeTimes = {0, 700, 1000, 1700, 2000, 2700, 3000};

        // The card goes from the phone margin to the centred margin, then down 28dp and again to
        // 56dp.
        int phoneMarginRight = getPhoneMarginRight();
        int idcardMarginRight = getIdCardMarginRight();

        List<AnimationKeyframe> keyframeList = new LinkedList<AnimationKeyframe>();
        // 0: 显示区域 marginRight=phonemarginright
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[0], phoneMarginRight, 0));
        // 700: 向左移动 marginRight=idcardmarginright
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[1], idcardMarginRight, 0));
        // 1000: 停留, marginRight=idcardmarginright
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[2], idcardMarginRight, 0));
        // 1700: 向下移动靠近nfc区域 marginRight = idcardmarginright, marginTop=28
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[3], idcardMarginRight, DisplayUtils.dp2px(28)));
        // 2000: 停留, marginRight = idcardmarginright, marginTop=28
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[4], idcardMarginRight, DisplayUtils.dp2px(28)));
        // 2700: 向下移动靠近nfc区域 marginRight = idcardmarginright, marginTop=56
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[5], idcardMarginRight, DisplayUtils.dp2px(56)));
        // 3000: 停留, marginRight = idcardmarginright, marginTop=56
        keyframeList.add(new AnimationKeyframe(mKeyframeTimes[6], idcardMarginRight, DisplayUtils.dp2px(56)));

        // Passes 1 as the repeat count to MarginAnimationTask.
        postAnimation(keyframeList, 1);
    }

    /**
     * 获取元素idcard与居中手机右边缘对齐时的marginRight
     */
    private int getPhoneMarginRight() {
        // Works in pixels: getDimension converts dp to px. Example: a 1080 px screen and a 400 px
        // phone give (1080-400)/2+400 = 740, which puts the card's right edge at x=340, where a
        // centred phone begins.
        float screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        float phoneWidth = activity.getResources().getDimension(R.dimen.eid_phone_width);
        return (int) ((screenWidth - phoneWidth) / 2 + phoneWidth);
    }

    /**
     * 获取元素idcard marginRight的位置
     */
    final int getIdCardMarginRight() {
        // Centres the card. Example: a 1080 px screen and a 600 px card give (1080-600)/2 = 240 px
        // on each side.
        float screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        float idCardWidth = activity.getResources().getDimension(R.dimen.eid_idcard_width);
        return (int) ((screenWidth - idCardWidth) / 2);
    }


    private void postAnimation(List<AnimationKeyframe> frames, int repeat) {
        // Each call posts a new task that holds this view. Earlier tasks are not cancelled here.
        MarginAnimationTask task = new MarginAnimationTask(this, frames, repeat);
        UiThreadHandler.post(task);
    }


    /**
     * 读取中
     */
    public void showReadingState() {
        // The card jumps straight to the centred margin, the final horizontal position of the
        // guide animation but at top 0. The tip button is hidden, so onGuideReady cannot be
        // clicked while reading.
        currentState = STATE_READING;

        operatorTip.setVisibility(View.GONE);
        subContentText.setText(R.string.safety_onesdk_eid_not_move_idcard);
        subContentText.setVisibility(View.VISIBLE);
        contentText.setText(R.string.safety_onesdk_eid_reading);

        waitGifImage.setVisibility(View.GONE);

        // 证件照位置
        FrameLayout.LayoutParams idcardLayoutParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
        idcardLayoutParams.topMargin = 0;
        idcardLayoutParams.rightMargin = getIdCardMarginRight();
        idCardImage.setLayoutParams(idcardLayoutParams);
        idCardImage.setVisibility(View.VISIBLE);

        // 手机位置
        FrameLayout.LayoutParams phoneLayoutParams = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
        phoneLayoutParams.topMargin =  0;
        phoneImage.setLayoutParams(phoneLayoutParams);
        phoneImage.setVisibility(View.VISIBLE);

        // 隐藏感应区
        reactionRegion.setVisibility(View.GONE);
    }



    @Override
    public int getLayoutId() {
        return R.layout.onesdk_eid_activity_layout;
    }

    @Override
    public void setTitle(final String title) {
        // Null or empty titles fall back to the default page title string.
        titleText.setText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.safety_onesdk_eid_default_page_title) : title);
    }

    @Override
    public int getContainerLayoutId() {
        return R.id.detect_layout_container;
    }

    /**
     * The hooks from here on have no effect on this screen. They do nothing, return null or 0, or
     * return a fixed boolean (true only for isTakePhotoVisible).
     */
    @Override
    public void setTakePhotoTip(String des) {

    }

    @Override
    public void setTakePhotoVisible(boolean visible) {

    }

    @Override
    public boolean isTakePhotoVisible() {
        return true;
    }

    @Override
    public View getPreviewView() {
        return null;
    }

    @Override
    public void setBottomTip(String des) {

    }

    @Override
    public void setBottomTipVisible(boolean visible) {

    }

    @Override
    public void setCenterTip(String des) {

    }

    @Override
    public void setCenterTipVisible(boolean visible) {

    }

    @Override
    public boolean isCenterTipVisible() {
        return false;
    }

    @Override
    public void setSubTitle(String des) {

    }

    @Override
    public void setSubTitleVisible(boolean visible) {

    }

    @Override
    public void setErrorTip(String des) {

    }

    @Override
    public void setErrorTipVisible(boolean visible) {

    }

    @Override
    public GLSurfaceView getGLSurfaceView() {
        return null;
    }

    @Override
    public void setTopTip(String content) {

    }

    @Override
    public void setTopTipVisible(boolean visible) {

    }

    @Override
    public boolean isTopTipVisible() {
        return false;
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public int getMaskLeft() {
        return 0;
    }

    @Override
    public int getMaskTop() {
        return 0;
    }

    @Override
    public int getPreviewHeight() {
        return 0;
    }

    @Override
    public void setProgressVisible(boolean visible) {

    }

    @Override
    public void showCapturedImage(Bitmap bitmap) {

    }

    @Override
    public void loadGuideImage(String url) {

    }

    @Override
    public void onClick(View view) {
        try {
            // Tracing runs before dispatch, so back and tip clicks are both traced even if the
            // presenter call throws.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectTracer.aspectOf().beforeClick(point);
            int id = view.getId();
            // Only back and the tip button get listeners in init. Any other id is traced and then
            // ignored.
            if (R.id.iv_back == id) {
                // Back goes to the base presenter's onBackClick; the tip button to the EID presenter's own.
                presenter.onBackClick();
            } else if (R.id.tv_operator_tip == id) {
                // Reached only while the tip button is enabled, meaning the initial or error
                // state.
                presenter.onGuideReady();
            }
        } catch (Throwable throwable) {
            // Throwables from tracing or the presenter leave onClick unchanged, without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public String getDisplayText() {
        return null;
    }

    @Override
    public void setCardRect(int[] rect) {

    }

    @Override
    public void setCountdownText(String des) {

    }

    @Override
    public void setDetectRect(int[] rect) {

    }

    @Override
    public void showPreviewImage(Bitmap bitmap) {

    }

    @Override
    public void setMaskVisible(boolean visible) {

    }

    @Override
    public int getPreviewWidth() {
        return 0;
    }

    @Override
    public void setFlashVisible(boolean visible) {

    }

    @Override
    public void refreshViews() {

    }

    @Override
    public void applyViewColor(final GuideResponseResult.ViewColor viewColor) {

    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EidDetectView.java", EidDetectView.class);
        // Built once in the static block; every click on this view reuses it.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidDetectView", "android.view.View", "v", "", "void"), 442);
    }

}
