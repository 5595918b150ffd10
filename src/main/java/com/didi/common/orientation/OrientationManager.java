/*
 * Shares a single object that streams orientation-sensor readings to listeners, smoothing the
 * azimuth and rotating it when the screen is landscape. addListener starts the sensor when the
 * first listener arrives, removeListener stops it when the last one leaves, and release clears
 * listeners, sensors and the singleton. The class is also an OrientationEventListener:
 * onOrientationChanged stores the device rotation angle that onSensorChanged later reads for the
 * landscape correction. Nothing is synchronized, so the listener list, filter state and rotation
 * angle are shared between these callbacks without locking.
 */
package com.didi.common.orientation;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

public class OrientationManager extends OrientationEventListener implements SensorEventListener {
    private List<OrientationListener> listeners = new ArrayList<OrientationListener>();
    private static OrientationManager instance = null;
    /**
     * Running average of azimuth; it is reset to the raw reading whenever a reading jumps more
     * than 30 degrees away.
     */
    private float filteredHeading = 0.0f;
    private Context context = null;
    /**
     * Last known device rotation in degrees; unknown (negative) values never overwrite it.
     */
    private int lastOrientation = 0;
    private OrientationManager(Context context) {
        // This delay only drives the rotation callbacks; the orientation sensor is registered
        // separately at SENSOR_DELAY_UI.
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.context = context;
    }

    /**
     * Not synchronized; the context from the first call is kept until release(), which also
     * clears instance, so later calls build a new object.
     */
    public static OrientationManager getInstance(Context context) {
        if (instance == null) {
            instance = new OrientationManager(context);
        }
        return instance;
    }

    public void release() {
        this.listeners.clear();
        try {
            this.disable();
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
            if (sensors.isEmpty() == false) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {

        }
        // After this the object has no context, so callers should obtain a new object from
        // getInstance.
        this.context = null;
        // The static is cleared only if it still points at this object, so releasing an older
        // object leaves a newer singleton intact.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 添加监听
     * @param listener
     */
    public void addListener(OrientationListener listener) {
        // Duplicates are ignored, so each listener receives one callback per sensor event.
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
            // Only the first listener turns the sensors on; later ones share that registration.
            if (listeners.size() == 1) {
                try {
                    this.enable();
                    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (sensors.isEmpty() == false) {
                        // The first orientation sensor is used; any exception is swallowed,
                        // leaving the listener added but receiving no events.
                        sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 移除监听
     * @param listener
     */
    public void removeListener(OrientationListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            // Sensors stop only when the last listener is removed.
            if (listeners.isEmpty() == true) {
                try {
                    this.disable();
                    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (sensors.isEmpty() == false) {
                        sensorManager.unregisterListener(this);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION){
            float azimuth_angle = event.values[0];
            float pitch_angle = event.values[1];
            float roll_angle = event.values[2];
            // An azimuth of exactly 0 is dropped and neither updates the filter nor reaches
            // listeners.
            if (azimuth_angle == 0.0f) {
                return;
            }
            // Example: filter 100 and reading 140 differ by 40, so the filter becomes 140 and
            // nothing is delivered; a next reading of 142 averages to 141 and is delivered.
            // Wrapping from 359 to 1 also counts as a jump and resets the filter.
            if (Math.abs(filteredHeading - azimuth_angle) > 30.0f) {
                filteredHeading = azimuth_angle;
                return;
            } else {
                filteredHeading = (filteredHeading + azimuth_angle) / 2.0f;
            }
            // 横屏修正只作用于本次回调的值，不影响滤波状态
            float heading = filteredHeading;

            boolean isLand = false;
            try {
                // If the configuration cannot be read, the heading is treated as portrait and left
                // uncorrected.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLand = true;
                }
            } catch (Exception ex) {

            }
            int orientation = this.lastOrientation;
            try {
                // Example: rotation 90 falls in (45,135], so heading 100 becomes (100+270)%360 =
                // 10; rotations up to 45 and from 315 upward leave it unchanged.
                if (isLand) {
                    if (orientation > 45 && orientation <= 135) {
                        heading = (heading + 270.0f) % 360.0f;
                    } else if (orientation > 135 && orientation <= 225) {
                        heading = (heading + 180.0f) % 360.0f;
                    } else if (orientation > 225 && orientation < 315) {
                        heading = (heading + 90.0f) % 360.0f;
                    }
                }

                // Iterating a copy lets a listener add or remove listeners inside its callback
                // without a ConcurrentModificationException.
                List<OrientationListener> listeners_copy = new ArrayList<OrientationListener>();
                listeners_copy.addAll(listeners);
                for (OrientationListener listener : listeners_copy) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onOrientation(heading, pitch_angle, roll_angle);
                }
            } catch (OutOfMemoryError e) {

            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    @Override
    public void onOrientationChanged(int orientation) {
        // OrientationEventListener reports -1 when the angle is unknown, which is ignored here.
        if (orientation >= 0) {
            this.lastOrientation = orientation;
        }
    }
}
