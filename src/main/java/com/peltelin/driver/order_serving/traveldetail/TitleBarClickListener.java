/*
 * Closes the travel detail page when its title bar is clicked, through the fragment's closePage.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

    final TravelDetailFragment fragment;

    TitleBarClickListener(TravelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closePage();
    }
}
