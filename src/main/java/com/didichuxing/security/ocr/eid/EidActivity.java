/*
 * The intent's page extra picks one of two setups in onCreate, and the matching presenter then
 * takes the lifecycle calls and the back key. Both presenters read the shared EidSession.event for
 * the card and the retry limit. Every way out finishes the activity first and then reports through
 * OneSdkManager.dispatchResult.
 */
package com.didichuxing.security.ocr.eid;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.GuideAction;
import com.didi.safety.onesdk.OneSdkResult;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.guide.GuideCallback;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.security.ocr.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a page of the ID-card read session: the guide (read starts the NFC check and the reader,
 * back closes the session) or the read page (it reads the card held to the phone while shown). A
 * choice to capture another card ends the session with that result.
 */
public class EidActivity extends FragmentActivity implements GuideCallback, EidDetectListener {
    static final String EXTRA_PAGE = "page";

    private EidGuidePresenter guidePresenter;
    private EidDetectPresenter detectPresenter;
    private View.OnClickListener closeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra(EXTRA_PAGE, EidSession.PAGE_GUIDE) == EidSession.PAGE_DETECT) {
            EidDetectView detectView = new EidDetectView();
            // This activity is both host and result listener. On this page the guide fields stay
            // null, and the lifecycle methods test for that.
            detectPresenter = new EidDetectPresenter(this, EidSession.event, null);
            detectPresenter.setEidResult(this);
            detectPresenter.setRetryLimit(EidSession.event.retryLimit);
            // The view is initialised before it is attached, and onViewCreated comes last, once
            // the presenter has its view.
            detectView.init(this, detectPresenter);
            detectPresenter.attachView(detectView);
            detectPresenter.onViewCreated();
            return;
        }
        EidGuideView guideView = new EidGuideView();
        // The activity is passed in twice; it implements GuideCallback, whose methods below drive
        // the guide presenter.
        guideView.init(this, this);
        guidePresenter = new EidGuidePresenter(this, EidSession.event);
        guidePresenter.setCallback(this);
        // Closing goes through this listener, so the back key and onClose share one path.
        closeListener = new GuideCloseClickListener(guidePresenter);
        guidePresenter.attachView(guideView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (detectPresenter != null) {
            detectPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (detectPresenter != null) {
            detectPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (detectPresenter != null) {
            detectPresenter.onDestroy();
        } else {
            // On the guide page detectPresenter is null, so the guide presenter is told to cancel
            // instead.
            guidePresenter.cancelReset();
        }
        super.onDestroy();
    }

    @Override
    public void onStartCapture() {
        // Reached only from the guide page, the one page where guidePresenter is set.
        guidePresenter.onStart();
    }

    @Override
    public void onVolumeClick() {
    }

    @Override
    public void onClose() {
        closeListener.onClick(findViewById(R.id.iv_back));
    }

    @Override
    public void onBackPressed() {
        if (detectPresenter != null) {
            detectPresenter.onBackClick();
        } else {
            onClose();
        }
    }

    @Override
    public void onResult(OneSdkResult result) {
        finish();
        // A result without a code is reported as NO_RESULT.
        OneSdkManager.dispatchResult(result.resultCode != null ? result.resultCode : ResultCode.NO_RESULT, null);
    }

    /** The dialogs' other button offers another card to capture: the session ends naming the card's first backup card. */
    @Override
    public void onGuideAction(GuideAction action) {
        finish();
        JSONObject detail = new JSONObject();
        try {
            // If put throws, the error is printed and the empty detail is still dispatched.
            detail.put("backupCard", EidSession.event.card.backupCard.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OneSdkManager.dispatchResult(ResultCode.BACKUP_CARD, detail);
    }

    @Override
    public void onError(String error) {
        finish();
        // The error text is not passed on; the session simply ends with NO_RESULT.
        OneSdkManager.dispatchResult(ResultCode.NO_RESULT, null);
    }
}
