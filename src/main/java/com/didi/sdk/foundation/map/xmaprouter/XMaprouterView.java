/*
 * Frame layout owning a MapPresenter that init creates lazily. Only resume reaches the presenter:
 * it marks the view resumed and refreshes the presenter, which recentres on the last location.
 * Pause clears that flag, destroy drops the presenter, and start and stop do nothing.
 */
package com.didi.sdk.foundation.map.xmaprouter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.map.outer.map.DidiMap;
import com.didi.sdk.foundation.map.xmaprouter.presenter.MapPresenter;

/**
 * The map router's view: holds its presenter and follows its page's lifecycle. The map drawing
 * itself is the renderer's.
 */
public class XMaprouterView extends FrameLayout {
    private MapPresenter presenter;
    private boolean resumed;

    public XMaprouterView(Context context) {
        super(context);
    }

    public XMaprouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Repeated init calls keep the first presenter.
        if (presenter == null) {
            presenter = new MapPresenter(new DidiMap());
        }
    }

    /** The map drawn in this view; null before init. */
    public DidiMap getMap() {
        return presenter != null ? presenter.getMap() : null;
    }

    public MapPresenter getPresenter() {
        return presenter;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        // After this getMap and getPresenter return null until init runs again.
        presenter = null;
    }
}
