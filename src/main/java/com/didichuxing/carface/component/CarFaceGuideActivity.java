package com.didichuxing.carface.component;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.guide.GuideCallback;
import com.didichuxing.security.carface.ninetysixjwgertym.CaptureRequireFragment;
import com.didichuxing.security.carface.ninetysixjwgertym.CarfaceVerticalGuideView;

import java.util.ArrayList;

/**
 * Hosts the car-face guide page: the titles, text and outline image of the component's bundle;
 * start shows the capture requirement (sample image and text) over it, the volume button turns
 * the voice hints on and off, and close (or back) ends the check as closed by the user.
 */
public class CarFaceGuideActivity extends FragmentActivity implements GuideCallback {

    static final String EXTRA_PAGE = "page";

    private CarfaceVerticalGuideView guideView;
    private Bundle page;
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
        guideView.setPageTitle(item("title", 0));
        guideView.setInfoTitle(item("title", 1));
        guideView.setInfoContent(item("cont", 0));
        guideView.setOutlineImage(item("logo", 0));
        guideView.updateVolumeIcon(volumeOn);
    }

    /** The index-th entry of a list the bundle holds, or null. */
    private String item(String key, int index) {
        ArrayList<String> list = page.getStringArrayList(key);
        return list != null && index < list.size() ? list.get(index) : null;
    }

    @Override
    public void onStartCapture() {
        CaptureRequireFragment fragment = CaptureRequireFragment.newInstance(item("logo", 1),
                item("title", 2), item("cont", 1), 0);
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
        CarFaceComponent.deliver(CarFaceComponent.RESULT_CLOSED, "用户关闭");
    }

    @Override
    public void onBackPressed() {
        onClose();
    }
}
