/*
 * Declares what a guide page's host asks of its presenter: lifecycle and read steps; wiring of its
 * fragment, param config, callback and listener; camera-frame and preview-geometry hooks; and
 * accessors for its scene helper, card, dialogs, loading indicator and tracker. It holds no
 * behaviour; the page's presenter supplies it.
 */
package com.didi.safety.onesdk.business;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.OneSdkResult;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.param.ParamCallback;
import com.didi.safety.onesdk.business.param.ParamConfig;
import com.didi.safety.onesdk.business.param.ParamListener;
import com.didi.safety.onesdk.scene.SceneHelper;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

/** What a guide page's host asks of its presenter: the page's steps, its camera hooks and its parts. */
public interface GuideContract {

    void onStart();

    void onRetry();

    void cancelReset();

    void onReadStopped();

    void onPause();

    void onResume();

    void onBack();

    void onShow();

    void onHide();

    void onDismiss();

    void onDetach();

    void onFinish();

    void setFragment(Fragment fragment);

    void setParamConfig(ParamConfig config);

    void setParamCallback(ParamCallback callback);

    void setParamListener(ParamListener listener);

    void setTextStyle(String title, int countdown);

    float computeScale(int previewWidth, int orientation, float l, float t, float r, float b);

    boolean isInRange(int previewWidth, int previewHeight, float l, float t, float r, float b);

    void setFlashEnabled(boolean enabled);

    void setPermissions(String[] permissions);

    void onStateChanged(int newState);

    Bitmap processFrame(byte[] data, int width, int height, int format);

    Bitmap processBitmap(Bitmap bitmap);

    boolean isFront();

    SceneHelper getSceneHelper();

    String getPageName();

    int getPageType();

    GuideContract getContract();

    GuideResponseResult.Card getCard();

    /**
     * The guide page's dialogs come from a GuidePageBuilder, which shows them through
     * DetectActionBuilder.
     */
    GuidePageBuilder getUiHelper();

    DiSafetyLoading getLoading();

    BuryPoint getBuryPoint();

    /**
     * Ends the page with a result and optional JSON data.
     */
    void dispatchResult(OneSdkResult result, JSONObject data);
}
