/*
 * Reacts to taps on the destination-name dialog: when button index 1 is tapped and the fragment
 * still has a context, it clears the card's confirmed flag and reopens the card's own dialog.
 */
package com.didi.sdk.foundation.map.hotmap;

import com.didi.sdk.business.api.DialogServiceProvider;

class DestNameDialogClickListener implements DialogServiceProvider.ButtonClickListener {
    final HomeFragment fragment;

    DestNameDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int buttonIndex, int buttonType, String msg) {
        switch (buttonIndex) {
            // Any other index falls through with no action.
            case 1:
                if (fragment.getContext() != null) {
                    if (fragment.hotMapCard != null) {
                        fragment.hotMapCard.confirmed = false;
                        fragment.hotMapCard.showDialog();
                    }
                }
                break;
        }
    }
}
