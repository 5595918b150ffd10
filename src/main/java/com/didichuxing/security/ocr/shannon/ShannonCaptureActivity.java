/*
 * The static event, set by open just before the activity starts, supplies the card whose image
 * description becomes the page title. onCreate wires a ShannonVerticalDetectView and a
 * DetectPresenter to each other and opens the camera. The presenter reports a confirmed photo back
 * through onDetectConfirmed, which is where the session's upload result is sent.
 */
package com.didichuxing.security.ocr.shannon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.DetectResultInfo;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.detect.DetectPostPresenter;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;

/**
 * Hosts a OneSDK session's vertical capture page for the card of the event it is opened with: the
 * camera preview, the photo to confirm or take again, and its upload, whose answer ends the
 * session. Leaving the page before that ends the session as closed by the user.
 */
public class ShannonCaptureActivity extends FragmentActivity implements DetectPostPresenter {

    static MainViewEvent event;

    public static void open(Context context, MainViewEvent pageEvent) {
        // Must be set before startActivity; onCreate dereferences event.card, so a null event or
        // card fails there.
        event = pageEvent;
        context.startActivity(new Intent(context, ShannonCaptureActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShannonVerticalDetectView page = new ShannonVerticalDetectView();
        DetectPresenter presenter = new DetectPresenter(this, event, this, null) { };
        page.init(this, presenter);
        presenter.bindView(page);
        page.setTitle(event.card.cardImgDesc);
        presenter.openCamera();
    }

    @Override
    public void onDetectConfirmed(DetectResultInfo result) {
        // finish comes first, then the SUCCESS result; onDestroy runs later and sends USER_EXIT
        // only if OneSdkManager still reports ready.
        finish();
        OneSdkManager.finishUpload(ResultCode.SUCCESS, result.data);
    }

    @Override
    protected void onDestroy() {
        if (OneSdkManager.isReady()) {
            OneSdkManager.finishUploadSimple(ResultCode.USER_EXIT);
        }
        super.onDestroy();
    }
}
