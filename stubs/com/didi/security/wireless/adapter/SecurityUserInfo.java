/*
 * Stand-in for the security SDK (outside code): the signed-in user's facts that the app hands it.
 */
package com.didi.security.wireless.adapter;

public interface SecurityUserInfo {

    void onInit(int flag);

    String getPhone();

    String getUid();

    String getTicket();
}
