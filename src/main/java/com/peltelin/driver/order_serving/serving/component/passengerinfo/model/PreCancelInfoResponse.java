/*
 * Gson fills the nested classes by their SerializedName keys. Any object missing from the reply
 * stays null, so readers must check popInfo, reassignInfo and its lists before use. Only the
 * reassign branch is Serializable, because only it travels as an extra.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of dGetPreCancelInfo/index: a reassign offer (the cancel-confirm page), a confirm pop-up,
 * or a direct cancel.
 */
public class PreCancelInfoResponse extends BaseNetResponse {
    @SerializedName("data")
    public CancelInfo data;

    public static class CancelInfo {
        /** 1: cancel at once, without a pop-up. */
        @SerializedName("is_direct_cancel")
        public int directCancel;

        @SerializedName("pop_info")
        public PopInfo popInfo;

        @SerializedName("reassign_info")
        public ReassignInfo reassignInfo;

        public boolean isDirectCancel() {
            // Only exactly 1 counts: a missing is_direct_cancel leaves 0, and 0 or any other value
            // such as 2 is not direct.
            return directCancel == 1;
        }

        public static class PopInfo {
            @SerializedName("main_text")
            public String mainText;
            @SerializedName("sub_text")
            public String subText;
            /**
             * The key here is play_txt, unlike the play_text key of CancelInfoResponse; the
             * annotation must match the reply's spelling.
             */
            @SerializedName("play_txt")
            public String playTxt;
        }

        /** Handed to the cancel-confirm page as an extra, so it is Serializable. */
        public static class ReassignInfo implements Serializable {
            @SerializedName("page_icon")
            public String pageIcon;
            @SerializedName("reassign_title")
            public String reassignTitle;
            @SerializedName("reassign_middle_title")
            public String reassignMiddleTitle;
            @SerializedName("reassign_explain_msg")
            public List<String> reassignExplainMsg;
            @SerializedName("reassign_rule")
            public Rule reassignRule;
            @SerializedName("buttons")
            public List<Button> buttons;

            /**
             * Rule and Button must be Serializable because ReassignInfo holds them. Serializing
             * the offer with a member that is not Serializable would throw
             * NotSerializableException.
             */
            public static class Rule implements Serializable {
                @SerializedName("icon")
                public String icon;
                @SerializedName("title")
                public String title;
                @SerializedName("link")
                public String link;
            }

            public static class Button implements Serializable {
                @SerializedName("text")
                public String text;
            }
        }
    }
}
