/*
 * show inflates the layout into the given container and keeps its views. startRecognize posts the
 * animation so that it runs after the views are measured. LayoutReadyListener and AnimationStarter
 * receive this page and read its fields, so show must run before either of them.
 */
package com.didi.safety.god2020.detection;

import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;

/**
 * The licence scan page: the camera preview, placed by the screen's shape once laid out, and,
 * while a capture is being read, a scan line sweeping the preview under a fading mask with the
 * seconds counted down.
 */
public class ScanPage {

    final FragmentActivity activity;
    /**
     * Length of the countdown in seconds, read by the animation starter.
     */
    final int recognizeSeconds = 3;
    ViewGroup previewContainer;
    View scanLayout;
    View maskView;
    View scanLineView;
    TextView timerView;
    AnimatorSet scanAnimatorSet;

    public ScanPage(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show(ViewGroup container) {
        View root = LayoutInflater.from(activity).inflate(R.layout.safety_god2020_scan, container, false);
        container.addView(root);
        previewContainer = root.findViewById(R.id.god2020_scan_preview);
        scanLayout = root.findViewById(R.id.god2020_scan_layout);
        maskView = root.findViewById(R.id.god2020_scan_mask);
        scanLineView = root.findViewById(R.id.god2020_scan_line);
        timerView = root.findViewById(R.id.god2020_scan_timer);
        // The listener waits until the preview has a size before placing it.
        previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    /** A capture is being read: the scan animation starts once the views are measured. */
    public void startRecognize() {
        // Posting defers the start to the preview's message queue, after any pending layout pass.
        previewContainer.post(new AnimationStarter(this));
    }
}
