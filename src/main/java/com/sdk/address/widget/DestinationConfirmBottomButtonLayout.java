/*
 * Bottom bar for confirming a destination: it inflates its own layout and swallows any touch that
 * reaches it, so the touch never passes through.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sdk.address.R;

public class DestinationConfirmBottomButtonLayout extends RelativeLayout {

    private static final String TAG = "DestinationoBttomButtonLayout";

    public DestinationConfirmBottomButtonLayout(Context context) {
        super(context);
        initView();
    }

    public DestinationConfirmBottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly under this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_destination_bottom_layout, this);
    }

    /**
     * Children that handle a touch themselves still receive it first; this only catches touches
     * that no child consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume every touch event so it does not reach the views underneath
        return true;
    }

}
