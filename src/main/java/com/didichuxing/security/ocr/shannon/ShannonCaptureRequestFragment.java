/*
 * Shows a capture requirement. newInstance packs an image, title, content and gif resource into
 * the arguments, and onCreateView reads them back to fill the layout. A host activity that
 * implements FragmentLifecycleListener is told when the panel appears and when its view is
 * destroyed. The close view removes the panel, while the back key is swallowed.
 */
package com.didichuxing.security.ocr.shannon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.ui.FragmentLifecycleListener;
import com.didi.safety.onesdk.util.RichTextUtils;
import com.didichuxing.saimageloader.ImageLoader;
import com.didichuxing.security.ocr.R;

public class ShannonCaptureRequestFragment extends Fragment {

    /**
     * Set only when the host activity implements FragmentLifecycleListener; otherwise it stays
     * null and both notifications are skipped.
     */
    private FragmentLifecycleListener callback;

    /**
     * Values travel in the argument Bundle, which the framework restores when it re-creates the
     * fragment.
     */
    public static ShannonCaptureRequestFragment newInstance(String img,String reqTitle,String reqContent,int gif) {
        Bundle bundle = new Bundle();
        bundle.putString("img",img);
        bundle.putString("reqTitle",reqTitle);
        bundle.putString("reqContent",reqContent);
        bundle.putInt("gif",gif);
        ShannonCaptureRequestFragment fragment = new ShannonCaptureRequestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        View view = inflater.inflate(R.layout.onesdk_shannon_capture_require, container, false);
        Bundle bundle = getArguments();
        ImageView imageView = view.findViewById(R.id.capture_require_image);
        String img = bundle.getString("img");
        int gif = bundle.getInt("gif");
        // A gif of 0 means the img string is loaded; any non-zero gif is loaded as a resource id
        // and img is ignored.
        if (gif == 0) {
            ImageLoader.with(getActivity()).load(img).into(imageView);
        } else {
            ImageLoader.with(getActivity()).load(gif).into(imageView);
        }
        TextView safety_shannon_capture_require_info_title = view.findViewById(R.id.shannon_capture_require_info_title);
        String reqTitle = bundle.getString("reqTitle");
        safety_shannon_capture_require_info_title.setText(reqTitle);
        TextView safety_shannon_capture_require_info_content = view.findViewById(R.id.shannon_capture_require_info_content);
        String reqContent = bundle.getString("reqContent");
        // Content goes through RichTextUtils.format before display, while the title is set as
        // plain text.
        safety_shannon_capture_require_info_content.setText(RichTextUtils.format(reqContent));
        View closeView = view.findViewById(R.id.capture_require_close);
        closeView.setOnClickListener(new CloseClickListener(this));
        // The root view takes focus so that its key listener receives the back key.
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentLifecycleListener) {
            callback = (FragmentLifecycleListener) activity;
            // Paired with onFragmentHidden in onDestroyView; both are guarded by the same
            // callback.
            callback.onFragmentShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callback != null) {
            callback.onFragmentHidden();
        }
    }
}
