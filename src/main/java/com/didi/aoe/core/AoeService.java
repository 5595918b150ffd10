package com.didi.aoe.core;

/**
 * An on-device model service, registered in the service table. No code of the app calls a member
 * of it yet.
 */
public interface AoeService {
}
