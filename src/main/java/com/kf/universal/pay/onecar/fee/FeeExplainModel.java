package com.kf.universal.pay.onecar.fee;

import java.io.Serializable;

/**
 * The fee explanation page of the bill and the scene it is shown in, for tracking.
 */
public class FeeExplainModel implements Serializable {

    public String url;

    public String scene;

    /** The bill's price-explain page and its scene; null when the bill explains nothing. */
    public static FeeExplainModel create(com.kf.universal.pay.sdk.method.model.BillInfo bill) {
        if (bill == null || bill.priceExplainUrl == null || bill.priceExplainUrl.isEmpty()) {
            return null;
        }
        FeeExplainModel model = new FeeExplainModel();
        model.url = bill.priceExplainUrl;
        model.scene = String.valueOf(bill.scene);
        return model;
    }
}
