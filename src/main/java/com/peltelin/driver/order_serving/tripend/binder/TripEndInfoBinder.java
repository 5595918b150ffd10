/*
 * Writes an order's id, through the trip_end_order_id format string, and its play text into two
 * text views inside the given row.
 */
package com.peltelin.driver.order_serving.tripend.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;

/** Fills the order row of a trip-end page: what the server says of the order, under its id. */
public class TripEndInfoBinder {
    private final Context context;
    private final View infoView;

    public TripEndInfoBinder(Context context, View infoView) {
        this.context = context;
        this.infoView = infoView;
    }

    /**
     * info must not be null, and the row must contain both views, since each lookup is cast and
     * used at once.
     */
    public void bind(TripEndCancelInfo info) {
        ((TextView) infoView.findViewById(R.id.tv_trip_end_oid))
                .setText(context.getString(R.string.trip_end_order_id, info.oid));
        ((TextView) infoView.findViewById(R.id.tv_trip_end_play_txt)).setText(info.playTxt);
    }
}
