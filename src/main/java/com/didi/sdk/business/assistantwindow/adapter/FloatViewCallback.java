/*
 * Passes FloatView drag events to the adapter: each new position moves the attached window and is
 * queued for saving. The view reads its current coordinates back from the same SaveLocationTask,
 * so the window and the view agree on one position.
 */
package com.didi.sdk.business.assistantwindow.adapter;

class FloatViewCallback implements FloatView.OnLocationChangeListener {

    final FloatWindowAdapter adapter;

    FloatViewCallback(FloatWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLocationChanged(int newLocX, int newLocY) {
        adapter.updateLocation(newLocX, newLocY);
        adapter.saveLocationTask.setLocation(newLocX, newLocY);
    }

    @Override
    public int getLocX() {
        return adapter.saveLocationTask.getX();
    }

    @Override
    public int getLocY() {
        return adapter.saveLocationTask.getY();
    }
}
