package com.didi.sdk.business.audiorecorder.recorder.impl;

import com.didi.sdk.audiorecorder.AudioRecorderService;

/**
 * The recorder SDK's service that the service registry names; the SDK declares no calls of it yet.
 */
public class AudioRecorderServiceImpl implements AudioRecorderService {
}
