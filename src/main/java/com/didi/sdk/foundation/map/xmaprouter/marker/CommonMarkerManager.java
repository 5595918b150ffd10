/*
 * Keeps a list of map markers built from fence labels and manages one highlighted marker among
 * them. Loading and single updates are posted as tasks to a main-thread handler, while addMarker
 * turns a view into a marker through MarkerView. Highlighting never restyles a marker in place:
 * the old marker is removed and a new MarkerItem is drawn and swapped into items, so callers must
 * use highlightItem or the returned item rather than the old reference. clearMarkers spares the
 * highlighted marker, and onDestroy removes it too and nulls items, after which setHighlight does
 * nothing.
 */
package com.didi.sdk.foundation.map.xmaprouter.marker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.util.collection.CollectionUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.log.NavLog;
import com.didi.sdk.foundation.map.xmaprouter.base.BaseMapManager;
import com.didi.sdk.foundation.map.xmaprouter.data.FenceRequest;
import com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym.MarkerUpdateTask;
import com.didi.sdk.foundation.map.xmaprouter.ninetysixjwgertym.ShowMarkersTask;

import java.util.ArrayList;
import java.util.List;

public class CommonMarkerManager extends BaseMapManager {

    private static final String TAG = "CommonMarker";

    /**
     * Bound to the main looper, so the posted marker tasks run on the UI thread whichever thread
     * calls loadMarkers or showMarker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * One drawn marker with both of its views kept, so it can be redrawn in either state; marker
     * stays null if MarkerView could not add it.
     */
    public static class MarkerItem {
        public String name;
        public String markerTag;
        public int zIndex;
        public boolean selected;
        public View view;
        public View selectedView;
        public Marker marker;
        /** Already updated by the showMarker in progress. */
        public boolean processed;
    }

    public interface MarkerListener {
        void onMarkerSelected(MarkerItem markerItem);
    }

    public MarkerListener listener;
    /**
     * The single highlighted item; it is also held in items until clearMarkers empties the list.
     */
    public MarkerItem highlightItem = null;
    public List<MarkerItem> items = new ArrayList<MarkerItem>();

    public CommonMarkerManager(Context context, MapProvider provider) {
        super(context, provider);
    }

    /**
     * Posts a ShowMarkersTask carrying this manager, the data and the listener to the main-thread
     * handler.
     */
    public void loadMarkers(List<FenceRequest> data, MarkerListener listener, Handler worker) {
        handler.post(new ShowMarkersTask(this, data, listener));
    }

    public void showMarker(FenceRequest request) {
        handler.post(new MarkerUpdateTask(this, request));
    }

    /**
     * Returns null when fence or its label is null; otherwise the label title becomes name, the
     * subtitle becomes markerTag, and the marker is centred on the point.
     */
    public MarkerItem createMarker(FenceRequest fence, boolean isHighLight) {
        MarkerItem markerItem = null;
        if (fence != null && fence.label != null) {
            FenceRequest.FenceLabel label = fence.label;
            markerItem = addMarker(label.latLng, label.title, label.subtitle, isHighLight, fence.iconView, fence.labelView, 0.5f, 0.5f, label.zIndex);
        }
        return markerItem;
    }

    public final MarkerItem addMarker(LatLng latLng, String address, String markerTag, boolean isHighlight,
                               View defaultView, View highlightView, float anchorX, float anchorY, int zIndex) {
        MarkerItem markerItem = new MarkerItem();
        markerItem.name = address;
        markerItem.markerTag = markerTag;
        markerItem.zIndex = zIndex;
        if (defaultView != null) {
            markerItem.view = defaultView;
        }
        if (highlightView != null) {
            markerItem.selectedView = highlightView;
        }
        // A highlighted marker is drawn one layer up and shows highlightView instead of
        // defaultView: label zIndex 3 gives 4, above unhighlighted neighbours at 3.
        MarkerView markerView = new MarkerView.MarkerParams()
                .setContext(context)
                .setMap(mapProvider.getMap())
                .setPosition(latLng)
                .setZIndex(zIndex + (isHighlight ? 1 : 0))
                .setAnchor(anchorX, anchorY)
                .setView(isHighlight ? highlightView : defaultView)
                .setCallback(new MarkerView.OnMarkerAddedListener() {
                    @Override
                    public void onMarkerAdded(Marker marker) {
                        markerItem.marker = marker;
                    }
                }).build();
        markerItem.marker = markerView.addMarker();
        return markerItem;
    }

