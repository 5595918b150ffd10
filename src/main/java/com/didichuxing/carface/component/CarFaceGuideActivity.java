/*
 * Shows the guide page filled from the page bundle's lists and acts as the session's business
 * listener: onStartCapture lays the requirement fragment over the page, openPage closes the guide
 * and opens ShannonCaptureActivity with a card built from the intent, and onClose, also reached by
 * back, finishes and dispatches USER_EXIT.
 */
package com.didichuxing.carface.component;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.business.BusinessListener;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.guide.GuideCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didichuxing.security.carface.ninetysixjwgertym.CaptureRequireFragment;
import com.didichuxing.security.carface.ninetysixjwgertym.CarfaceVerticalGuideView;
import com.didichuxing.security.ocr.shannon.ShannonCaptureActivity;

import java.util.ArrayList;

/**
 * Hosts the car-face guide page, the business of its OneSDK session: the titles, text and outline
 * image of the component's bundle; start shows the capture requirement (sample image and text) over
 * it, whose capture closes the guide and opens the capture page for the card; the volume button
 * turns the voice hints on and off, and close (or back) ends the session as closed by the user.
 */
public class CarFaceGuideActivity extends FragmentActivity implements GuideCallback, BusinessListener {

    static final String EXTRA_PAGE = "page";
    static final String EXTRA_CARD = "card";

    private CarfaceVerticalGuideView guideView;
    private Bundle page;
    /**
     * Starts on; each volume click flips it and redraws the icon.
     */
    private boolean volumeOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getIntent().getBundleExtra(EXTRA_PAGE);
        if (page == null) {
            page = new Bundle();
        }
        guideView = new CarfaceVerticalGuideView();
        guideView.init(this, this);
        // The lists are read by position: title 0 and 1 head the page and its info, cont 0 is the
        // info text, logo 0 the outline image; title 2, cont 1 and logo 1 serve the requirement
        // page.
        guideView.setPageTitle(item("title", 0));
        guideView.setInfoTitle(item("title", 1));
        guideView.setInfoContent(item("cont", 0));
        guideView.setOutlineImage(item("logo", 0));
        guideView.updateVolumeIcon(volumeOn);
        // Registers this activity with OneSdkManager as its listener once the view is set up.
        OneSdkManager.setListener(this);
    }

    /** The index-th entry of a list the bundle holds, or null. */
    private String item(String key, int index) {
        ArrayList<String> list = page.getStringArrayList(key);
        // A missing list or an index past its end gives null instead of failing.
        return list != null && index < list.size() ? list.get(index) : null;
    }

    @Override
    public void onStartCapture() {
        CaptureRequireFragment fragment = CaptureRequireFragment.newInstance(item("logo", 1),
                item("title", 2), item("cont", 1), 0);
        // Added on top of the content view; commitAllowingStateLoss does not throw after the state
        // is saved, though the addition can then be lost.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onVolumeClick() {
        volumeOn = !volumeOn;
        guideView.updateVolumeIcon(volumeOn);
    }

    @Override
    public void onClose() {
        finish();
        // Finishes first, then reports USER_EXIT, so the session ends as closed by the user.
        OneSdkManager.dispatchResult(ResultCode.USER_EXIT, null);
    }

    /** The requirement page's capture: the guide goes and the capture page opens for the card. */
    @Override
    public void openPage(int pageType) {
        MainViewEvent event = new MainViewEvent();
        event.card = new GuideResponseResult.Card();
        // The card name comes from the intent and its image description reuses title 2; the view
        // color is left empty.
        event.card.cardName = getIntent().getStringExtra(EXTRA_CARD);
        event.card.cardImgDesc = item("title", 2);
        event.card.viewColor = new GuideResponseResult.ViewColor();
        finish();
        ShannonCaptureActivity.open(this, event);
    }

    @Override
    public void onBackPressed() {
        onClose();
    }
}
