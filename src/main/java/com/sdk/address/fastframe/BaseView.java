/*
 * Declares what every address page must offer: its content, empty and progress states, and error
 * toasts. Through ResourceProvider, the same object also turns resource ids into text.
 */
package com.sdk.address.fastframe;

import android.os.Bundle;

/** What every address page shows: its content, a progress dialog, an empty state and error toasts. */
public interface BaseView extends ResourceProvider {
    void loadContentView(Bundle savedInstanceState);

    void showContentView();

    void showEmptyView();

    void showProgressDialog(boolean cancelable);

    void showProgressDialog(String message, boolean cancelable);

    void dismissProgressDialog();

    void showToastError(String message);
}
