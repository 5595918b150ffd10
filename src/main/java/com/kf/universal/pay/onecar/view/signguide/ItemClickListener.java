/*
 * Declares the one callback a pay row list fires, passing position and model together.
 */
package com.kf.universal.pay.onecar.view.signguide;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

/**
 * A tap on a pay channel row, with the row's position and item.
 */
public interface ItemClickListener {

    void onItemClick(int position, UniversalPayItemModel item);
}
