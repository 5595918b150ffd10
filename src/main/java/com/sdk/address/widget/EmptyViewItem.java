/*
 * One row of the empty view's list: a row type plus an optional address of any type.
 */
package com.sdk.address.widget;

import java.io.Serializable;

public class EmptyViewItem<T> implements Serializable {
    public static final int TYPE_START = 1;

    public static final int TYPE_TIP = 2;

    public static final int TYPE_ADDRESS = 3;

    /**
     * Every constructor overwrites this default.
     */
    public int emptyViewType = TYPE_ADDRESS;

    public T address;

    public EmptyViewItem(int _emptyViewType) {
        emptyViewType = _emptyViewType;
    }

    /**
     * A null address forces TYPE_TIP and ignores the requested type; for example, (TYPE_START,
     * null) gives a tip row.
     */
    public EmptyViewItem(int _emptyViewType, T _address) {
        if (_address == null) {
            emptyViewType = TYPE_TIP;
        } else {
            emptyViewType = _emptyViewType;
            address = _address;
        }
    }

    public EmptyViewItem(T _address) {
        if (_address == null) {
            emptyViewType = TYPE_TIP;
        } else {
            emptyViewType = TYPE_ADDRESS;
            address = _address;
        }
    }
}
