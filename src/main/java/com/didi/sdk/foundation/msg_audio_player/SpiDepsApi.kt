/*
 * Gives Java callers static entry points that forward speech playback, task cancellation and the
 * driver API URL lookup to service instances. The speech and request-environment services are
 * fetched once, on first use, and reused by every later call.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.SpeechService
import com.didi.sdk.business.api.TtsServiceProvider

class SpiDepsApi {
    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first calls still fetch the
         * instance only once.
         */
        private val ttsServiceDelegate = lazy {
            SpeechService.getInstance()
        }
        private val reqEnvDelegate = lazy {
            RequestEnvService.getInstance()
        }

        private val ttsService by ttsServiceDelegate
        private val reqEnv by reqEnvDelegate

        @JvmStatic
        fun getApiV1DriverUrl() = reqEnv.apiV1DriverUrl

        @JvmStatic
        fun playTtsFromDmc(
            voiceData: ByteArray,
            @TtsServiceProvider.Priority priority: Int,
            listener: TtsServiceProvider.Listener,
            msgId: String,
            extInfo: String?
        ) = ttsService.playTts(voiceData, priority, listener, msgId, extInfo)

        @JvmStatic
        fun playTtsFromTrip(
            voiceData: ByteArray,
            @TtsServiceProvider.Priority priority: Int,
            listener: TtsServiceProvider.Listener,
            msgId: String,
            extInfo: String?
        ) = ttsService.playTts(voiceData, priority, listener, msgId, extInfo)

        /**
         * Looks up the speech service on each call rather than reading the cached lazy value.
         */
        @JvmStatic
        fun cancelTtsTask(taskId: Int) = SpeechService.getInstance().cancelTask(taskId)
    }

}
