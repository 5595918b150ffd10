package com.ride.sdk.safetyguard.api;

/** The host's answers to the guard panel's entries; both do nothing unless overridden. */
public abstract class SafetyEventListener {

    /** An emergency call entry was tapped: type 1 is the police. */
    public void onCallClick(int type, String phoneNumber) {
    }

    /** A page entry was tapped. */
    public void onOpenWebView(String url, String type, int stringRes) {
    }
}
