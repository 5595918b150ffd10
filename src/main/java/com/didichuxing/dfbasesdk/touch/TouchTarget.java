/*
 * Gives access to a touchable view and its displayed text.
 */
package com.didichuxing.dfbasesdk.touch;

import android.view.View;

/** A view the user can touch, with the label it shows. */
public interface TouchTarget {
    String getText();

    View getView();
}
