/*
 * Derives trip-end screen text and flags from a page type and the order info. The title falls back
 * to a string for each type, and the pay label falls back to a waiting or a paid text. The status
 * turns certain order statuses into the canceled type, and three checks are true only for the
 * detail type.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;
import com.peltelin.driver.util.StringUtils;

public class TripEndTextHelper {

    /**
     * A non-empty input title wins; otherwise the type picks the string, and a type outside
     * TripEndType returns null.
     */
    public String getTitle(Context context, String inputTitle, final int type) {
        if (!StringUtils.isEmpty(inputTitle)) {
            return inputTitle;
        }

        switch (type) {
            case TripEndType.end:
                return context.getString(R.string.title_trip_end);

            case TripEndType.canceled:
                return context.getString(R.string.title_trip_canceled);

            case TripEndType.detail:
                return context.getString(R.string.title_trip_detail);

            default:
                return null;
        }
    }

    public String getPayText(final TripEndCancelInfo endInfo) {
        // A non-empty payTypeTxt wins; otherwise isPay 0 means waiting for payment and any other
        // value means paid.
        if (!StringUtils.isEmpty(endInfo.payTypeTxt)) {
            return endInfo.payTypeTxt;
        }

        // Uses the application context, so no caller context is needed.
        final Context context = DriverApplication.getApplication();
        if (endInfo.isPay == 0) {
            return context.getString(R.string.trip_end_order_wait_pay);
        }
        return context.getString(R.string.trip_end_order_pay);
    }

    public int getDisplayStatus(int type, final TripEndCancelInfo info) {
        // Statuses 7, 11 and 12 force the canceled type, and any other status keeps the given
        // type; type end (2) with status 11 gives 3.
        if (7 == info.status || 11 == info.status
                || 12 == info.status) {
            type = TripEndType.canceled;
        }
        return type;
    }

    /**
     * Only an order looked up again (detail) is one already settled; an order that has just ended
     * still waits for the passenger's payment.
     */
    public boolean isPaid(final int type) {
        return TripEndType.detail == type;
    }

    /**
     * isDetailMode and isOneMode give the same answer as isPaid: true only for type 1.
     */
    public boolean isDetailMode(final int type) {
        return TripEndType.detail == type;
    }

    public boolean isOneMode(final int type) {
        return TripEndType.detail == type;
    }
}
