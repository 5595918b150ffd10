/*
 * A horizontal row that owns two text buttons, created hidden. Setting a button gives it text and
 * a listener and makes it visible. setStyle only hides or shows the whole row, never the buttons.
 * The primary and secondary setters are the right and left setters, taking a string resource.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of buttons at the bottom of the trip-end and cancel-confirm pages: a left (return) and a
 * right (confirm) button, each shown once it has a text.
 */
public class BottomButtonsView extends LinearLayout {

    private final TextView leftButton;
    private final TextView rightButton;

    public BottomButtonsView(Context context) {
        this(context, null);
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftButton = addButton(context);
        rightButton = addButton(context);
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(GONE);
        // Width 0 and weight 1 make the visible buttons share the row equally; a GONE button takes
        // no room, so a single button fills the row.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        show(leftButton, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        show(rightButton, text, listener);
    }

    /** The cancelled order's page: the confirm (primary) button on the right. */
    public void setPrimaryButton(int textRes, View.OnClickListener listener) {
        setRightButton(getContext().getString(textRes), listener);
    }

    public void setSecondaryButton(int textRes, View.OnClickListener listener) {
        setLeftButton(getContext().getString(textRes), listener);
    }

    /** Style 0 shows no button row; 2 (one button) and 3 (two) show the buttons that were set. */
    public void setStyle(int style) {
        setVisibility(style == 0 ? GONE : VISIBLE);
    }

    /**
     * Nothing in this class hides a button again, so a button once shown stays shown with whatever
     * text it was last given, null included.
     */
    private static void show(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
