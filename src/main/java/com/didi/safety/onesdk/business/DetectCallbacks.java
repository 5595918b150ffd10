/*
 * Declares what a detect page's presenter answers to: the host's lifecycle steps, page and
 * fragment navigation, factories for its dialog builder, loading indicator and tracker, frame and
 * bitmap handling, and what the detector reports. It holds no behaviour; implementers such as
 * BaseDetectPresenter supply it.
 */
package com.didi.safety.onesdk.business;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.DetectConfig;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.event.DetectError;
import com.didi.safety.onesdk.business.event.DetectEvent;
import com.didi.safety.onesdk.business.event.DetectResult;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

/** What a detect page's host and detector ask of its presenter: the page's steps, frames and parts. */
public interface DetectCallbacks {

    void onViewCreated();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAttach();

    void onDetach();

    void onSkip();

    void onRetry();

    void onReset();

    void onClear();

    void onRecycle();

    void onEnterAnimation();

    void onPageVisible();

    void onPageInvisible();

    void onFragmentClosed();

    void showFragment(Fragment fragment);

    void closeFragment();

    void finishActivity();

    void setDetectEnabled(boolean enabled);

    int getRetryLimit();

    GuideResponseResult.Card getCard();

    /**
     * Builders returned here are DetectActionBuilder instances, so their dialogs follow that
     * class's button and tracking rules.
     */
    DetectActionBuilder createActionBuilder();

    DiSafetyLoading createLoading();

    BuryPoint getBuryPoint();

    String buildBuryPoint();

    DetectConfig getDetectConfig();

    DetectCallbacks getCallbacks();

    /**
     * Ends the page with a result code and optional JSON data; BaseDetectPresenter passes
     * USER_CANCEL and null on back.
     */
    void dispatchResult(ResultCode result, JSONObject data);

    Bitmap processBitmap(Bitmap src);

    Bitmap decodeFrame(byte[] data, int width, int height, int format);

    boolean shouldDetectQualityEnabled();

    void setKeywords(String[] keywords);

    float computeScale(int left, int top, float right, float bottom, float width, float height);

    boolean isInRegion(int width, int height, float left, float top, float right, float bottom);

    /**
     * What the detector reports back while it runs.
     */
    void onResult(DetectResult result);

    void onEvent(DetectEvent event);

    void onError(DetectError error);

    void onMessage(String msg, int level);

    void onFrameCount(int count);

    void onConfigChanged();

    void onTimeUp();
}
