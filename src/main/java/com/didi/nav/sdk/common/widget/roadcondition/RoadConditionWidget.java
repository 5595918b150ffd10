/*
 * A vertical bar with a road-name line and a traffic line. Its visibility comes from five flags,
 * and each setter changes one of them and then calls refresh. The whole bar shows only when it is
 * showing, not covered and not in big mode. The traffic line also needs the bar to be expanded and
 * not in full 2D. The route and traffic result are stored, but only the road name and a count of
 * jammed segments are displayed.
 */
package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The road-condition bar beside the navigation: the road's name and route, and the traffic on it.
 * It is hidden while the map is covered (mjo, voice assistant) and shrinks in the small 2D view.
 */
public class RoadConditionWidget extends LinearLayout {
    private final TextView roadView;
    private final TextView trafficView;
    private final List<LatLng> route = new ArrayList<>();
    private NavigationTrafficResult traffic;
    private boolean showing = true;
    private boolean expanded = true;
    private boolean covered;
    private boolean bigMode;
    private boolean full2D;

    /**
     * refresh is not called here, so both lines start visible until the first setter runs.
     */
    public RoadConditionWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        roadView = new TextView(context);
        trafficView = new TextView(context);
        addView(roadView);
        addView(trafficView);
    }

    /**
     * Copies the points into the widget's own list, so later changes to the caller's list are not
     * seen; null points leave the route empty.
     */
    public void setRoute(String roadName, List<LatLng> points) {
        route.clear();
        if (points != null) {
            route.addAll(points);
        }
        roadView.setText(roadName);
    }

    public void setTraffic(NavigationTrafficResult result) {
        traffic = result;
        int jammed = 0;
        if (result != null) {
            // Counts entries equal to 3 and skips nulls; for example statuses [1, 3, null, 3] show
            // 2, and a null result shows 0.
            for (Integer status : result.getSegmentStatus()) {
                if (status != null && status == 3) {
                    jammed++;
                }
            }
        }
        trafficView.setText(String.valueOf(jammed));
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        refresh();
    }

    public void expand() {
        expanded = true;
        refresh();
    }

    public void collapse() {
        expanded = false;
        refresh();
    }

    public void setBigMode(boolean bigMode) {
        this.bigMode = bigMode;
        refresh();
    }

    /**
     * The voice assistant and onMjoShow/onMjoHide share the one covered flag, so whichever of
     * these calls came last decides.
     */
    public void setVoiceAssistMode(boolean on) {
        covered = on;
        refresh();
    }

    public void onMjoShow() {
        covered = true;
        refresh();
    }

    public void onMjoHide() {
        covered = false;
        refresh();
    }

    public void onFull2DMode() {
        full2D = true;
        refresh();
    }

    public void onFull3DMode() {
        full2D = false;
        refresh();
    }

    public void onDismiss() {
        showing = false;
        refresh();
    }

    /**
     * Visibility is left as it was, because refresh is not called.
     */
    public void clear() {
        route.clear();
        traffic = null;
        roadView.setText("");
        trafficView.setText("");
    }

    private void refresh() {
        setVisibility(showing && !covered && !bigMode ? View.VISIBLE : View.GONE);
        trafficView.setVisibility(expanded && !full2D ? View.VISIBLE : View.GONE);
    }
}
