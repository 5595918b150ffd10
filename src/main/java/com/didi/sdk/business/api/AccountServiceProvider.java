package com.didi.sdk.business.api;

/**
 * The driver's account as the app's back end knows it.
 */
public interface AccountServiceProvider {

    /** The token the account's requests carry, or null when signed out. */
    String getAuthToken();

    /** The business line the account drives for. */
    int getBusinessId();
}
