/*
 * Reuses SignListActivity, narrowing its list with shows and answering false to isSilence.
 */
package com.didi.payment.sign.view.activity;

import android.content.Context;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.server.bean.SignInfo;

/**
 * The half-layer sign page: only the channel it was opened for, and it closes once the channel's
 * app takes over.
 */
public class SignHalfLayerActivity extends SignListActivity {

    public static void start(Context context, KFSignParms parms) {
        open(context, SignHalfLayerActivity.class, parms);
    }

    @Override
    protected boolean isSilence() {
        return false;
    }

    @Override
    protected boolean shows(SignInfo info) {
        // Returns true only when the entry's channelId equals parms.channelId. For example, with
        // parms.channelId 134 an entry for 183 is left out.
        return info.channelId == parms.channelId;
    }
}
