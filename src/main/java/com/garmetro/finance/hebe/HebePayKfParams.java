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
        return toPaySubFundsNum;
    }
}
