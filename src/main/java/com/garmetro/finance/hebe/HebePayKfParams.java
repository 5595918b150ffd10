/*
 * Extends the base params with the amount, discount and sub-fund count, all fixed at construction,
 * and exposes the discount and the count through DiscountSource. Builder assembles an instance
 * from the prepay answer, keeping only the order id, amount, channel and utm fields and filling
 * the rest with defaults.
 */
package com.garmetro.finance.hebe;

import com.garmetro.finance.hebe.actualpay.DiscountSource;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

/**
 * Pay params of a payment the host cashier started: the amount to pay (fen), the discount chosen
 * there and its sub-fund count, which the pay screen sends with the pay request.
 */
public class HebePayKfParams extends HebePayParams implements DiscountSource {
    private final long actualAmount;
    private final HebeOrderInfo.Discount discount;
    /**
     * Held as a byte and returned by getStatus as the DiscountSource status.
     */
    private final byte toPaySubFundsNum;

    public HebePayKfParams(String orderId, String channelId, long actualAmount,
                           HebeOrderInfo.Discount discount, byte toPaySubFundsNum) {
        super(orderId, channelId);
        this.actualAmount = actualAmount;
        this.discount = discount;
        this.toPaySubFundsNum = toPaySubFundsNum;
    }

    public long getActualAmount() {
        return actualAmount;
    }

    @Override
    public HebeOrderInfo.Discount getDiscount() {
        return discount;
    }

    @Override
    public byte getStatus() {
        // Under DiscountSource the status is this sub-fund count, e.g. 0 for any instance the
        // Builder makes.
        return toPaySubFundsNum;
    }

    /**
     * Builds the params of a month-pay order from the cashier's prepay answer: the order and the
     * amount (fen) to pay, with the channel and utm fields. The pay screen loads the order's
     * texts and contract from the server by its id, so bizInfo and contractInfo are not kept.
     */
    public static class Builder {
        private final String orderId;
        private final long actualAmount;
        private String channelId;
        private String utmSource;
        private String utmMedium;
        private String utmCampaign;
        private String utmContent;

        /**
         * appId and bizInfo are accepted but not stored; only orderId and actualAmount are kept.
         */
        public Builder(String appId, String orderId, String bizInfo, long actualAmount) {
            this.orderId = orderId;
            this.actualAmount = actualAmount;
        }

        public Builder setUtmSource(String utmSource) {
            this.utmSource = utmSource;
            return this;
        }

        public Builder setUtmMedium(String utmMedium) {
            this.utmMedium = utmMedium;
            return this;
        }

        public Builder setUtmCampaign(String utmCampaign) {
            this.utmCampaign = utmCampaign;
            return this;
        }

        public Builder setUtmContent(String utmContent) {
            this.utmContent = utmContent;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setContractInfo(String contractInfo) {
            return this;
        }

        public HebePayKfParams build() {
            // The Builder always yields no discount and a sub-fund count of 0; channelId stays
            // null unless setChannelId was called.
            HebePayKfParams params = new HebePayKfParams(orderId, channelId, actualAmount, null, (byte) 0);
            // The utm fields are package-private in HebePayParams, so they are set here after
            // construction rather than through the constructor.
            params.utmSource = utmSource;
            params.utmMedium = utmMedium;
            params.utmCampaign = utmCampaign;
            params.utmContent = utmContent;
            return params;
        }
    }
}
