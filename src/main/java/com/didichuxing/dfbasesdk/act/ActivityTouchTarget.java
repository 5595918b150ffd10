/*
 * Immutable TouchTarget that pairs a view with its text and also keeps the DiSafetyBaseActivity it
 * came from. getText and getView return the stored values unchanged.
 */
package com.didichuxing.dfbasesdk.act;

import android.view.View;

import com.didichuxing.dfbasesdk.touch.TouchTarget;

class ActivityTouchTarget implements TouchTarget {
    final DiSafetyBaseActivity activity;
    final String text;
    final View view;

    ActivityTouchTarget(DiSafetyBaseActivity activity, String text, View view) {
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public View getView() {
        return view;
    }
}
