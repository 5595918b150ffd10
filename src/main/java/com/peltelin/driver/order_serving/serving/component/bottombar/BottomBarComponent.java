/*
 * Declares only the callback through which the bottom bar hands its result bundle back to the
 * page.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.os.Bundle;

/** The serving page's bottom bar; its listener gets the bar's result bundle (the order's end charge). */
public class BottomBarComponent {

    public interface BottomBarListener {
        void onBottomBarResult(Bundle bundle);
    }
}
