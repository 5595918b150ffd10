/*
 * Guide screen that asks the user to read an identity card. init calls super.init and then looks
 * up the views. It sends clicks on the back icon and the read button to this object's onClick,
 * shows the button and card image, and centers the card horizontally using the screen width. The
 * setters fill the title, content, button color and card image, and empty text falls back to
 * string resources. The protocol setters do nothing, and isProtocolChecked always returns false.
 * Each click is traced through AspectTracer and then becomes onStartCapture or onClose on the
 * guide listener. init must run before the setters, because they use the views it looks up.
 */
package com.didichuxing.security.ocr.eid;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.aspect.AspectTracer;
import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuideCallback;
import com.didi.safety.onesdk.business.guide.GuideView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EidGuideView extends BaseGuideView implements GuideView, View.OnClickListener {

    /**
     * Describes onClick. It is built once in the static initializer and wrapped into a join point
     * with the current target and view on every click.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;
    private TextView titleView;
    private TextView contentView;
    private Button readButton;
    private ImageView cardImage;
    private float cardWidth;
    private float screenWidth;
    /**
     * Right margin, in pixels, that centers the card: half the width left over after the card. For
     * example, a 1080 screen and a 600 card give (1080 - 600) / 2 = 240.
     */
    private float cardMarginRight;
    private View permissionLayout;

    @Override
    public void init(Activity activity, GuideCallback callback) {
        super.init(activity, callback);

        permissionLayout = findView(R.id.ly_permission);
        titleView = (TextView) findView(R.id.tv_title);
        contentView = (TextView) findView(R.id.tv_content);
        findView(R.id.iv_back).setOnClickListener(this);
        readButton = (Button) findView(R.id.tv_read_idcard);
        readButton.setOnClickListener(this);
        readButton.setVisibility(View.VISIBLE);
        cardImage = (ImageView) findView(R.id.iv_idcard);
        cardImage.setVisibility(View.VISIBLE);

        // 屏幕的宽度
        try {
            // If any step throws, for example because the card's layout params are not FrameLayout
            // params, the catch below swallows the error. The card then keeps its layout-defined
            // margin, and any fields already set here keep their values.
            screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            cardWidth = activity.getResources().getDimension(R.dimen.eid_idcard_width);
            cardMarginRight = (screenWidth - cardWidth) / 2f;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardImage.getLayoutParams();
            // Adding 0.5 before the int cast rounds to the nearest pixel: 240.4 becomes 240 and
            // 240.6 becomes 241.
            lp.rightMargin = (int) (cardMarginRight + 0.5f);
            cardImage.setLayoutParams(lp);
        } catch (Throwable ignored) {
        }
    }

    public boolean isCardShown() {
        // The card counts as shown only when it is exactly VISIBLE; INVISIBLE and GONE both count
        // as not shown.
        return cardImage.getVisibility() == View.VISIBLE;
    }

    public void setPermissionVisible(boolean z) {
        // Uses GONE rather than INVISIBLE, so the hidden permission area gives up its layout
        // space.
        permissionLayout.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_eid_activity_layout;
    }

    @Override
    public void setContent(String content) {
        // Null or empty content falls back to the default prepare-your-card string.
        contentView.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(R.string.safety_onesdk_eid_please_prepare_idcard) : content);
    }

    @Override
    public void setButtonColor(GuideResponseResult.ViewColor viewColor) {
        // The button gets a gradient from viewColor's start color to its end color; viewColor must
        // not be null, because its fields are read directly.
        Drawable navBackgroundDrawable = com.didi.safety.onesdk.util.ViewStyleUtils.createGradientBackground(viewColor.gradientStartColor, viewColor.gradientEndColor);
        readButton.setBackground(navBackgroundDrawable);
    }

    @Override
    public void setTitle(String content) {
        titleView.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(R.string.safety_onesdk_eid_default_page_title) : content);
    }

    @Override
    public boolean isProtocolChecked() {
        // Always false, and the protocol setters below ignore their input, so this screen keeps no
        // protocol state.
        return false;
    }

    @Override
    public void setImage(String imageUrl) {
        // Replaces the card image with the one the image loader fetches from imageUrl, using the
        // activity as the loader's context.
        com.didichuxing.saimageloader.ImageLoader.with(activity).load(imageUrl).into(cardImage);
    }

    @Override
    public void setProtocolVisible(boolean show) {

    }

    @Override
    public void setProtocolChecked(boolean show) {

    }

    @Override
    public void setButtonText(String text) {

    }

    @Override
    public void setProtocolUrl(String url) {

    }

    @Override
    public void setProtocolText(String text) {

    }

    @Override
    public void onClick(View v) {
        AspectTracer
                .aspectOf()
                .beforeClick(Factory.makeJP(this.onClickJoinPoint, this, this, v));
        // Dispatches by view id. Clicks from any other view are traced but otherwise ignored.
        int id = v.getId();

        if (R.id.tv_read_idcard == id) {
            guideListener.onStartCapture();
        } else if (R.id.iv_back == id) {
            guideListener.onClose();
        }
    }

    static {
        // Built once at class load, so each click only has to wrap this static part with its own
        // target and view.
        Factory factory = new Factory("EidGuideView.java", EidGuideView.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.didichuxing.security.ocr.eid.EidGuideView", "android.view.View", "v", "", "void"), 119);
    }
}
