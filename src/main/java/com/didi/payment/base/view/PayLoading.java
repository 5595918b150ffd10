/*
 * Shows and hides Loading overlays on a root view. The View overloads check that the view and its
 * context are non-null, and the config variant also checks the config; if any check fails, they do
 * nothing. The Activity overloads skip a null activity, look the root view up by id and forward to
 * the matching View overload. Hiding works either for one root view or through Loading.dismissAll.
 */
package com.didi.payment.base.view;

import android.app.Activity;
import android.view.View;

import com.didi.global.loading.LoadingConfig;
import com.didi.global.loading.Loading;
import com.didi.global.loading.LoadingRenderType;

public class PayLoading {
    public static void showLoading(View rootView) {
        if (rootView != null && rootView.getContext() != null) {
            Loading.create(rootView.getContext(), rootView).show();
        }
    }

    public static void showLoading(View rootView, int loadingResId) {
        if (rootView != null && rootView.getContext() != null) {
            // Uses the ANIMATION render type with the caller's loadingResId.
            Loading.create(rootView.getContext(), LoadingRenderType.ANIMATION, rootView, loadingResId).show();
        }
    }

    public static void showLoading(View rootView, boolean cancelAble) {
        if (rootView != null && rootView.getContext() != null) {
            // Uses the same ANIMATION render type and passes cancelAble straight to
            // Loading.create.
            Loading.create(rootView.getContext(), LoadingRenderType.ANIMATION, rootView, cancelAble).show();
        }
    }

    public static void showLoading(View rootView, LoadingConfig loadingConfig) {
        if (rootView != null && rootView.getContext() != null && loadingConfig != null) {
            Loading.create(rootView.getContext(), rootView, loadingConfig).show();
        }
    }

    public static void showLoading(Activity activity, int rootViewId) {
        if (null != activity) {
            // findViewById returns null when no view has that id, and the View overload's null
            // check then skips showing.
            showLoading(activity.findViewById(rootViewId));
        }
    }

    public static void showLoading(Activity activity, int rootViewId, int loadingResId) {
        if (null != activity) {
            showLoading(activity.findViewById(rootViewId), loadingResId);
        }
    }

    public static void showLoading(Activity activity, int rootViewId, boolean cancelAble) {
        if (null != activity) {
            showLoading(activity.findViewById(rootViewId), cancelAble);
        }
    }

    public static void showLoading(Activity activity, int rootViewId, LoadingConfig loadingConfig) {
        if (null != activity) {
            showLoading(activity.findViewById(rootViewId), loadingConfig);
        }
    }

    public static void hideAllLoading() {
        Loading.dismissAll();
    }

    public static void hideLoading(View rootView) {
        // Unlike the show methods, this passes rootView to Loading.dismiss without a null check.
        Loading.dismiss(rootView);
    }
}
