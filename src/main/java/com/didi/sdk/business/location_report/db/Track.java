/*
 * A Room entity for one row of the track table. A row holds an auto-numbered id, a user, extra map
 * data as bytes, carpool and order-status flags and a session id. It also holds the fix's
 * position, time, accuracy, speed, direction and provider, plus accelerometer and orientation
 * readings. All fields are boxed, so each one can be stored as NULL. Three helper classes derive
 * column values from the serving order and the collecting session when a row is filled.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ninetysixpzxnz.OrderServingStatus;
import com.didi.sdk.foundation.tools.TrackSession;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * One cached billing point: a row of the track table (see DriverDatabaseCallback for its schema).
 */
@Entity(tableName = "track")
public class Track {

    /**
     * Left null on a new row so SQLite assigns the next id on insert; ids therefore grow in insert
     * order, which the DAO's ORDER BY id depends on.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;

    public String phone;

    @ColumnInfo(name = "map_extra_point_data")
    public byte[] mapExtraPointData;

    @ColumnInfo(name = "flag_carpool")
    public Integer flagCarpool;

    @ColumnInfo(name = "order_status")
    public Integer orderStatus;

    @ColumnInfo(name = "track_id")
    public String trackId;

    public Double lat;
    public Double lng;
    public Long timestamp;
    public Float accuracy;
    public Float speed;
    public Float direction;
    public String provider;

    @ColumnInfo(name = "accelerometer_x")
    public Float accelerometerX;
    @ColumnInfo(name = "accelerometer_y")
    public Float accelerometerY;
    @ColumnInfo(name = "accelerometer_z")
    public Float accelerometerZ;
    @ColumnInfo(name = "orientation_pitch")
    public Float orientationPitch;
    @ColumnInfo(name = "orientation_yaw")
    public Float orientationYaw;
    @ColumnInfo(name = "orientation_roll")
    public Float orientationRoll;

    /** 1 while the serving order is a carpool, else 0. */
    public static final class CarpoolFlag {
        private CarpoolFlag() {
        }

        public static Integer current() {
            OrderServingStatus order = ServingManager.getInstance().getServingStatus();
            // A missing serving order counts as not carpool.
            return order != null && order.isCarpool() ? 1 : 0;
        }
    }

    /** The serving order's status when the point was taken, 0 with no order. */
    public static final class OrderStatus {
        private OrderStatus() {
        }

        public static Integer from(DIDILocation location) {
            OrderServingStatus order = ServingManager.getInstance().getServingStatus();
            // The value comes from the serving order at the time of the call, not from anything in
            // the location.
            return order != null ? order.getOrderStatus() : 0;
        }
    }

    /** The id of the collecting session the point belongs to. */
    public static final class TrackId {
        private TrackId() {
        }

        public static String from(TrackSession session) {
            // session must not be null.
            return session.getId();
        }
    }
}
