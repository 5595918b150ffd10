/*
 * The contract of one share panel item: initItem adds its view to a ShareView, getItemView and
 * getPlatformType expose it, and onShare shares to a platform with a ShareListener.
 */
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;

/**
 * An item of the share panel (a share target such as friends or moments), as the service table
 * registers its providers: it adds its button to the panel and names the platform it shares to.
 */
public interface ShareItemProvider {

    /** Adds this item's button to the panel. */
    void initItem(ShareView shareView);

    View getItemView();

    int getPlatformType();

    void onShare(int platformType, Context context, ShareView.ShareListener listener);

    void setShareAction(ShareView.ShareAction shareAction);
}
