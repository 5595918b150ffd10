/*
 * Extends a row click listener with two sign-guide calls: one gets the row position and a top flag
 * to place the guide, the other a tapped guide.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

/**
 * A channel row's listener that also places and opens the row's sign guide.
 */
public interface OnPayItemListener extends ItemClickListener {

    void onShowSignGuide(int position, SignGuideModel model, boolean top);

    void onSignGuideClick(SignGuideModel model);
}
