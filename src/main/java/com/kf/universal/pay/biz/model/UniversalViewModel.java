/*
 * Serializable model holding the data a pay view shows: fees, fee rows, jump links, messages,
 * protocol, goods and pay channels. Its static helpers turn channel beans into
 * UniversalPayItemModel entries, marking the one whose id matches the selected id. They also split
 * such entries into platform and third-party lists by asking UniversalPayChannelManager about each
 * id. The non-static inner models keep a reference to an enclosing instance.
 */
package com.kf.universal.pay.biz.model;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniversalViewModel implements Serializable {

    /**
     * State given to the item whose id matches the selected channel in createPayItems; every other
     * item gets STATE_SELECTED + 1, that is 2.
     */
    public static final int STATE_SELECTED = 1;

    public int scene;
    public String totalFee;

    public String priceExplain;
    public String priceExplainUrl;
    public List<FeeItemModel> mTotalFeeList;
    public List<JumpItemModel> mJumplistModel;

    public MessageInfo mNeedFeeMessage;
    public com.kf.universal.pay.sdk.method.model.ExplainInfo overPriceExplain;

    public long mShouldPayFee;
    public String mPayFee;
    public String mDiscount;
    public long mPromoFee;
    public String mPromoDescLeft;
    public String mPromoDescRight;

    public String iconUrl;
    public String title;
    public String subTitle;
    public MessageInfo mPrePayFeeMessage;
    public PayModel mPayModel;
    public HashMap extra;
    public String prepayDeductText;
    public String prepayDeductUrl;
    private static final String prepayTitleKey = "ex_prepay_title_text";
    private static final String prepaySubtitleKey = "ex_prepay_subtitle_text";

    public GoodsInfo mGoodsInfo;


    public ProtocolModel mProtocolModel;
    public List<UniversalPayItemModel> paychannelsModel;
    public ActionType[] actionTypes;

    public com.kf.universal.pay.onecar.fee.FeeExplainModel feeExplainModel;

    public boolean showConfirmArrivalStyle;

   public String titleDetail;


    /**
     * As a non-static inner class, each instance needs an enclosing UniversalViewModel and writes
     * that outer object too when serialized; the same holds for JumpItemModel, FeeItemModel and
     * PayModel.
     */
    public class ProtocolModel implements Serializable {
        public String protocolName;
        public String protocolDesc;
        public String protocolUrl;
    }

    public static class MessageInfo implements Serializable {
        public String messageTitle;
        public String messageSubtitle;
        public String messageButton;
        public String messageLink;
        public String messageTip;
        public String messageHint;
    }


    /**
     * Builds one item per bean in list order, copying id, icon and name, and sets the state by
     * matching against selectedChannelId. For beans 150 and 152 with 152 selected, the states come
     * out 2 and 1. A null or empty list gives a new empty list, never null.
     */
    public static List<UniversalPayItemModel> createPayItems(List<VerifyBean.ChannelBean> channelBeanList, int selectedChannelId) {
        List<UniversalPayItemModel> items = new ArrayList<>();
        if (channelBeanList == null || channelBeanList.size() == 0) {
            return items;
        }
        for (VerifyBean.ChannelBean channelBean : channelBeanList) {
            UniversalPayItemModel item = new UniversalPayItemModel();
            item.id = channelBean.channelID;
            item.iconURL = channelBean.icon;
            item.name = channelBean.channelName;
            items.add(item);
            // Every matching bean is marked, so duplicate channel ids are all selected; if none
            // match, no item is selected.
            if (selectedChannelId == channelBean.channelID) {
                item.setState(UniversalViewModel.STATE_SELECTED);
            } else {
                item.setState(UniversalViewModel.STATE_SELECTED + 1);
            }
        }
        return items;
    }

    /**
     * Returns null rather than an empty list, so callers must check before iterating.
     */
    public static List<UniversalPayItemModel> getDefaultPayItems() {
        return null;
    }

    public class JumpItemModel implements Serializable {
        public String jumpTitle;
        public String jumpUrl;
        public int jumpType;
        public boolean jumpHighlight;
        /**
         * Starts at -1 until an index is assigned.
         */
        public int jumpIndex = -1;

    }

    public class FeeItemModel implements Serializable {
        public static final int TYPE_CODE_106 = 106;
        public static final int TYPE_CODE_177 = 177;
        public static final int TYPE_CODE_2008 = 2008;
        public static final int TYPE_CODE_4 = 4;
        public static final int TYPE_CODE_3 = 3;
        public static final int TYPE_CODE_119 = 119;
        public static final int TYPE_CODE_2 = 2;
        public static final int TYPE_CODE_1 = 1;
        public static final int TYPE_CODE_110 = 110;

        public int feeType;
        public String feeName;
        public int feeRank;
        public String feeDisplay;
        public String feeAmount;
        public long feeTotalValue;
        public String feeBase;
        public int feeSort;
        public String feeDesc;
        /**
         * Defaults to 1, and the two-argument constructor also passes 1.
         */
        public int feeNumber = 1;
        public String feeColor;
        public String feeNote;
        public String feeTag;
        public int feeGroup;
        public String[] feeLinks;
        public String[] feeLabels;
        public String feeUrl;
        public String feeIcon;
        public String feeSubtitle;
        public int deductionStatus;
        /** How the row is drawn (UniversalTopAreaView.STYLE_*), its amount, note and label background. */
        public int style;
        public String feeValue;
        public String feeDetail;
        public String[] feeBgColors;

        public FeeItemModel() {
        }

        public FeeItemModel(String name, String display) {
            this(name, display, 1);
        }

        /**
         * Sets only name, display and count; every other field keeps its Java default.
         */
        public FeeItemModel(String name, String display, int number) {
            feeName = name;
            feeDisplay = display;
            feeNumber = number;
        }
    }

    public class PayModel implements Serializable {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;

        public String payName;
        public int payType;
        public int payChannelId;
    }


    /**
     * Keeps, in their original order, the same item objects whose id UniversalPayChannelManager
     * reports as a platform channel; a null or empty input gives a new empty list.
     */
    public static List<UniversalPayItemModel> filterPlatformPayChannels(List<UniversalPayItemModel> list) {
        List<UniversalPayItemModel> newList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return newList;
        }
        for (UniversalPayItemModel model : list) {
            if (UniversalPayChannelManager.isPlatformPayChannel(model.id)) {
                newList.add(model);
            }
        }
        return newList;
    }

    /**
     * Mirror of filterPlatformPayChannels that keeps the items whose id isThirdPayChannel accepts;
     * order and object identity are kept, and a null or empty input yields a new empty list.
     */
    public static List<UniversalPayItemModel> filterThirdPayChannels(List<UniversalPayItemModel> list) {
        List<UniversalPayItemModel> newList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return newList;
        }
        for (UniversalPayItemModel model : list) {
            if (UniversalPayChannelManager.isThirdPayChannel(model.id)) {
                newList.add(model);
            }
        }
        return newList;
    }
}
