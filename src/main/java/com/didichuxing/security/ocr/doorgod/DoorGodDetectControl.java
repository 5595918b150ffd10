/*
 * Implemented by the card detect page. A session changes that page only through these setters and
 * reads back only whether the result view shows.
 */
package com.didichuxing.security.ocr.doorgod;

import android.view.View;

/** What a DoorGod session may change on its card detect page: the buttons' actions and the texts. */
public interface DoorGodDetectControl {
    /** Runs instead of the page's own cancel; null gives the page's own cancel again. */
    void setCancelAction(Runnable r);

    /** Runs instead of the page's own confirm; null gives the page's own confirm again. */
    void setConfirmAction(Runnable r);

    boolean isResultViewVisible();

    View addCustomView(View view);

    void setMaskVisible(boolean show);

    void setCardDesc(String desc);

    void setRichCardDesc(CharSequence desc);

    void setTipsMessage(String tipsMsg);

    void setDetailText(String detail);

    void setTipsVisible(boolean show);

    /**
     * A flag the page is told; how the page shows it is left to the page.
     */
    void setCardQualityWrong(boolean isCardQualityWrong);
}
