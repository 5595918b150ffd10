/*
 * Deferred task that shows the sign-guide bubble beside one row of the third view. It creates the
 * bubble on the first run and keeps it on the one-car view for reuse. SignGuideHelper then
 * attaches it to the third container, anchored to the row at the captured position.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

class SignGuideRunnable implements Runnable {
    final UniversalPayOneCarView oneCarView;
    final int position;
    final boolean showBubble;
    final SignGuideModel signGuideModel;

    SignGuideRunnable(UniversalPayOneCarView universalPayOneCarView, SignGuideModel signGuideModel2, int i, boolean z) {
        this.oneCarView = universalPayOneCarView;
        this.signGuideModel = signGuideModel2;
        this.position = i;
        this.showBubble = z;
    }

    @Override
    public void run() {
        if (this.oneCarView.signGuideBubble == null) {
            this.oneCarView.signGuideBubble = new PayGuideSignBubbleView(this.oneCarView.context);
        }
        // The row is looked up when the task runs, not when it was posted, so it reflects the list
        // as laid out at that moment.
        SignGuideHelper.INSTANCE.addBubbleView(this.oneCarView.context, this.oneCarView.thirdContainer, this.signGuideModel, this.oneCarView.thirdView.getViewAt(this.position), this.oneCarView.signGuideBubble, this.showBubble);
    }
}
