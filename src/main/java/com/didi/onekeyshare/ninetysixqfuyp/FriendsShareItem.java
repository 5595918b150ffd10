/*
 * Supplies one entry to the share panel through the ShareItemProvider service. initItem must run
 * before getItemView. It asks the ShareView to add an item with the friends selector drawable, the
 * value 2 and a localized label. It then sends that item's clicks back to the ShareView.
 * getPlatformType reports 1.
 */
package com.didi.onekeyshare.ninetysixqfuyp;

import android.content.Context;
import android.view.View;

import com.didi.sdk.component.share.ShareItemProvider;
import com.didi.sdk.component.share.ShareItemView;
import com.didi.sdk.component.share.ShareView;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import sdk.didi.com.sharewx.R;

@ServiceProvider(value = ShareItemProvider.class)
public class FriendsShareItem implements ShareItemProvider {

    /**
     * Null until initItem runs, so getItemView returns null before then.
     */
    ShareItemView shareItemView;

    @Override
    public void initItem(ShareView shareView) {
        Context context = shareView.getContext();
        shareItemView = shareView.addShareItem(R.drawable.share_btn_weixin_friends_selector, 2,
                context.getString(R.string.share_weixin_firends_txt));
        shareItemView.setOnClickListener(shareView);
    }

    @Override
    public View getItemView() {
        return shareItemView;
    }

    @Override
    public int getPlatformType() {
        return 1;
    }

    @Override
    public void onShare(int i, Context context, ShareView.ShareListener listener) {

    }

    @Override
    public void setShareAction(ShareView.ShareAction share) {

    }
}
