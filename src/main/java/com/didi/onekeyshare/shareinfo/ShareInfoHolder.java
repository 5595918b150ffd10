/*
 * Keeps the list reference it is given and returns that same list, so later changes to it are
 * visible through the getter.
 */
package com.didi.onekeyshare.shareinfo;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

/**
 * 实现类
 *
 */
public class ShareInfoHolder implements ShareInfoAccessor {

    /**
     * Null until setShareInfos is called.
     */
    private List<OneKeyShareInfo> shareInfos;

    @Override
    public void setShareInfos(List<OneKeyShareInfo> shareInfos) {
        this.shareInfos = shareInfos;
    }

    @Override
    public List<OneKeyShareInfo> getShareInfos() {
        return shareInfos;
    }
}
