/*
 * Shows a recognition-failure page whose title, message and optional theme colors come from the
 * arguments written by newInstance. The colors travel through the bundle as JSON and are parsed
 * back in onCreateView to style the two buttons. Clicks go through separate listener classes to
 * the public listener field. The root view takes focus and swallows back presses, so leaving is
 * only through the buttons.
 */
package com.didichuxing.security.ocr.doorgod.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.util.RichTextUtils;
import com.didi.safety.onesdk.util.ViewStyleUtils;
import com.didichuxing.dfbasesdk.utils.JsonUtils;
import com.didichuxing.security.ocr.R;

/**
 * 识别失败
 */
public class FailedFragment extends Fragment {

    /**
     * Set by the host after creation; both click handlers check for null, so clicks do nothing
     * until it is set.
     */
    public Listener listener;
    private Button iknowButton;
    private Button recaptureButton;

    public static FailedFragment newInstance(String title, String msg, GuideResponseResult.ViewColor colors) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        // With no colors the key is absent, so onCreateView reads null, isEmpty is true and the
        // buttons keep their layout styling.
        if (colors != null) {
            args.putString("viewColor", JsonUtils.toJson(colors));
        }
        FailedFragment fragment = new FailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.onesdk_god_fragment_failed_layout, container, false);
        // Requires arguments set through newInstance; a fragment created without them fails on the
        // next line.
        Bundle args = getArguments();
        String title = args.getString("title");
        String msg = args.getString("msg");
        String viewColor = args.getString("viewColor");
        GuideResponseResult.ViewColor colors = null;
        // TextUtils.isEmpty treats null as empty, covering the missing-key case.
        if (!TextUtils.isEmpty(viewColor)) {
            colors = JsonUtils.fromJson(viewColor, GuideResponseResult.ViewColor.class);
        }

        ((TextView) root.findViewById(R.id.fail_title)).setText(title);
        ((TextView) root.findViewById(R.id.fail_msg)).setText(RichTextUtils.format(msg));
        recaptureButton = root.findViewById(R.id.recapture_btn);
        if (colors != null) {
            // Recapture takes the plain theme color, with a text color derived from it; the other
            // button uses the gradient.
            recaptureButton.setBackground(ViewStyleUtils.createBackground(colors.themeColor));
            recaptureButton.setTextColor(ViewStyleUtils.getTextColor(colors.themeColor));
        }
        recaptureButton.setOnClickListener(new RecaptureClickListener(FailedFragment.this));
        iknowButton = root.findViewById(R.id.iknow_btn);
        if (colors != null) {
            // Only the background changes here; this button's text color stays as the layout
            // defines it.
            iknowButton.setBackground(ViewStyleUtils.createGradientBackground(colors.gradientStartColor, colors.gradientEndColor));
        }
        iknowButton.setOnClickListener(new IknowClickListener(FailedFragment.this));
        //禁用返回键功能
        root.requestFocus();
        root.setOnKeyListener(new BackKeyListener(FailedFragment.this));
        return root;
    }

    /**
     * Host callbacks for the two buttons: recapture and acknowledge.
     */
    public interface Listener {
        void onRecaptuer();

        void onIknown();
    }


}
