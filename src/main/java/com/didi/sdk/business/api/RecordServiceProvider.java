/*
 * Declares the contract of a recording service along with the value types and callbacks it hands
 * out. A caller initializes it, either asynchronously through InitCallback or directly with an
 * Activity and an id, checks isAvailable, and then obtains its collaborators. These are the
 * AudioRecorder, which starts, pauses and stops recording and sends events to RecordListener and
 * ResultCallback objects; the EventReporter; the OverlayController with its OverlayPosition
 * builder; and the RecordCallback. AudioRecordConfig holds tuning values parsed from JSON off the
 * main thread, or built from defaults, and converts several second-based values to milliseconds
 * when read. BaseRecordControl ties protocol-consent flags to a Storage instance that its
 * subclasses share.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import com.didi.sdk.business.api.serving.model.ServingInfo;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@ServiceProvider
public interface RecordServiceProvider {

    /**
     * Asynchronous initialization: the ready service is handed to InitCallback.onSuccess, and that
     * callback type has no method for reporting failure.
     */
    void init(InitCallback callback);

    void init(Activity activity, String appId);

    void release();

    // 是否可用
    boolean isAvailable();

    AudioRecordConfig getAudioRecordConfig();

    //获取事件处理类
    EventReporter getEventReporter();

    OverlayController getOverlayController();

    RecordCallback getRecordCallback();

    /**
     * Holds an optional RecordCallbacks.Callback for subclasses, with two gates (shouldRecord,
     * isEnabled) and lifecycle hooks for start, stop, error and finish that implementations must
     * answer.
     */
    abstract class RecordCallback {

        protected RecordCallbacks.Callback callback;

        /**
         * Leaves callback null, so getCallback returns null until a subclass assigns the protected
         * field.
         */
        public RecordCallback() {
        }

        public RecordCallback(RecordCallbacks.Callback callback) {
            this.callback = callback;
        }

        public RecordCallbacks.Callback getCallback() {
            return callback;
        }

        public abstract boolean shouldRecord();

        public abstract boolean isEnabled();

        public abstract void onStart();

        public abstract void onStop();

        public abstract void onError();

        public abstract void onFinish();
    }

    /**
     * 录音协议控制的基类：协议确认状态，和其持久化所在的存储
     */
    abstract class BaseRecordControl {
        /**
         * Subclasses persist the protocol flags here; because the field is final, the storage
         * passed at construction is kept for the object's whole life.
         */
        protected final StorageServiceProvider.Storage store;

        protected BaseRecordControl(StorageServiceProvider.Storage store) {
            this.store = store;
        }

        /**
         * Consent is tracked as two independent flags, the in-app protocol (confirm, revoke,
         * isProtocolConfirmed) and the H5 confirmation (set, is, clear), and this base class does
         * not link them.
         */
        public abstract void confirmProtocol();

        public abstract void revokeProtocol();

        public abstract boolean isProtocolConfirmed();

        public abstract void setH5ConfirmProtocol();

        public abstract boolean isH5ConfirmProtocol();

        public abstract void clearH5ConfirmProtocol();
    }

    AudioRecorder getAudioRecorder();

    /**
     * Lifecycle events go to RecordListener objects and integer outcomes go to ResultCallback
     * objects, and each kind has its own add and remove pair.
     */
    interface AudioRecorder {
        void start();

        void stop();

        void pause();

        boolean isRecording();

        void addListener(RecordListener listener);

        void removeListener(RecordListener listener);

        void addResultCallback(ResultCallback callback);

        void removeResultCallback(ResultCallback callback);
    }

    /**
     * Each overload carries an int event code plus zero to three string values.
     */
    interface EventReporter {

        void report(int event);

        void report(int event, String key1);

        void report(int event, String key1, String key2);

        void report(int event, String key1, String key2, String key3);
    }

    /**
     * Each CODE_n constant equals its own suffix, from 1 through 20.
     */
    interface Codes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_14 = 14;
        int CODE_15 = 15;
        int CODE_16 = 16;
        int CODE_17 = 17;
        int CODE_18 = 18;
        int CODE_19 = 19;
        int CODE_20 = 20;

        /**
         * Several names share a value, so a value read back cannot tell which name produced it:
         * KEY_1, KEY_14, KEY_18 and KEY_25 all equal the string "1", and KEY_6, KEY_32 and KEY_63
         * all equal int 1. The int run KEY_5 to KEY_13 counts 0 to 7, while KEY_12 is a String.
         */
        interface ConfigKeys {
            String KEY_1 = "1";
            String KEY_2 = "2";
            String KEY_3 = "3";
            String KEY_4 = "4";
            int KEY_5 = 0;
            int KEY_6 = 1;
            int KEY_7 = 2;
            int KEY_8 = 3;
            int KEY_9 = 4;
            int KEY_10 = 5;
            int KEY_11 = 6;
            int KEY_13 = 7;
            String KEY_12 = "5";
            String KEY_14 = "1";
            String KEY_15 = "2";
            String KEY_16 = "3";
            int KEY_17 = -1;
            String KEY_18 = "1";
            String KEY_19 = "2";
            String KEY_20 = "5";
            String KEY_21 = "6";
            String KEY_22 = "9";
            String KEY_23 = "10";
            String KEY_24 = "11";
            String KEY_25 = "1";
            String KEY_26 = "2";
            String KEY_27 = "4";
            String KEY_28 = "6";
            String KEY_29 = "1";
            String KEY_30 = "2";
            String KEY_31 = "3";
            int KEY_32 = 1;
            String KEY_33 = "0";
            String KEY_34 = "0";
            String KEY_35 = "4";
            String KEY_36 = "0";
            String KEY_37 = "1";
            String KEY_38 = "0";
            String KEY_39 = "1";
            int KEY_40 = 2;
            String KEY_41 = "1";
            String KEY_42 = "2";
            String KEY_43 = "1";
            String KEY_44 = "3";
            String KEY_45 = "4";
            String KEY_46 = "7";
            String KEY_47 = "1";
            String KEY_48 = "2";
            String KEY_49 = "8";
            String KEY_50 = "0";
            String KEY_51 = "0";
            String KEY_52 = "3";
            String KEY_53 = "4";
            String KEY_54 = "5";
            String KEY_55 = "0";
            String KEY_56 = "1";
            String KEY_57 = "2";
            String KEY_58 = "3";
            String KEY_59 = "1";
            String KEY_60 = "1";
            String KEY_61 = "6";
            String KEY_62 = "7";
            int KEY_63 = 1;
            int KEY_64 = 3;
            int KEY_65 = 4;
        }
    }

    //录音所需配置参数
    class AudioRecordConfig {

        /**
         * 30s为导航引导打断录音的阈值
         */
        private static final int DEFAULT_GUARD_TRAVEL_TIME_SPLIT = 30;
        /**
         * These defaults are applied by createDefault. Segment length and guard split are in
         * seconds, retry is a count and expiry is in days, while the permission timeout and
         * prolonged time are seconds that their getters return as milliseconds.
         */
        private static final int DEFAULT_AUDIO_SEGMENT_LEN = 5;
        private static final int DEFAULT_AUDIO_EXPIRED_DAY = 14;
        public static final int DEFAULT_MAX_UPLOAD_RETRY = 5;
        public static final int DEFAULT_GRANT_PERMIS_TIMEOUT = 180;
        public static final int DEFAULT_PROLONGED_RECORD_TIME = 600;

        /**
         * 默认半小时，单位：秒
         */
        public static final int MAX_PROLONGED_RECORD_TIME2 = 1800;

        /**
         * 毫秒换算值
         */
        public static final int MILLIS_PER_SECOND = 1000;

        /**
         * Throws IllegalStateException on the main looper and NullPointerException for null or
         * empty input. Otherwise Gson fills fields by their SerializedName keys, and keys missing
         * from the JSON leave ints at 0 and strings null rather than at the DEFAULT_ values. A
         * JsonParseException from Gson is caught and logged here, so malformed input returns null
         * and callers must check for it.
         */
        public static AudioRecordConfig fromJson2(String jsonStr) throws NullPointerException, JsonParseException {
            // Compares the main looper with this thread's looper; a thread without a looper gets
            // null from myLooper and passes the check.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException("Failed to create AudioRecordConfig instance, shouldn't be invoke in main-thread.");
            }

            if (TextUtils.isEmpty(jsonStr)) {
                throw new NullPointerException("Failed to create AudioRecordConfig instance, because of empty jsonStr.");
            } else {
                AudioRecordConfig config = null;
                try {
                    final Gson gson = new Gson();
                    config = gson.fromJson(jsonStr, AudioRecordConfig.class);
                } catch (JsonParseException e) {
                    Log.w("AudioRecordConfig", "Failed to parse AudioRecordConfig.", e);
                }
                return config;
            }
        }

        /**
         * Fields not set here keep Java defaults: prolonged time 2 and max duration stay 0 and the
         * microphone block stays null, so getProlongedRecordTime2 returns 0 on a default config.
         * Both URLs are set to null explicitly.
         */
        public static AudioRecordConfig createDefault() {
            final AudioRecordConfig config = new AudioRecordConfig();
            config.setAudioSegmentLen(DEFAULT_AUDIO_SEGMENT_LEN);
            config.setAudioExpiredDay(DEFAULT_AUDIO_EXPIRED_DAY);
            config.setGuardTravelTimeSplit(DEFAULT_GUARD_TRAVEL_TIME_SPLIT);
            config.setMaxUploadRetry(DEFAULT_MAX_UPLOAD_RETRY);
            config.setGrantPermisTimeout(DEFAULT_GRANT_PERMIS_TIMEOUT);
            config.setProlongedRecordTime(DEFAULT_PROLONGED_RECORD_TIME);
            config.setUploadUrl(null);
            config.setSensitiveWordsUploadUrl(null);
            return config;
        }

        /**
         * 上传地址
         */
        @SerializedName("upload_url")
        private String mUploadUrl;

        /**
         * 失败重传次数
         */
        @SerializedName("max_retry")
        private int mMaxUploadRetry;

        /**
         * 音频文件过期时间
         */
        @SerializedName("max_save_day")
        private int mAudioExpiredDay;

        /**
         * 多长时间就要截段
         * 单位：秒
         */
        @SerializedName("auto_split_length")
        private int mAudioSegmentLen;

        /**
         * 导航引导被打断的分段录音的阈值
         */
        @SerializedName("guard_travel_split_length")
        private int mGuardTravelTimeSplit;


        /**
         * 敏感字词上传地址
         */
        @SerializedName("sensitive_words_upload_url")
        private String mSensitiveWordsUploadUrl;

        /**
         * 用户拒绝授予麦克风权限的自动弹窗授权超时时间
         */
        @SerializedName("microphone_no_response_time")
        private int mGrantPermisTimeout;

        /**
         * 运营未播报完毕执行弹窗引导
         */
        @SerializedName("prolonged_duration")
        private int mProlongedRecordTime;

        /**
         * 支持应答后半小时内黑屏也可以开启弹窗
         * 开始检测定时任务起始时间
         */
        @SerializedName("prolonged_duration2")
        private int mProlongedRecordTime2;

        /**
         * 麦克风占用提示语
         */
        @SerializedName("microphone_block")
        private MicrophoneBlock mMicrophoneBlock;

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public void setUploadUrl(String mUploadUrl) {
            this.mUploadUrl = mUploadUrl;
        }

        public int getMaxUploadRetry() {
            return mMaxUploadRetry;
        }

        public void setMaxUploadRetry(int mMaxUploadRetry) {
            this.mMaxUploadRetry = mMaxUploadRetry;
        }

        public int getAudioExpiredDay() {
            return mAudioExpiredDay;
        }

        public void setAudioExpiredDay(int mAudioExpiredDay) {
            this.mAudioExpiredDay = mAudioExpiredDay;
        }

        /**
         * 录音分段时间
         */
        public int getAudioSegmentLen() {
            return mAudioSegmentLen;
        }

        public void setAudioSegmentLen(int mAudioSegmentLen) {
            this.mAudioSegmentLen = mAudioSegmentLen;
        }

        public void setGuardTravelTimeSplit(int mGuardTravelTimeSplit) {
            this.mGuardTravelTimeSplit = mGuardTravelTimeSplit;
        }

        public int getGuardTravelTimeSplit() {
            return mGuardTravelTimeSplit;
        }

        /**
         * 敏感字词语音文件上传URL
         */
        public String getSensitiveWordsUploadUrl() {
            return mSensitiveWordsUploadUrl;
        }

        public void setSensitiveWordsUploadUrl(String mSensitiveWordsUploadUrl) {
            this.mSensitiveWordsUploadUrl = mSensitiveWordsUploadUrl;
        }

        /**
         * 用户拒绝授予麦克风权限的自动弹窗授权超时时间
         */
        public int getGrantPermisTimeout() {
            // Stored in seconds and returned in milliseconds, so the default 180 reads back as
            // 180000. The product is an int, so stored values above 2147483 seconds go past the
            // int range.
            return mGrantPermisTimeout * MILLIS_PER_SECOND;
        }

        /**
         * Takes seconds while the getter returns milliseconds, so passing a getter result back in
         * would multiply by 1000 a second time.
         */
        public void setGrantPermisTimeout(int grantPermisTimeout) {
            this.mGrantPermisTimeout = grantPermisTimeout;
        }

        /**
         * 运营未播报
         * 可变配
         */
        public int getProlongedRecordTime() {
            // Seconds are converted to milliseconds on read, so the default 600 reads back as
            // 600000.
            return mProlongedRecordTime * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime(int prolongedRecordTime) {
            this.mProlongedRecordTime = prolongedRecordTime;
        }

        /**
         * 支持应答后半小时内黑屏也可以开启弹窗
         * 开始检测定时任务起始时间
         * 代表需检测服务器定时任务的时间
         * 单位：毫秒
         */
        public int getProlongedRecordTime2() {
            // createDefault gives this no value, so it reads 0 unless the JSON supplies
            // prolonged_duration2; a value of 1800 would read back as 1800000.
            return mProlongedRecordTime2 * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime2(int mProlongedRecordTime2) {
            this.mProlongedRecordTime2 = mProlongedRecordTime2;
        }

        /**
         * 单次录音最长时长，单位：分钟
         */
        @SerializedName("max_duration")
        private int mMaxDurationMinutes;

        /**
         * Returned as stored, in minutes, without the millisecond conversion used by the time
         * getters above. There is no setter, so only JSON parsing fills it.
         */
        public int getMaxDurationMinutes() {
            return mMaxDurationMinutes;
        }

        public MicrophoneBlock getMicrophoneBlock() {
            return mMicrophoneBlock;
        }

        public void setMicrophoneBlock(MicrophoneBlock microphoneBlock) {
            this.mMicrophoneBlock = microphoneBlock;
        }

        /**
         * Prints the raw stored seconds rather than the getters' millisecond values, and leaves
         * out the guard split, prolonged time 2 and max duration.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AudioRecordConfig{");
            sb.append("mUploadUrl='").append(mUploadUrl).append('\'');
            sb.append(", mMaxUploadRetry=").append(mMaxUploadRetry);
            sb.append(", mAudioExpiredDay=").append(mAudioExpiredDay);
            sb.append(", mAudioSegmentLen=").append(mAudioSegmentLen);
            sb.append(", mSensitiveWordsUploadUrl=").append(mSensitiveWordsUploadUrl);
            sb.append(", mGrantPermisTimeout=").append(mGrantPermisTimeout);
            sb.append(", mProlongedRecordTime=").append(mProlongedRecordTime);
            sb.append(", mMicrophoneBlock=").append(mMicrophoneBlock);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Filled from the microphone_block JSON object; flag stays 0 and the other fields stay
         * null when their keys are absent.
         */
        public static class MicrophoneBlock implements Serializable {
            @SerializedName("text")
            private String mText;
            @SerializedName("tts")
            private String mTts;
            @SerializedName("time_arr")
            private int[] mTimeArr;
            @SerializedName("flag")
            private int mFlag;

            public String getText() {
                return mText;
            }

            public void setText(String mText) {
                this.mText = mText;
            }

            public String getTts() {
                return mTts;
            }

            public void setTts(String mTts) {
                this.mTts = mTts;
            }

            /**
             * Returns the stored array itself, not a copy, so changes made by the caller alter
             * this block; setTimeArr likewise keeps the caller's array.
             */
            public int[] getTimeArr() {
                return mTimeArr;
            }

            public void setTimeArr(int[] timeArr) {
                this.mTimeArr = timeArr;
            }

            public int getFlag() {
                return mFlag;
            }

            public void setFlag(int flag) {
                this.mFlag = flag;
            }

            /**
             * Arrays.toString prints the array contents, or null when time_arr was absent.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("MicrophoneBlock{");
                sb.append("mText=").append(mText);
                sb.append(", mTts=").append(mTts);
                sb.append(", mTitmeArr=").append(Arrays.toString(mTimeArr));
                sb.append(", mFlag=").append(mFlag);
                sb.append('}');
                return sb.toString();
            }
        }
    }

    //录音回调监听
    interface RecordListener {
        /**
         * Callbacks for the recorder's start, stop, pause and resume transitions, and implementers
         * must supply all four.
         */
        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /**
     * 扩展的，录音回调监听
     */
    interface ExtendedRecordListener extends RecordListener {

    }

    interface InitCallback {
        void onSuccess(RecordServiceProvider service);
    }

    interface ResultCallback {
        void onResult(int result);
    }

    /**
     * 录音悬浮窗管理
     */
    interface OverlayController {

        /**
         * 显示OverlayWindow
         */
        void show(Activity activity);

        /**
         * Places the overlay according to an OverlayPosition, which can only be obtained from
         * OverlayPosition.Builder.
         */
        void show(Activity activity, OverlayPosition position);

        /**
         * 隐藏OverlayWindow
         */
        void hide(Activity activity);

        /**
         * The private constructor means instances come only from Builder.build. Every field except
         * mode is final, and there are no setters.
         */
        final class OverlayPosition {

            /**
             * Both mode constants are negative, while a Builder whose setPosition is never called
             * keeps mode 0, which matches neither.
             */
            public static final int MODE_AUTO = -1;

            public static final int MODE_KEEP_POSITION = -2;

            @Retention(RetentionPolicy.SOURCE)
            public @interface Mode {

            }

            public static class Builder {

                /**
                 * Built once in the static block, from the system display metrics, when Builder is
                 * first loaded. setFullScreen hands this single shared Rect to every position, so
                 * changing it through getActiveRegion changes it for all of them.
                 */
                private static final Rect SCREEN_RECT = new Rect();
                private int gravity;
                private int x;
                private int y;
                private int mode;
                private Rect activeRegion;

                static {
                    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                    SCREEN_RECT.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                }

                /**
                 * Gravity starts at bottom and end, while x, y and mode start at 0 and the active
                 * region at null.
                 */
                public Builder() {
                    this.gravity = Gravity.BOTTOM | Gravity.END;
                }

                @Deprecated
                public Builder setGravity(int gravity) {
                    this.gravity = gravity;
                    return this;
                }

                /**
                 * The two-argument form fixes the mode to MODE_AUTO.
                 */
                public Builder setPosition(int x, int y) {
                    return this.setPosition(x, y, MODE_AUTO);
                }

                public Builder setPosition(int x, int y, @Mode int mode) {
                    this.x = x;
                    this.y = y;
                    this.mode = mode;
                    return this;
                }

                /**
                 * Keeps the caller's Rect reference, so later changes to that Rect show up in any
                 * position built from it.
                 */
                public Builder setActiveRegion(Rect activeRegion) {
                    this.activeRegion = activeRegion;
                    return this;
                }

                public Builder setFullScreen() {
                    return this.setActiveRegion(SCREEN_RECT);
                }

                /**
                 * Set an active region first with setActiveRegion or setFullScreen; the assert
                 * checks for it only when assertions are enabled.
                 */
                public OverlayPosition build() {
                    assert activeRegion != null;
                    return new OverlayPosition(gravity, x, y, mode, activeRegion);
                }
            }

            private final int gravity;

            private final int x;

            private final int y;

            private @Mode
            int mode;

            private final Rect activeRegion;

            private OverlayPosition(int gravity, int x, int y, @Mode int mode, Rect activeRegion) {
                this.gravity = gravity;
                this.x = x;
                this.y = y;
                this.mode = mode;
                this.activeRegion = activeRegion;
            }

            public int getGravity() {
                return gravity;
            }

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            public int getMode() {
                return mode;
            }

            public Rect getActiveRegion() {
                return activeRegion;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("LocationProvider{");
                sb.append("mGravity=").append(gravity);
                sb.append(", mX=").append(x);
                sb.append(", mY=").append(y);
                sb.append(", mMode=").append(mode);
                sb.append(", mActiveRegion=").append(activeRegion);
                sb.append('}');
                return sb.toString();
            }
        }
    }

    ServingInfo getServingInfo();
}
