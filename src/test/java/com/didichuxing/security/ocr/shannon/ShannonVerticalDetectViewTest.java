package com.didichuxing.security.ocr.shannon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.DetectResultInfo;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didichuxing.security.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShannonVerticalDetectViewTest {

    @Test
    public void aPhotoIsTakenLookedAtTakenAgainAndHandedOnThenThePageCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<DetectResultInfo> handedOn = new ArrayList<>();
        DetectPresenter presenter = new DetectPresenter(activity, null, handedOn::add, null) { };
        ShannonVerticalDetectView page = new ShannonVerticalDetectView();
        page.init(activity, presenter);
        presenter.bindView(page);
        View captureArea = activity.findViewById(R.id.shannon_detect_function_area);
        View uploadArea = activity.findViewById(R.id.shannon_upload_function_area);
        View bigImage = activity.findViewById(R.id.shannon_big_upload_img_container);

        activity.findViewById(R.id.shannon_detect_capture).performClick();
        assertEquals(View.GONE, captureArea.getVisibility());
        assertEquals(View.VISIBLE, uploadArea.getVisibility());

        activity.findViewById(R.id.shannon_btn_zoom_in).performClick();
        assertEquals(View.VISIBLE, bigImage.getVisibility());
        activity.findViewById(R.id.shannon_close_big_upload_img).performClick();
        assertEquals(View.GONE, bigImage.getVisibility());

        activity.findViewById(R.id.shannon_upload_recapture_btn).performClick();
        assertEquals(View.VISIBLE, captureArea.getVisibility());
        assertEquals(View.GONE, uploadArea.getVisibility());

        activity.findViewById(R.id.shannon_detect_capture).performClick();
        activity.findViewById(R.id.shannon_upload_confirm).performClick();
        assertEquals(1, handedOn.size());

        activity.findViewById(R.id.shannon_detection_quit).performClick();
        assertTrue(activity.isFinishing());
    }
}
