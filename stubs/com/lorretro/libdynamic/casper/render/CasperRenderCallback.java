/*
 * Stand-in for the dynamic-card library (its Casper renderer is not rebuilt): told whether a
 * card rendered, with the view it rendered.
 */
package com.lorretro.libdynamic.casper.render;

import android.view.View;

public interface CasperRenderCallback {
    void onSucceed(View view);

    void onFail();
}
