/*
 * Read-only access to a user ID and two name strings.
 */
package com.didi.map.sdk.assistant.ninetysixjwgertym;

public interface UserInfoProvider {

    String getUid();

    String getDisplayName();

    String getSecondaryName();
}
