package com.didi.sdk.audiorecorder;

/**
 * The recorder SDK's service that the service registry names; the SDK declares no calls of it yet.
 */
public interface AudioRecorderService {
}
