/*
 * The hosting page or dialog calls both methods: onResponse with the cached response, and
 * onActivityResult from the activity.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Intent;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;

/** The logic of one block of the mode settings: fed the settings, and the results of the pages it opens. */
public interface ModePresenter {
    void onResponse(ListenModeResponse data);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
