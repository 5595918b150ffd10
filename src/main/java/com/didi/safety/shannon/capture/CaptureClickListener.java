/*
 * Handles a tap on the capture view by first sending a tracking event, then routing the page and
 * event by the controller's directHandling flag. When the flag is set, the controller handles them
 * itself. Otherwise a static CaptureController method receives the page, the event's data and the
 * callback.
 */
package com.didi.safety.shannon.capture;

import android.view.View;

import com.didi.safety.god.ui.model.CapturePage;
import com.didi.safety.god.ui.model.MainViewEvent;
import com.didi.safety.shannon.ninetysixjwgertym.EventReporter;
import com.didichuxing.foundation.rpc.Rpc;

class CaptureClickListener implements View.OnClickListener {
    final CaptureController controller;
    final CapturePage page;
    final MainViewEvent event;
    final Rpc.Callback callback;

    CaptureClickListener(CaptureController controller1,
                         CapturePage page1,
                         MainViewEvent event,
                         Rpc.Callback callback) {
        this.controller = controller1;
        this.page = page1;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(EventReporter.eventCode101032);

        if (controller.directHandling) {
            controller.handleClick(page, event);
        } else {
            // A null event is passed on as null data instead of being dereferenced.
            CaptureController.access$10100(controller, page,
                    (event != null) ? event.getData() : null, callback);
        }
    }
}
