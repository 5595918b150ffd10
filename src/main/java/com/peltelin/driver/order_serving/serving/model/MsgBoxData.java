/*
 * Gson model of the message-box reply; MsgBoxModel passes data on only when errno is 0. Fields
 * without SerializedName map by their own names, such as status, text, tts, broadcast_type and
 * statistics_content.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The message-box reply of the serving page: the message for the order's scene, shown on the
 * passenger card and spoken (tts text, or a voice url).
 */
public class MsgBoxData extends BaseNetResponse {

    @SerializedName("data")
    public GetMsgBox data;

    public static class GetMsgBox implements Serializable {
        @SerializedName("scene_id")
        public int sceneId;
        /** The order status the message is about. */
        public int status;
        public String text;
        @SerializedName("tag_entity")
        public List<PassengerTag> tagEntity;
        /** 0 speaks tts, 2 plays voiceUrl. */
        public int broadcast_type;
        public String tts;
        @SerializedName("voice_url")
        public String voiceUrl;
        public StatisticsContent statistics_content;

        @Override
        public String toString() {
            // Prints only scene, status and text, leaving out tags, speech and statistics.
            return "GetMsgBox{sceneId=" + sceneId + ", status=" + status + ", text=" + text + "}";
        }
    }

    public static class StatisticsContent implements Serializable {
        public String msg_event_id;
        public String statis_params;
    }
}
