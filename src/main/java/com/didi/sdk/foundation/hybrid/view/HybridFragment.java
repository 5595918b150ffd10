/*
 * Fragment wrapper around HybridView: it creates a fresh view for each view lifecycle, loads the
 * argument URL into it, and destroys it when the fragment's view goes away.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page inside a screen: hosts a HybridView that loads the page of its "url" argument.
 */
public class HybridFragment extends Fragment {
    public static final String ARG_URL = "url";

    private HybridView hybridView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hybridView = new HybridView(requireContext());
        // No arguments, or a missing or empty url, leaves the view blank.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (!TextUtils.isEmpty(url)) {
            hybridView.loadUrl(url);
        }
        return hybridView;
    }

    public HybridView getHybridView() {
        return hybridView;
    }

    @Override
    public void onDestroyView() {
        if (hybridView != null) {
            hybridView.destroy();
            // Cleared so getHybridView returns null until the next onCreateView, and destroy runs
            // only once per view.
            hybridView = null;
        }
        super.onDestroyView();
    }
}
