/*
 * A contract for a trip-end page: the presenter is handed in, the view is built into a container,
 * filled with a cancel detail, and torn down through onDestroyView.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelInfo;

/**
 * A page of the trip-end activity that builds itself into a container and shows an order's trip
 * detail; the trip-end presenter drives it.
 */
public interface TripEndPage extends TripEndContract.TripEndHost {
    void setPresenter(TripEndContract.TripEndPresenter presenter);

    void createView(LayoutInflater inflater, ViewGroup container);

    void onDestroyView();

    void setData(TripEndCancelInfo cancelInfo);

    /** mode is a TripEndType value. */
    void setDataForMode(TripEndCancelInfo cancelInfo, int mode);
}
