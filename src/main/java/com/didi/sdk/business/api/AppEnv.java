/*
 * Implemented by the app and looked up by AppContextService through the service loader, which
 * forwards each of these three getters.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's application, context and top activity.
 */
public interface AppEnv {

    Application getApplication();

    Context getContext();

    /** The activity on top; null when none is. */
    FragmentActivity getActivity();
}
