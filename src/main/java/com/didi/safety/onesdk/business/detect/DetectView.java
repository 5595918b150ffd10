package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** A detect page's view as its presenter fills it; a page without a part ignores its setters. */
public interface DetectView {

    int getLayoutId();

    /** The container the page's fragments are shown in, or 0 for none. */
    int getContainerLayoutId();

    void setTitle(String title);

    void setTakePhotoTip(String des);

    void setTakePhotoVisible(boolean visible);

    boolean isTakePhotoVisible();

    View getPreviewView();

    void setBottomTip(String des);

    void setBottomTipVisible(boolean visible);

    void setCenterTip(String des);

    void setCenterTipVisible(boolean visible);

    boolean isCenterTipVisible();

    void setSubTitle(String des);

    void setSubTitleVisible(boolean visible);

    void setErrorTip(String des);

    void setErrorTipVisible(boolean visible);

    GLSurfaceView getGLSurfaceView();

    void setTopTip(String content);

    void setTopTipVisible(boolean visible);

    boolean isTopTipVisible();

    void setProgress(int progress);

    void setLoadingVisible(boolean visible);

    int getMaskLeft();

    int getMaskTop();

    int getPreviewHeight();

    int getPreviewWidth();

    void setProgressVisible(boolean visible);

    void showCapturedImage(Bitmap bitmap);

    void showPreviewImage(Bitmap bitmap);

    void loadGuideImage(String url);

    String getDisplayText();

    void setCardRect(int[] rect);

    void setDetectRect(int[] rect);

    void setCountdownText(String des);

    void setMaskVisible(boolean visible);

    void setFlashVisible(boolean visible);

    void refreshViews();

    void applyViewColor(GuideResponseResult.ViewColor viewColor);
}
