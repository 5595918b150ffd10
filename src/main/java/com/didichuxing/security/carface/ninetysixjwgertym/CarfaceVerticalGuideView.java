/*
 * Shows a vertical guide screen before a car-face capture and forwards its start, volume and close
 * taps to a GuideCallback. init binds the layout's views and registers click listeners; after
 * that, callers fill the screen through the setters for titles, info text, button gradient, volume
 * icon and outline image. The page title, volume and outline setters do nothing while their view
 * is still null.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.guide.AbsGuideView;
import com.didi.safety.onesdk.business.guide.GuideCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.ViewStyleUtils;
import com.didichuxing.dfbasesdk.utils.SpManager;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.carface.R;

public class CarfaceVerticalGuideView extends AbsGuideView implements View.OnClickListener {

    private TextView mStartCapture;
    private TextView mGuidePageTitle;

    private ImageView mIvOutline;

    private ImageView mGuideClose;
    private ImageView mGuideVolume;
    private SpManager mSpManager;
    private TextView mGuideInfoTitle;
    private TextView mGuideInfoContent;

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and any id other than the three bound buttons is ignored.
        int id = v.getId();
        if (id == R.id.start_capture) {
            mCallback.onStartCapture();
        } else if (id == R.id.carface_guide_volume) {
            mCallback.onVolumeClick();
        } else if (id == R.id.carface_guide_close) {
            mCallback.onClose();
        }
    }

    @Override
    public void init(Activity activity, GuideCallback
            callback) {
        super.init(activity, callback);
        mSpManager = SpManager.getInstance();
        mStartCapture = (TextView) findViewById(R.id.start_capture);
        // Each clickable view uses this object as its listener, so all taps reach onClick.
        mStartCapture.setOnClickListener(this);
        mIvOutline = (ImageView) findViewById(R.id.iv_guide_outline);
        mGuideClose = (ImageView) findViewById(R.id.carface_guide_close);
        mGuideClose.setOnClickListener(this);
        mGuideVolume = (ImageView) findViewById(R.id.carface_guide_volume);
        mGuideVolume.setOnClickListener(this);
        mGuidePageTitle = (TextView) findViewById(R.id.carface_guide_page_title);
        mGuideInfoTitle = (TextView) findViewById(R.id.carface_guide_info_title);
        mGuideInfoContent = (TextView) findViewById(R.id.carface_guide_info_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carface_guide_layout;
    }

    @Override
    public void setButtonColor(GuideResponseResult.ViewColor viewColor) {
        // Replaces the button background with a gradient from the start color to the end color, so
        // viewColor must be non-null.
        mStartCapture.setBackground(ViewStyleUtils.createGradientBackground(viewColor.gradientStartColor,
                viewColor.gradientEndColor));
    }

    /**
     * This view ignores tips text.
     */
    @Override
    public void setTips(String content) {

    }

    /**
     * Subtitle text is ignored here too.
     */
    @Override
    public void setSubTitle(String content) {

    }

    @Override
    public void setPageTitle(String pageTitle) {
        if (mGuidePageTitle != null) {
            // Unlike the info setters, any string is applied here, including an empty one.
            mGuidePageTitle.setText(pageTitle);
        }
    }

    @Override
    public void setVolumeVisible(boolean status) {
        if (mGuideVolume != null) {
            if (status) {
                mGuideVolume.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
                mGuideVolume.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateVolumeIcon(boolean on) {
        if (mGuideVolume != null) {
            if (on) {
                // Only the drawable changes, and visibility is left as it is.
                mGuideVolume.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
            } else {
                mGuideVolume.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
            }
        }
    }

    @Override
    public boolean isVolumeVisible() {
        // Returns false before the view is bound, and also when the icon is INVISIBLE or GONE.
        return (mGuideVolume != null && mGuideVolume.getVisibility() == View.VISIBLE);
    }

    @Override
    public void setOutlineImage(String imgUrl) {
        // A null or empty URL keeps whatever outline image is already shown.
        if (mIvOutline != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(mIvContext)
                    .load(imgUrl)
                    .into(mIvOutline);
        }
    }

    @Override
    public void setInfoTitle(String title) {
        // A null or empty title is skipped, so the earlier text stays instead of being cleared.
        if(!TextUtils.isEmpty(title) && null != mGuideInfoTitle) {
            mGuideInfoTitle.setText(title);
        }
    }

    @Override
    public void setInfoContent(String content) {
        // A null or empty content string also leaves the previous text in place.
        if(!TextUtils.isEmpty(content) && null != mGuideInfoContent) {
            mGuideInfoContent.setText(content);
        }
    }

}
