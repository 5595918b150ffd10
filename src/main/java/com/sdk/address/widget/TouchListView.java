/*
 * A ListView that notices the first move of each touch gesture and still passes every event to
 * ListView's normal handling, so scrolling and item clicks behave as usual.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TouchListView extends ListView {
    /**
     * Stays true until the first ACTION_MOVE after an ACTION_UP, and starts true so the first
     * gesture is caught too; only ACTION_UP sets it back to true.
     */
    private boolean firstMove = true;
    private View view;

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                firstMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstMove) {
                    onFirstMove(ev);
                    firstMove = false;
                }
            // The MOVE case falls through to here, where it only breaks.
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onFirstMove(MotionEvent ev) {
    }
}
