/*
 * Builds the transport vehicle capture guide screen on top of BaseGuideView. init looks up the
 * button, outline, title and info views and makes itself the click listener of the start, close
 * and volume views; after that the setters fill them from guide data. Each click is first passed
 * to an AspectJ tracer through a join point whose static part is built once in the static
 * initializer, then routed by view id to the guide callback. init must run before the setters; all
 * setters but setViewColor check their view for null.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.ResourceHelper;
import com.didichuxing.security.carface.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 运输车辆采集引导视图
 */
public class TransportVerticalGuideView extends com.didi.safety.onesdk.business.guide.BaseGuideView implements
        View.OnClickListener {

    // onClick 的 AspectJ 切点
    private static JoinPoint.StaticPart clickStaticPart;

    private ResourceHelper resourceHelper;

    private TextView startCaptureButton;
    private ImageView outlineView;
    private TextView pageTitleView;
    private TextView infoTitleView;
    private TextView infoContentView;

    private ImageView closeButton;
    private ImageView volumeButton;

    static {
        initJoinPoints();
    }

    /**
     * The static join point description is made once per class load; onClick reuses it and only
     * makes a new dynamic join point per click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CarfaceTransportVerticalGuideView.java", TransportVerticalGuideView.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.didichuxing.security.carface.view.CarfaceTransportVerticalGuideView", "android.view.View", "v", "",
                        "void"), 37);
    }

    @Override
    public void init(Activity activity, com.didi.safety.onesdk.business.guide.GuideCallback listener) {
        super.init(activity, listener);
        resourceHelper = ResourceHelper.getInstance();
        startCaptureButton = (TextView) findView(
                R.id.start_capture);
        // The start, close and volume views share this object as click listener, and onClick tells
        // them apart by view id.
        startCaptureButton.setOnClickListener(this);

        outlineView = (ImageView) findView(R.id.iv_guide_outline);

        closeButton = (ImageView) findView(R.id.carface_guide_close);
        closeButton.setOnClickListener(this);
        volumeButton = (ImageView) findView(
                R.id.carface_guide_volume);
        volumeButton.setOnClickListener(this);

        pageTitleView = (TextView) findView(R.id.carface_guide_page_title);
        infoTitleView = (TextView) findView(R.id.carface_guide_info_title);
        infoContentView = (TextView) findView(
                R.id.carface_guide_info_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carface_transport_guide_layout;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        //根据主题替换颜色
        Drawable drawable = com.didi.safety.onesdk.util.ViewStyleUtils.createGradientBackground(viewColor.gradientStartColor,
                viewColor.gradientEndColor);
        startCaptureButton.setBackground(drawable);
    }

    @Override
    public void setPageTitle(String title) {
        if (pageTitleView != null) {
            //替换标题
            pageTitleView.setText(title);
        }
    }

    @Override
    public void setVolumeVisible(boolean isVisible) {
        if (volumeButton != null) {
            if (isVisible) {
                volumeButton.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE frees the button's space in the layout;
                // isVolumeVisible then reports false.
                volumeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVolumeOn(boolean isVolumeOn) {
        if (volumeButton != null) {
            // Only swaps the icon; the caller keeps the volume state and passes it in.
            if (isVolumeOn) {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
            }
        }
    }

    @Override
    public boolean isVolumeVisible() {
        // False both when the button was never found and when it is GONE or INVISIBLE.
        return volumeButton != null && volumeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setOutlineImage(String outlinePic) {
        // A null or empty picture address keeps whatever outline image is already shown.
        if (outlineView != null && !TextUtils.isEmpty(outlinePic)) {
            com.didichuxing.saimageloader.ImageLoader.with(activity)
                    .load(outlinePic)
                    .into(outlineView);
        }
    }

    @Override
    public void setGuideTitle(String title) {

    }

    @Override
    public void setInfoTitle(String title) {
        // Null or empty text is skipped, so the previous title stays rather than being blanked.
        if (!TextUtils.isEmpty(title) && infoTitleView != null) {
            infoTitleView.setText(title);
        }
    }

    @Override
    public void setInfoContent(String info) {
        if (!TextUtils.isEmpty(info) && infoContentView != null) {
            infoContentView.setText(info);
        }
    }

    @Override
    public void setPointsContent(String pointsContent) {

    }

    @Override
    public void onClick(View v) {
        // The tracer's beforeClick runs with this click's join point before the id dispatch below.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        com.didi.safety.aspect.AspectTracer.aspectOf().beforeClick(point);
        int iD = v.getId();
        // Ids other than these three fall through with no callback.
        if (iD == R.id.start_capture) {
            guideListener.onStartCapture();
        } else if (iD == R.id.carface_guide_volume) {
            guideListener.onVolumeClick();
        } else if (iD == R.id.carface_guide_close) {
            guideListener.onClose();
        }
    }


}
