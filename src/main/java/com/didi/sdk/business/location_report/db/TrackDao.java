/*
 * Statements over the track table: insert one point, read a user's oldest rows, delete rows up to
 * an id bound, or delete them all.
 */
package com.didi.sdk.business.location_report.db;

import java.util.List;

/**
 * The track table's statements (DriverDatabase_Impl holds their implementation).
 */
public interface TrackDao {

    /** Returns the new row's id, -1 when the insert failed. */
    long insert(Track track);

    /** The oldest rows of the user (null matches rows with no user), at most limit of them. */
    List<Track> query(String userId, int limit);

    /**
     * Deletes every row whose id is at most maxSeq, across all users, and returns how many rows
     * went.
     */
    int deleteUpTo(long maxSeq);

    int deleteAll();
}
