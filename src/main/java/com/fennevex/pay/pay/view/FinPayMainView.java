/*
 * Frames the cashier's current content with a close button that stays visible above it.
 */
package com.fennevex.pay.pay.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The cashier's main page: its content under a close button. */
public class FinPayMainView extends FrameLayout implements ViewProvider {
    View contentView;

    public FinPayMainView(Context context) {
        super(context);
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new MainCloseListener(this));
        // The button is added first. Content added later at index 0 therefore sits beneath it.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    public void showContent(View content) {
        // Only one content view is kept at a time; the previous one is removed.
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = content;
        // Index 0 puts the content below the close button, because a FrameLayout draws later
        // children on top.
        addView(content, 0);
    }
}
