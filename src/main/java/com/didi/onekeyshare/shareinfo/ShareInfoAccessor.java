/*
 * Contract for storing and reading the list of share contents used when sharing to several
 * platforms.
 */
package com.didi.onekeyshare.shareinfo;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

/**
 * 对于多平台分享，具备能够存取多分享项内容的能力
 *
 */
public interface ShareInfoAccessor extends Tagged {

    void setShareInfos(List<OneKeyShareInfo> shareInfos);

    List<OneKeyShareInfo> getShareInfos();

}