    public void clearHighlight() {
        if (highlightItem != null && highlightItem.marker != null) {
            highlightItem.marker.remove();
            if (items != null) {
                items.remove(highlightItem);
            }
            // Redraws the old highlight as a normal centred marker (anchor 0.5, 0.5) at the same
            // position, read from the marker just removed.
            MarkerItem markerItem = addMarker(highlightItem.marker.getPosition(), highlightItem.name,
                    highlightItem.markerTag, false, highlightItem.view, highlightItem.selectedView, 0.5f, 0.5f, highlightItem.zIndex);
            items.add(markerItem);
            highlightItem = null;
        }
    }

    public void setHighlight(MarkerItem item) {
        // Returns early on a null item, on re-highlighting the current one, or after onDestroy has
        // nulled items.
        if (item == null || item == highlightItem || items == null) {
            return;
        }

        if (highlightItem != null) {
            // The previous highlight is turned back to normal first, so this manager draws at most
            // one highlighted marker.
            clearHighlight();
        }

        if (items != null) {
            items.remove(item);
        }

        // An item without a marker is only taken out of the list and does not become highlighted.
        if (item.marker != null) {
            item.marker.remove();

            // Highlighted markers use anchor (0.5, 1.0), placing the icon's bottom centre on the
            // point, unlike the centred anchor of normal markers.
            MarkerItem markerItem = addMarker(item.marker.getPosition(), item.name,
                    item.markerTag, true, item.view, item.selectedView, 0.5f, 1.0f, item.zIndex);
            highlightItem = markerItem;
            items.add(markerItem);
        }
    }

    /**
     * Returns the first item whose marker sits exactly at latLng and whose name equals poiId; null
     * for an empty list, a null latLng or an empty poiId.
     */
    public MarkerItem findMarker(LatLng latLng, String poiId) {
        if (!CollectionUtil.isEmpty(items) && latLng != null && !TextUtils.isEmpty(poiId)) {
            for (MarkerItem markerItem : items) {
                if (markerItem.marker != null && markerItem.marker.getPosition().equals(latLng) && poiId.equals(markerItem.name)) {
                    return markerItem;
                }
            }
        }
        return null;
    }

    public void clearMarkers() {
        NavLog.log(TAG, "clearCommonMarker ");
        if (!CollectionUtil.isEmpty(items)) {
            NavLog.log(TAG, "clearCommonMarker: data size:" + items.size());
            for (MarkerItem markerItem : items) {
                if (markerItem != null && markerItem.marker != null) {
                    // the highlighted marker is left on the map
                    if (highlightItem != null && highlightItem.marker != null && markerItem.marker.getPosition() != null
                            && markerItem.marker.getPosition().equals(highlightItem.marker.getPosition()) && !TextUtils.isEmpty(markerItem.name) && markerItem.name.equals(highlightItem.name)) {
                        NavLog.log(TAG, "clearCommonMarker: find highlight marker，continue");
                        continue;
                    }
                    markerItem.marker.remove();
                }
            }
            // The list is emptied even of the spared highlight, so that marker stays drawn and is
            // referenced only by highlightItem.
            items.clear();
        }
    }

    /**
     * Draws a fresh highlight marker from the current one, removing the old marker, and appends
     * it to the list.
     */
    public void refreshHighlight() {
        if (highlightItem != null && highlightItem.marker != null) {
            // The new marker is drawn before the old one is removed, so its position is read from
            // the still-present marker.
            MarkerItem markerItem = addMarker(highlightItem.marker.getPosition(), highlightItem.name,
                    highlightItem.markerTag, true, highlightItem.view, highlightItem.selectedView, 0.5f, 1.0f, highlightItem.zIndex);
            highlightItem.marker.remove();
            items.remove(highlightItem);
            highlightItem = markerItem;
            items.add(markerItem);
        }
    }

    public void onDestroy() {
        // The null check makes repeated calls do nothing, since items is set to null below.
        if (items != null) {
            clearMarkers();
            if (highlightItem != null && highlightItem.marker != null) {
                // clearMarkers left the highlighted marker on the map, so it is removed here.
                highlightItem.marker.remove();
            }
            highlightItem = null;
            NavLog.log(TAG, "onDestroy clear data");
            items = null;
            listener = null;
        }
    }

}
