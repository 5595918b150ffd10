/*
 * Holds either a price-explain page (url and scene, filled by create from a bill) or a
 * fee-question entry (question page, title and answer). The scene is kept as a string in both
 * cases. isHidden looks only at the question fields, so a model from create, which fills none of
 * them, always reports hidden.
 */
package com.kf.universal.pay.onecar.fee;

import java.io.Serializable;

/**
 * The fee explanation page of the bill and the scene it is shown in, for tracking.
 */
public class FeeExplainModel implements Serializable {

    public String url;

    public String scene;

    /** The page where the user asks about the fee; without it the question and answer are shown. */
    public String questionUrl;

    public String title;

    public String desc;

    public FeeExplainModel() {
    }

    public FeeExplainModel(String questionUrl, String title, String desc, int scene) {
        this.questionUrl = questionUrl;
        this.title = title;
        this.desc = desc;
        // The scene arrives as an int and is stored as its decimal text, so 3 becomes "3".
        this.scene = String.valueOf(scene);
    }

    /** Nothing to show: no question page and neither a question nor an answer. */
    public boolean isHidden() {
        // All three must be blank, and whitespace-only counts as blank; any one non-blank field
        // makes the model shown.
        return isBlank(questionUrl) && isBlank(title) && isBlank(desc);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The bill's price-explain page and its scene; null when the bill explains nothing. */
    public static FeeExplainModel create(com.kf.universal.pay.sdk.method.model.BillInfo bill) {
        // A null bill, or a null or empty explain URL, gives no model; the check does not trim, so
        // " " gets through.
        if (bill == null || bill.priceExplainUrl == null || bill.priceExplainUrl.isEmpty()) {
            return null;
        }
        FeeExplainModel model = new FeeExplainModel();
        model.url = bill.priceExplainUrl;
        model.scene = String.valueOf(bill.scene);
        return model;
    }
}
