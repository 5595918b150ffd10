/*
 * Holds the fragment it was created for and removes exactly that fragment on any tap, whichever
 * view was clicked.
 */
package com.didichuxing.security.carface.ninetysixjwgertym;

import android.view.View;

import com.didi.safety.onesdk.util.FragmentUtils;

/** Takes the capture-requirement page off its activity when its close button is tapped. */
class CloseClickListener implements View.OnClickListener {

    final CaptureRequireFragment fragment;

    CloseClickListener(CaptureRequireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.removeFragment(fragment);
    }
}
