/*
 * Adds a card page's texts and result page to the detect view. DetectPresenter casts its view to
 * this type to get the result view and buttons, so only card pages may reach onDetectResult.
 */
package com.didi.safety.onesdk.business.detect;

import android.view.View;

/** A card's detect page: the camera page with the card's texts, and the result page of the read. */
public interface CardDetectView extends DetectView {
    DetectResultView getResultView();

    /**
     * DetectPresenter.setupResultActions binds these buttons with the read data and the save and
     * re-detect listeners.
     */
    ResultButtons getResultButtons();

    boolean isResultViewVisible();

    /** Adds a view of the caller's own to the page; returns the view as added. */
    View addCustomView(View view);

    void setCardDesc(String desc);

    void setRichCardDesc(CharSequence desc);

    void setTipsMessage(String tipsMsg);

    void setDetailText(String detail);

    void setTipsVisible(boolean show);

    void setCardQualityWrong(boolean isCardQualityWrong);

    /** Starts the camera page over, as on entry. */
    void restart();
}
