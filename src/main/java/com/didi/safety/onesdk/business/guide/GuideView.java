/*
 * Interface the guide presenter fills: text, image, button look, and the protocol checkbox with
 * its link and label.
 */
package com.didi.safety.onesdk.business.guide;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** A guide page's view as its presenter fills it. */
public interface GuideView {

    void setContent(String content);

    void setButtonColor(GuideResponseResult.ViewColor viewColor);

    void setTitle(String title);

    /**
     * The only query here; every other member pushes a value into the page.
     */
    boolean isProtocolChecked();

    void setImage(String imageUrl);

    void setProtocolVisible(boolean show);

    void setProtocolChecked(boolean checked);

    void setButtonText(String text);

    void setProtocolUrl(String url);

    void setProtocolText(String text);
}
