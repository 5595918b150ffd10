/*
 * A single text row: the given days are joined with a comma and a space and put into the
 * limit-days string, so [Mon, Thu] gives "Mon, Thu".
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.didi.sdk.business.modesettings.R;

import java.util.List;

/** The traffic-control row: the days the driver's car may not run. */
public class LimitDateView extends TextView {

    public LimitDateView(Context context) {
        super(context);
    }

    public void setData(List<String> days) {
        setText(getResources().getString(R.string.mode_setting_limit_days, TextUtils.join(", ", days)));
    }
}
