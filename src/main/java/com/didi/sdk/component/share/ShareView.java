/*
 * A horizontal row of ShareItemViews added by addShareItem. As a click listener it maps a clicked
 * item to its platform id and hands that id to the ShareAction set last.
 */
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The share panel: a row of share items. A click on an item shares to that item's platform
 * through the panel's ShareAction.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    private ShareAction shareAction;

    public ShareView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ShareItemView addShareItem(int iconRes, int platformId, String text) {
        ShareItemView item = new ShareItemView(getContext(), iconRes, platformId, text);
        // Width 0 with weight 1 gives every item an equal share of the row: four items get a
        // quarter each.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    public void setShareAction(ShareAction shareAction) {
        this.shareAction = shareAction;
    }

    @Override
    public void onClick(View v) {
        // Clicks with no action set, or on any view other than a share item, are ignored.
        if (shareAction != null && v instanceof ShareItemView) {
            shareAction.share(((ShareItemView) v).getPlatformId());
        }
    }

    /** Shares to the platform of the clicked item. */
    public interface ShareAction {
        void share(int platformId);
    }

    /** Hears how an item's share ended (the items here share through the panel instead). */
    public interface ShareListener {
    }
}
