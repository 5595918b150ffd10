/*
 * Loads the recording configuration and caches it on the instance. If a config is already cached
 * it is handed straight back. Otherwise the locally stored config JSON is parsed off the caller's
 * thread and the result is posted to the main thread. If nothing is stored locally, a server
 * refresh is started with a ConfigRefreshListener that holds this loader and the callback.
 * applyConfig finishes the work: it replaces a null config with the default, puts a floor of 5 on
 * the upload retry count, caches the result, reports a tracking event and then calls the caller's
 * callback.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.RecordServiceProvider.AudioRecordConfig;
import com.didi.sdk.business.audiorecorder.utils.AudioLogger;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 录音配置项加载器
 */
public class AudioRecordConfigLoader {

    private static final String LOG_PREFIX = "ConfigModule -> ";
    /**
     * Shared by all loaders and bound to the main looper, so tasks posted through it run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until applyConfig runs; after that it holds the config with the retry floor
     * already applied.
     */
    private AudioRecordConfig config;

    public AudioRecordConfig getConfig() {
        return config;
    }

    public void loadConfig(ConfigCallback callback) {
        // With a cached config the callback runs at once on the caller's thread, and the tracking
        // event is sent again with the flag "0".
        if (config != null) {
            applyConfig(callback, config);
            return;
        }

        String localConfig = readLocalConfig();
        if (TextUtils.isEmpty(localConfig)) {
            // 本地配置为空则刷新服务端配置
            AudioLogger.log(LOG_PREFIX + " localConfig is Null, start refresh server config.");
            // The callback is not called here; it is passed to the refresh listener together with
            // this loader.
            ConfigService.getInstance().getServerConfig().update(new ConfigRefreshListener(this, callback));
        } else {
            // 执行解析，然后通过 UI 线程通知本地的 callback 接口
            parseAsync(localConfig, (finish1) -> this.onConfigParsed(callback, finish1));
        }
    }

    private void onConfigParsed(ConfigCallback callback, AudioRecordConfig finish) {
        applyConfig(callback, finish);
    }

    /**
     * For example, a null config becomes the default, and a parsed maxUploadRetry of 3 is raised
     * to 5 while 8 stays 8, before the config is cached and passed on.
     */
    final void applyConfig(ConfigCallback callback, AudioRecordConfig config) {
        // 若加载到的 config 为空，则使用默认配置项
        boolean isDefault = config == null;
        if (isDefault) {
            config = AudioRecordConfig.createDefault();
            AudioLogger.log(LOG_PREFIX, "callback default: " + config);
        }

        enforceMinimumValue(config);

        this.config = config;

        // 埋点：上报配置及是否使用了默认配置
        String track1 = isDefault ? "1" : "0";
        // Event 1 carries the config as Gson JSON, plus "1" when the default was used and "0"
        // otherwise.
        TrackUtil.track(1, new Gson().toJson(config), track1);

        if (callback != null) {
            callback.onLoaded(config);
        }
    }

    /**
     * 对配置项中的部分字段做限制
     */
    private void enforceMinimumValue(AudioRecordConfig config) {
        // 强制"最大重试次数"不小于 5
        config.setMaxUploadRetry(Math.max(config.getMaxUploadRetry(), 5));
    }

    static String readLocalConfig() {
        return ConfigService.getInstance().getServerConfig().getLocalConfig();
    }

    /**
     * 解析录音配置项的接口
     */
    interface ParseCallback {
        /**
         * 配置项解析完毕后的回调
         * 由于配置项的解析在非 UI 线程进行，故回调方法也将抛向 UI 线程
         */
        void onFinish(AudioRecordConfig config);
    }

    /**
     * 在非 UI 线程中，将收到的配置项 json 字符串解析
     */
    static void parseAsync(String json, ParseCallback callback) {
        Schedulers.executeSequencely(() -> parseConfig(json, callback));
    }

    /**
     * 在非 UI 线程中执行解析
     */
    private static void parseConfig(String configJson, ParseCallback callback) {
        AudioRecordConfig config;
        try {
            // A NullPointerException or JsonParseException from parsing leaves the config null,
            // and applyConfig later turns that into the default.
            config = AudioRecordConfig.fromJson2(configJson);
        } catch (NullPointerException e) {
            AudioLogger.log(LOG_PREFIX + "Failed to parse configJson: " + configJson, e);
            config = null;
        } catch (JsonParseException e) {
            AudioLogger.log(LOG_PREFIX + "Failed to parse configJson: " + configJson, e);
            config = null;
        }

        // The finish task is posted even when parsing failed, so the callback still receives a
        // null config.
        mainHandler.post(new ConfigFinishTask(callback, config));
    }

    public interface ConfigCallback {
        void onLoaded(AudioRecordConfig config);
    }
}
