/*
 * Keeps the Java-side state of one route line and mirrors each change into the map engine. Setters
 * update a field, then post a MainViewEvent task that reads nativeId and mapEngine from this
 * overlay when it runs. onAdded creates the native route from the stored fields and replays route
 * names, text and indexes, so values set before adding are not lost; onRemoved drops the native
 * line. updateTexture keeps points, colors, colorIndexes and texture consistent, falling back to
 * one default segment when any of them is missing.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.text.TextUtils;

import com.didi.hawaii.mapsdkv2.core.Inspector;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayLayer;
import com.didi.hawaii.mapsdkv2.core.OverlayView;
import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.core.RouteTextures;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@Inspector.ViewType(name = "Route")
public class RouteOverlay extends OverlayView {

    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int FLAG_1_ALT = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_3 = 3;
    public static final int FLAG_4 = 4;
    public static final int FLAG_5 = 5;

    @Inspector.Property(name = "points")
    private LatLng[] points;
    /**
     * Copied once at construction, from options.originalPoints or from options.points when that is
     * null, and never reassigned; onAdded passes it along with the route names.
     */
    final LatLng[] originalPoints;
    @Inspector.Property(name = "color_indexes")
    private int[] colorIndexes;
    @Inspector.Property(name = "colors")
    private int[] colors;
    @Inspector.Property(name = "width")
    private float width;
    @Inspector.Property(name = "texture")
    private Texture texture;
    private boolean smooth;
    private String text;
    private boolean dashed;
    private LatLng anchor;
    private int fromIndex;
    private int toIndex;
    private final int level;
    private boolean anchored = false;
    /**
     * Same Indexes object as in the RouteOptions this overlay was built from, not a copy, so
     * setIndexes also writes into that options object.
     */
    private final Indexes indexes;
    /**
     * A nonzero value makes onAdded send the route names; setVersion and setRouteNames both
     * overwrite it.
     */
    long routeId;
    @Inspector.Property(name = "route_names")
    private RouteName[] routeNames;
    boolean highlighted;

    public RouteOverlay(MapContext mapContext, RouteOptions options) {
        super(mapContext, options, OverlayLayer.ROUTE, false);
        // points must be assigned before updateTexture below, because its fallback reads
        // points.length.
        points = options.points;
        if (options.originalPoints != null) {
            originalPoints = Arrays.copyOf(options.originalPoints, options.originalPoints.length);
        } else {
            originalPoints = Arrays.copyOf(options.points, options.points.length);
        }
        width = options.width;
        smooth = options.smooth;
        text = options.text;
        dashed = options.dashed;
        anchored = options.anchored;
        level = options.level;
        indexes = options.indexes;
        // -1 marks that setAnchor has not been called yet.
        fromIndex = -1;
        routeId = options.version;
        routeNames = options.routeNames;
        highlighted = options.highlighted;
        // copyArray is true, so later edits to the options arrays do not change this overlay.
        // endIndexes become colorIndexes and startIndexes become colors, in the same order as
        // RouteOptions.setTexture.
        updateTexture(options.texture, options.endIndexes, options.startIndexes, true);
    }

    public void setVersion(long version) {
        // Posts only on a real change; repeating the same version sends nothing.
        if (routeId != version) {
            routeId = version;
            postEvent(new VersionUpdateTask(this, version));
        }
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        mapEngine.setLineVisible(nativeId, visible);
    }

    @Override
    protected void onAlphaChanged(float alpha) {
        mapEngine.setLineAlpha(nativeId, alpha);
    }

    @Override
    public void applyZIndex(int length) {
    }

    public void setWidth(final float width) {
        if (this.width == width) return;
        this.width = width;
        postEvent(new WidthUpdateTask(this, width));
    }

    public float getWidth() {
        return width;
    }

    public void setDashed(boolean dashed) {
        if (this.dashed == dashed) return;
        this.dashed = dashed;
        postEvent(new DashedUpdateTask(this, dashed));
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setTexture(Texture texture) {
        // Unlike the other setters there is no equality check, so every call posts a task, even
        // for the current texture.
        this.texture = texture;
        postEvent(new TextureUpdateTask(this, texture));
    }

    public void setPoints(LatLng[] points, int[] colorIndexes, int[] colors) {
        // Keeps the current texture, so only the points and the color segments change.
        setPoints(points, colorIndexes, colors, texture);
    }

    /**
     * The points are stored first, then updateTexture replaces missing arguments by the one-segment
     * default spanning the new points. The posted task carries the resulting fields, so a null
     * texture never reaches PointsUpdateTask.
     */
    public void setPoints(LatLng[] points, int[] colorIndexes, int[] colors, Texture texture) {
        this.points = points;
        updateTexture(texture, colorIndexes, colors, false);
        postEvent(new PointsUpdateTask(this, points, this.colors, this.colorIndexes, this.texture));
    }

    public LatLng[] getPoints() {
        return points;
    }

    public LatLng[] getOriginalPoints() {
        return originalPoints;
    }

    public void setSmooth(boolean smooth) {
        if (this.smooth == smooth) return;
        this.smooth = smooth;
        postEvent(new SmoothUpdateTask(this, smooth));
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setAnchor(int fromIndex, int toIndex, final LatLng anchor) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.anchor = anchor;
        // The anchored flag picks which task carries fromIndex and anchor; toIndex is not sent,
        // only kept so that setAnchored can call this again.
        if (anchored) {
            postEvent(new AnchoredRouteLatLngTask(this, fromIndex, anchor));
        } else {
            postEvent(new RouteLatLngTask(this, fromIndex, anchor));
        }
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setAnchored(boolean anchored) {
        this.anchored = anchored;
        // Re-sends the last anchor under the new mode; before any setAnchor call anchor is null
        // and only the flag changes.
        if (anchor != null) {
            setAnchor(fromIndex, toIndex, anchor);
        }
    }

    public boolean isAnchored() {
        return anchored;
    }

    public void setIndexes(final int index, final int startIndex, final int endIndex) {
        // Stored in indexes as well, so onAdded can replay them when the native line is created
        // later.
        indexes.index = index;
        indexes.startIndex = startIndex;
        indexes.endIndex = endIndex;
        postEvent(new IndexUpdateTask(this, index, startIndex, endIndex));
    }

    public void resetIndexes() {
        // -1 is the index onAdded treats as unset, so after a reset the indexes are not replayed
        // on re-adding.
        setIndexes(-1, 0, 1);
    }

    public void setColorIndexes(int[] colorIndexes, int[] colors) {
        // Keeps the current points and texture; a null array makes updateTexture fall back to a
        // single default segment.
        setPoints(points, colorIndexes, colors);
    }

    public int[] getColorIndexes() {
        return colorIndexes;
    }

    public int[] getColors() {
        return colors;
    }

    public void setRouteNames(RouteName[] routeNames, long version) {
        // routeId is updated even for an empty array. Only a non-empty array replaces the stored
        // names and posts a task, and a null array throws at the length check.
        routeId = version;
        if (routeNames.length > 0) {
            this.routeNames = routeNames;
            postEvent(new RouteNamesTask(this, version, routeNames));
        }
    }

    public RouteName[] getRouteNames() {
        return routeNames;
    }

    public void clearRouteNames() {
        this.routeNames = null;
        postEvent(new RouteNamesClearTask(this));
    }

    @Override
    protected void updateOptions(final OverlayView.Options options) {
        super.updateOptions(options);
        // Any other Options type gets only the base update.
        if (options instanceof RouteOptions) {
            RouteOptions rOptions = (RouteOptions) options;
            setSmooth(rOptions.smooth);
            setWidth(rOptions.width);
            setDashed(rOptions.dashed);
            int[] endIndexes = rOptions.endIndexes;
            int[] startIndexes = rOptions.startIndexes;
            Texture texture = rOptions.texture;
            LatLng[] points = rOptions.points;
            // If any texture part is missing, the route becomes one segment of color 0 from index
            // 0 to points.length - 1, with the current texture; for example, 6 points give
            // colorIndexes {0, 5}.
            if (endIndexes == null || startIndexes == null || texture == null) {
                int[] colors = new int[]{0};
                int[] startIndex = new int[]{0, rOptions.points.length - 1};
                validateTexture(colors, startIndex, points, this.texture);
                setPoints(points, startIndex, colors);
            } else {
                validateTexture(startIndexes, endIndexes, points, texture);
                setPoints(points, endIndexes, startIndexes, texture);
            }
        }
    }

    @Override
    protected void onAdded() {
        super.onAdded();
        // texture is non-null here because updateTexture always assigns it, using DEFAULT on
        // fallback. The returned id is what the posted tasks read later.
        nativeId = mapEngine.addRoute(points, colors,
                colorIndexes, texture.getKey(), width,
                computeZIndex(layer, zIndex),
                visible, smooth, dashed, level, routeId,
                highlighted);
        // Route names are only sent once a version has been set; routeNames itself may still be
        // null at this point.
        if (routeId != 0) {
            mapEngine.setRouteNames(nativeId, routeId, routeNames,
                    originalPoints);
        }
        // text is applied only here, at creation; no setter in this class changes it afterwards.
        if (!TextUtils.isEmpty(text)) {
            mapEngine.setLineText(nativeId, text);
        }
        if (indexes.index != -1) {
            mapEngine.setLineIndexes(nativeId, indexes.index,
                    indexes.startIndex, indexes.endIndex);
        }
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        // The id is captured before nativeId is overwritten with -2, so removeLine still receives
        // the real id.
        final int id = nativeId;
        nativeId = -2;
        mapEngine.removeLine(id);
    }

    private void updateTexture(Texture texture, int[] colorIndexes,
                               int[] colors, boolean copyArray) {
        // A single null argument discards all three. For example, 5 points give colors {0},
        // colorIndexes {0, 4} and RouteTextures.DEFAULT, and with no points colorIndexes becomes
        // {0, -1}.
        if (texture == null || colorIndexes == null || colors == null) {
            // Fall back to one default-colored segment covering all points.
            this.colors = new int[]{0};
            this.colorIndexes = new int[]{0, points.length - 1};
            this.texture = RouteTextures.DEFAULT;
            return;
        }
        validateTexture(colors, colorIndexes, points, this.texture);
        // The constructor copies so the overlay does not share arrays with its options. setPoints
        // keeps the caller's arrays, so later changes to those arrays show up in getColors and
        // getColorIndexes.
        if (copyArray) {
            this.colorIndexes = Arrays.copyOf(colorIndexes, colorIndexes.length);
            this.colors = Arrays.copyOf(colors, colors.length);
        } else {
            this.colorIndexes = colorIndexes;
            this.colors = colors;
        }
        this.texture = texture;
    }

    private static void validateTexture(int[] colorIndexes, int[] colors,
                                        LatLng[] points, Texture texture) {

    }

    public static final class RouteOptions extends OverlayView.Options {

        /**
         * Empty by default, so the constructor's copy and the updateTexture fallback work even
         * without setPoints.
         */
        private LatLng[] points = new LatLng[0];
        private LatLng[] originalPoints;
        private float width;
        private boolean smooth;
        private String text;
        private Texture texture;
        private int[] endIndexes;
        private int[] startIndexes;
        private boolean dashed;
        private boolean anchored = false;
        private int level;
        private final Indexes indexes = new Indexes();
        private RouteName[] routeNames;
        private long version;
        private boolean highlighted;

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setOriginalPoints(LatLng[] originalPoints) {
            this.originalPoints = originalPoints;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setSmooth(boolean smooth) {
            this.smooth = smooth;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setDashed(boolean dashed) {
            this.dashed = dashed;
        }

        public void setAnchored(boolean anchored) {
            this.anchored = anchored;
        }

        /**
         * The overlay uses these only when all three are non-null; otherwise it draws one default
         * segment.
         */
        public void setTexture(int[] endIndexes,
                               int[] startIndexes,
                               Texture texture) {
            this.texture = texture;
            this.endIndexes = endIndexes;
            this.startIndexes = startIndexes;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setRouteNames(RouteName[] routeNames) {
            this.routeNames = routeNames;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }

    /**
     * Mutable holder shared by a RouteOptions and the RouteOverlay built from it; index -1 means
     * no indexes are set.
     */
    private static class Indexes {
        private int startIndex;
        private int endIndex;
        private int index = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Kind {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {
    }
}
