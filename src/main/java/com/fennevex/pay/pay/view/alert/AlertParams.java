/*
 * Mutable holder for one alert's icon resource, message and ordered buttons; ButtonParams is an
 * inner class, so it is created through an AlertParams instance.
 */
package com.fennevex.pay.pay.view.alert;

import android.view.View;

import java.util.List;

public class AlertParams {
    public int iconRes;
    public String message;
    public List<ButtonParams> buttons;

    public class ButtonParams {
        public String text;
        public int textSize;
        public int textColor;
        public View.OnClickListener listener;
    }
}
