/*
 * A vertical column of an icon over a text label, fixed at construction along with the platform id
 * that ShareView.onClick reads back through getPlatformId.
 */
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of the share panel: the platform's icon over its name; it keeps the platform id the
 * item was added with.
 */
public class ShareItemView extends LinearLayout {

    /**
     * Final: a view keeps the same platform id for its whole life.
     */
    private final int platformId;

    public ShareItemView(Context context, int iconRes, int platformId, String text) {
        super(context);
        this.platformId = platformId;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);
        TextView name = new TextView(context);
        name.setText(text);
        addView(name);
    }

    public int getPlatformId() {
        return platformId;
    }
}
