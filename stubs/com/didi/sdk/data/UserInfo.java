// Stand-in for the data SDK (not rebuilt): the signed-in user as the SDKs read it.
package com.didi.sdk.data;

public interface UserInfo {
    String getUid();

    String getPhone();
}
