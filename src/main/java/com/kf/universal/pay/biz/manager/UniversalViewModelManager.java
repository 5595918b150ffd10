/*
 * Static helpers that build the parts of UniversalViewModel the pay panels draw. They read a
 * PayInfo's billBasic or a DetailBill and produce the title lines, fee rows, channel rows, jump
 * links, the pay button and the protocol. Amounts arrive as longs in cents, and yuan turns them
 * into two-decimal strings. Order matters for the pay button: getPayBtnModel reads
 * model.paychannelsModel, so the rows from getPayChannelsModel must be stored on the model first,
 * or the button stays at TYPE_TWO. The inner model classes are created through the model that is
 * passed in, so it must not be null.
 */
package com.kf.universal.pay.biz.manager;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.AgreementInfo;
import com.kf.universal.pay.sdk.method.model.BillInfo;
import com.kf.universal.pay.sdk.method.model.DetailBill;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.UniversalPayChannelResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the pay server's PayInfo into the parts of the view model the pay panels draw.
 */
public final class UniversalViewModelManager {

    /** The host's flag that asks for the confirm-arrival style where the bill offers it. */
    public static final int FLAG_CONFIRM_ARRIVAL = 1;

    /**
     * No instances; every member is static.
     */
    private UniversalViewModelManager() {
    }

    /**
     * When the bill's title is null or empty, the module's default title string is used instead.
     * billBasic is read without a null check, so payInfo must carry it.
     */
    public static String getTitleModel(Context context, PayInfo payInfo) {
        BillInfo bill = payInfo.billBasic;
        return TextUtils.isEmpty(bill.title) ? context.getString(R.string.universal_pay_title) : bill.title;
    }

    public static String getSubTitleModel(PayInfo payInfo) {
        return payInfo.billBasic.subTitle;
    }

    /** The amount to pay, as the title's detail line: "¥12.50". */
    public static String getTitleDetailModel(Context context, PayInfo payInfo) {
        return context.getString(R.string.universal_pay_amount, getPayFee(payInfo));
    }

    /**
     * Builds at most two rows, in this order: the total fee when its text is non-empty, then the
     * promo fee when it is positive. The list can be empty but is never null.
     */
    public static List<UniversalViewModel.FeeItemModel> getTotalFeeList(Context context, UniversalViewModel model, PayInfo payInfo) {
        List<UniversalViewModel.FeeItemModel> list = new ArrayList<>();
        BillInfo bill = payInfo.billBasic;
        if (!TextUtils.isEmpty(bill.totalFeeText)) {
            list.add(model.new FeeItemModel(context.getString(R.string.universal_total_fee), bill.totalFeeText));
        }
        if (bill.promoFee > 0) {
            // The discount is shown negated, so promoFee 300 gives "-3.00".
            list.add(model.new FeeItemModel(context.getString(R.string.universal_promo_fee), "-" + yuan(bill.promoFee)));
        }
        return list;
    }

    public static UniversalViewModel.MessageInfo getNeedFeelModel(UniversalViewModel model, BillInfo bill) {
        // Returns null when needPayText is null or empty, so callers must be ready for no message.
        return message(bill.needPayText);
    }

    public static UniversalViewModel.MessageInfo getPrePayFeelModel(UniversalViewModel model, BillInfo bill) {
        // Like the need-pay line, this gives null when prepaidText is null or empty.
        return message(bill.prepaidText);
    }

    /**
     * The app's own channels first, then the outside ones, each with its selected state: 1 when
     * chosen, 0 when it cannot be chosen, 2 otherwise.
     */
    public static List<UniversalPayItemModel> getPayChannelsModel(Context context, DetailBill detail) {
        List<UniversalPayItemModel> items = new ArrayList<>();
        // Internal channels are added first so their rows lead the list; a null array on either
        // side adds nothing.
        addChannels(items, detail.internalChannels);
        addChannels(items, detail.externalChannels);
        return items;
    }

    public static List<UniversalViewModel.JumpItemModel> getJumpListModel(BillInfo bill, UniversalViewModel model) {
        List<UniversalViewModel.JumpItemModel> list = new ArrayList<>();
        // A missing action array gives an empty list rather than null.
        if (bill.actionTypes == null) {
            return list;
        }
        for (int i = 0; i < bill.actionTypes.length; i++) {
            ActionType action = bill.actionTypes[i];
            if (action == null) {
                continue;
            }
            UniversalViewModel.JumpItemModel item = model.new JumpItemModel();
            item.jumpTitle = action.name;
            item.jumpUrl = action.url;
            // jumpIndex keeps the position in the source array, so a skipped null leaves a gap:
            // actions [a, null, b] give indexes 0 and 2.
            item.jumpIndex = i;
            list.add(item);
        }
        return list;
    }

