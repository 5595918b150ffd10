/*
 * Gson target for control_detail: a title, the verdict lines and one link block with its help and
 * button targets and a list of agreement items. Each nested class is Serializable as well, since
 * Java serialisation of the outer object writes every non-transient field it reaches.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Who is responsible for a cancelled order, as the server words it, and the links of the verdict. */
public class TripEndCancelControlDetail implements Serializable {
    @SerializedName("control_title")
    public String controlTitle;
    /** Lines of the verdict; "{...}" parts are highlighted. */
    @SerializedName("control_infos")
    public List<String> controlInfos;
    public CancelControlLink link;

    public static class CancelControlLink implements Serializable {
        public String title;
        public String desc;
        @SerializedName("bubble_text")
        public String bubbleText;
        @SerializedName("help_url")
        public String helpUrl;
        @SerializedName("btn_text")
        public String btnText;
        @SerializedName("btn_url")
        public String btnUrl;
        @SerializedName("agreement_list")
        public List<AgreementItem> agreementList;

        public static class AgreementItem implements Serializable {
            public String title;
            public String icon;
            public String link;
        }
    }
}
