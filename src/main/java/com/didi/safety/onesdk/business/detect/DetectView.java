/*
 * Declares everything a detect page's presenter can read from or set on its screen: tips, titles,
 * the preview and its sizes, the mask, the capture controls and the upload previews. Only the
 * layout, container, title, GL surface, flash and colour members are abstract. All the others have
 * do-nothing defaults, so a page that lacks a part answers its queries with false, 0 or null, and
 * callers must accept those answers rather than treat them as errors.
 */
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

    default void setTakePhotoTip(String des) { }

    default void setTakePhotoVisible(boolean visible) { }

    default boolean isTakePhotoVisible() { return false; }

    /**
     * Null by default, so callers must handle a page that has no preview view.
     */
    default View getPreviewView() { return null; }

    default void setBottomTip(String des) { }

    default void setBottomTipVisible(boolean visible) { }

    default void setCenterTip(String des) { }

    default void setCenterTipVisible(boolean visible) { }

    default boolean isCenterTipVisible() { return false; }

    default void setSubTitle(String des) { }

    default void setSubTitleVisible(boolean visible) { }

    default void setErrorTip(String des) { }

    default void setErrorTipVisible(boolean visible) { }

    /**
     * Abstract, so every page supplies a GL surface even if it also offers a plain preview view.
     */
    GLSurfaceView getGLSurfaceView();

    default void setTopTip(String content) { }

    default void setTopTipVisible(boolean visible) { }

    default boolean isTopTipVisible() { return false; }

    default void setProgress(int progress) { }

    default void setLoadingVisible(boolean visible) { }

    /**
     * The mask and preview measures default to 0, the same value a page without a mask or preview
     * reports; a caller cannot tell these cases apart from the numbers alone.
     */
    default int getMaskLeft() { return 0; }

    default int getMaskTop() { return 0; }

    default int getPreviewHeight() { return 0; }

    default int getPreviewWidth() { return 0; }

    default void setProgressVisible(boolean visible) { }

    default void showCapturedImage(Bitmap bitmap) { }

    default void showPreviewImage(Bitmap bitmap) { }

    default void loadGuideImage(String url) { }

    default String getDisplayText() { return null; }

    default void setCardRect(int[] rect) { }

    default void setDetectRect(int[] rect) { }

    default void setCountdownText(String des) { }

    default void setMaskVisible(boolean visible) { }

    /**
     * Abstract: every page must decide what showing or hiding the flash control does.
     */
    void setFlashVisible(boolean visible);

    default void refreshViews() { }

    /**
     * Abstract, so every page must take the guide's colours, which GuideResponseResult.ViewColor
     * holds as strings.
     */
    void applyViewColor(GuideResponseResult.ViewColor viewColor);

    // The camera page of a capture: its detect area, controls and the preview of the captured image.
    default View getDetectArea() { return null; }
    /**
     * Fills the caller's array instead of returning a value; the default leaves the array as
     * passed, so callers should start it at known values.
     */
    default void getSurfaceLocation(int[] location) { }
    default int getSurfaceWidth() { return 0; }
    default int getSurfaceHeight() { return 0; }
    /**
     * Same out-array pattern as getSurfaceLocation, for the detect area.
     */
    default void getDetectAreaLocation(int[] location) { }
    default int getDetectAreaWidth() { return 0; }
    default int getDetectAreaHeight() { return 0; }
    default void setVolumeVisible(boolean visible) { }
    default void setVolumeSelected(boolean selected) { }
    default void setTorchSelected(boolean selected) { }
    default void setHint(String text) { }
    default void setDescription(String text) { }
    default void setTip(String text) { }
    default String getExtraText() { return null; }
    default void setBizToken(String bizToken) { }
    default void setGuideUrl(String url) { }
    default void setRequestId(String id) { }
    default void setCaptureKey(String key) { }
    default void loadOutline(String outlineUrl) { }
    default void setOutlineVisible(boolean visible) { }
    default void setFocusIconVisible(boolean visible) { }
    default void setCaptureEnabled(boolean enabled) { }
    default void setCaptureIconsHidden(boolean hidden) { }
    /**
     * Both default to false, so a page without a detector or guide reports neither as running.
     */
    default boolean isDetecting() { return false; }
    default boolean isGuideShowing() { return false; }
    default void setUploadImage(Bitmap bitmap) { }
    default void setUploadVisible(boolean visible) { }
    default boolean isUploadVisible() { return false; }
    default void setBigUploadImage(Bitmap bitmap) { }
    default void setBigUploadVisible(boolean visible) { }
    /**
     * Start and stop are a pair; the defaults do nothing, so a page without a scan animation
     * ignores both.
     */
    default void startScanAnimation(int animDuration) { }
    default void stopScanAnimation() { }
}
