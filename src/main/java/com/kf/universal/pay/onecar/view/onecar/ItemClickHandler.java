/*
 * Maps a tapped pay item's state to an action on the one-car view: state 1 sends an
 * ItemActionEvent with false, state 2 one with true, and state 3 an ExplainClickIntent with the
 * item's url. Any other state does nothing.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.manager.impl.PayEvent;
import com.kf.universal.pay.onecar.view.signguide.ItemClickListener;

class ItemClickHandler implements ItemClickListener {

    final UniversalPayOneCarView view;

    ItemClickHandler(UniversalPayOneCarView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel item) {
        switch (item.getState()) {
            case 1:
                // A state-1 item with canCancel false gets neither a loading mark nor an event.
                if (!item.canCancel) {
                    return;
                }
                // The loading mark is set even when no subject is attached to receive the event.
                view.internalView.setLoadingItem( position );
                if (view.payEventSubject != null) {
                    view.payEventSubject.onNext(new PayEvent.ItemActionEvent(item.id, false));
                }
                break;
            case 2:
                view.internalView.setLoadingItem( position );
                if (view.payEventSubject != null) {
                    view.payEventSubject.onNext(new PayEvent.ItemActionEvent(item.id, true));
                }
                break;
            case 3:
                if (view.payEventSubject != null) {
                    view.payEventSubject.onNext(new PayEvent.ExplainClickIntent(item.url));
                }
                break;
        }
    }
}
