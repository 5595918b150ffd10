/*
 * Shows a capture sample screen. newInstance packs an image address, a title, a body text and a
 * raw resource id into the arguments Bundle, and onCreateView reads them back to fill one image
 * and two text views and to wire the close, capture and back-key listeners. When the host activity
 * implements FragmentLifecycleListener, onFragmentShown is reported after the activity is created
 * and onFragmentHidden when the view is destroyed.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.carface.R;

/**
 * 采集样例图Fragment
 */
public class CaptureRequireFragment extends Fragment {

    private com.didi.safety.onesdk.ui.FragmentLifecycleListener mUILifecycleListener;

    /**
     * The Bundle keys written here must match the ones read in onCreateView; pass gifRawId 0 to
     * have the image loaded from message instead.
     */
    public static CaptureRequireFragment newInstance(String message, String requireTitle,
                                                     String requireContent, int gifRawId) {
        Bundle args = new Bundle();
        args.putString("img", message);
        args.putString("reqTitle", requireTitle);
        args.putString("reqContent", requireContent);
        args.putInt("gif", gifRawId);
        CaptureRequireFragment carCaptureAuditFragment = new CaptureRequireFragment();
        carCaptureAuditFragment.setArguments(args);
        return carCaptureAuditFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity();
        View view = inflater.inflate(R.layout.carface_capture_require, container, false);
        // getArguments() is null when the fragment is built without newInstance, and the reads
        // below would then throw.
        final Bundle bundle = getArguments();
        // 初始化拍摄图
        ImageView requireView = (ImageView) view.findViewById(R.id.capture_require_image);
        String requireImg = bundle.getString("img");
        int rawId = bundle.getInt("gif");
        // Zero selects the string source: newInstance(url, t, c, 0) loads url, while any nonzero
        // id loads that raw resource and ignores the string.
        if (rawId == 0) {
            com.didichuxing.saimageloader.ImageLoader.with(getActivity())
                    .load(requireImg)
                    .into(requireView);
        } else {
            com.didichuxing.saimageloader.ImageLoader.with(getActivity())
                    .load(rawId)
                    .into(requireView);
        }
        // 初始化title
        TextView requireTitle = (TextView) view.findViewById(R.id.shannon_capture_require_info_title);
        requireTitle.setText(bundle.getString("reqTitle"));
        TextView requireContent = (TextView) view.findViewById(R.id.shannon_capture_require_info_content);
        requireContent.setText(bundle.getString("reqContent"));
        // 友好返回
        view.findViewById(R.id.capture_require_close).setOnClickListener(new CloseClickListener(this));
        view.findViewById(R.id.capture_require_capture).setOnClickListener(new CaptureClickListener(this));
        // Focus is taken so the key listener set next can receive the back key.
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The listener is kept only when the activity implements it; otherwise no shown or hidden
        // calls are made.
        if (activity instanceof com.didi.safety.onesdk.ui.FragmentLifecycleListener) {
            mUILifecycleListener = (com.didi.safety.onesdk.ui.FragmentLifecycleListener) activity;
            mUILifecycleListener.onFragmentShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Still null when onActivityCreated found no listener, so nothing is reported then.
        if (mUILifecycleListener != null) {
            mUILifecycleListener.onFragmentHidden();
        }
    }

}
