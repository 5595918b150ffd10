/*
 * Static helpers that report environment details: the OS version with an "Android " prefix, and
 * the speech model path read from the embedded engine's config under the TTS speech path key.
 */
package com.didi.speechsynthesizer.omega;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didichuxing.security.safecollector.PackageResolver;

public final class SystemInfo {

    /**
     * 获取系统版本
     *
     * @return 系统版本号
     */
    public static String getOsVersion(Context context) {
        return "Android " + PackageResolver.getOsVersion(context);
    }

    /**
     * 获取模型的地址
     */
    public static String getModelPath() {
        return EmbeddedSynthesizerEngine.getModelConfig(SpeechConstants.TTS_SPEECH_PATH);
    }
}