    /** The pay button: its text, and 1 when a channel is chosen, 2 when none is. */
    public static UniversalViewModel.PayModel getPayBtnModel(DetailBill detail, UniversalViewModel model) {
        UniversalViewModel.PayModel pay = model.new PayModel();
        pay.payName = detail.payBtnText;
        // Starts as the no-channel type and is raised only when some row is in STATE_SELECTED, so
        // a null or empty channel list keeps TYPE_TWO.
        pay.payType = UniversalViewModel.PayModel.TYPE_TWO;
        if (model.paychannelsModel != null) {
            for (UniversalPayItemModel item : model.paychannelsModel) {
                if (item.getState() == UniversalViewModel.STATE_SELECTED) {
                    pay.payType = UniversalViewModel.PayModel.TYPE_ONE;
                    break;
                }
            }
        }
        return pay;
    }

    public static UniversalViewModel.ProtocolModel getProtocolModel(AgreementInfo info, UniversalViewModel model) {
        // No agreement means no protocol model, and callers get null.
        if (info == null) {
            return null;
        }
        UniversalViewModel.ProtocolModel protocol = model.new ProtocolModel();
        protocol.protocolName = info.name;
        protocol.protocolDesc = info.desc;
        protocol.protocolUrl = info.url;
        return protocol;
    }

    public static String getDiscount(PayInfo payInfo) {
        long promo = payInfo.billBasic.promoFee;
        // Gives an empty string, not "0.00", when the discount is zero or negative.
        return promo > 0 ? yuan(promo) : "";
    }

    public static String getPromoDescLeft(PayInfo payInfo) {
        return payInfo.billBasic.promoDescLeft;
    }

    public static String getPromoDescRight(PayInfo payInfo) {
        return payInfo.billBasic.promoDescRight;
    }

    public static String getPayFee(PayInfo payInfo) {
        // The formatted form of the amount; getShouldPayFee returns the same value raw, in cents.
        return yuan(payInfo.billBasic.shouldPayFee);
    }

    public static long getShouldPayFee(PayInfo payInfo) {
        return payInfo.billBasic.shouldPayFee;
    }

    public static long getPromoFee(PayInfo payInfo) {
        return payInfo.billBasic.promoFee;
    }

    public static GoodsInfo getGoodsInfo(PayInfo payInfo) {
        return payInfo.billBasic.goodsInfo;
    }

    public static boolean confirmArrivalStyle(PayInfo payInfo, int flags) {
        // Both conditions must hold: the host's flag bit is set and the bill's confirmArrival is
        // 1. Flags 3 with confirmArrival 1 gives true; flags 2 gives false whatever the bill says.
        return (flags & FLAG_CONFIRM_ARRIVAL) != 0 && payInfo.billBasic.confirmArrival == 1;
    }

    /** Cents as yuan with two decimals: 1250 is "12.50". */
    static String yuan(long cents) {
        // Divides as a double and then formats, so 5 cents gives "0.05" and -150 gives "-1.50".
        // The pattern uses the default locale's symbols, so the decimal separator can be a comma.
        return new DecimalFormat("0.00").format(cents / 100.0);
    }

    private static UniversalViewModel.MessageInfo message(String title) {
        // A null or empty title gives no message object at all.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        UniversalViewModel.MessageInfo info = new UniversalViewModel.MessageInfo();
        info.messageTitle = title;
        return info;
    }

    private static void addChannels(List<UniversalPayItemModel> items, UniversalPayChannelResponse[] channels) {
        // Null arrays and null entries are skipped, so the list never holds a null row.
        if (channels == null) {
            return;
        }
        for (UniversalPayChannelResponse channel : channels) {
            if (channel == null) {
                continue;
            }
            UniversalPayItemModel item = new UniversalPayItemModel();
            item.id = channel.channel_id;
            item.name = channel.channel_name;
            item.iconURL = channel.icon_url;
            item.descFirstLine = channel.desc;
            item.payType = channel.pay_type;
            // Server flags are ints, and only the value 1 counts as true.
            item.canCancel = channel.can_cancel == 1;
            item.url = channel.url;
            item.needSign = channel.needSign;
            item.signGuide = channel.signGuideModel;
            item.realNameStatus = channel.realNameStatus;
            item.agreementTitle = channel.agreementTitle;
            item.contracts = channel.contracts;
            // A channel that cannot be chosen gets state 0 whatever its selected flag. Otherwise
            // selected == 1 gives STATE_SELECTED, and any other value gives the state one above
            // it, which getPayBtnModel treats as not chosen.
            if (channel.canSelect != 1) {
                item.setState(0);
            } else {
                item.setState(channel.selected == 1 ? UniversalViewModel.STATE_SELECTED : UniversalViewModel.STATE_SELECTED + 1);
            }
            items.add(item);
        }
    }
}
