/*
 * Contract for supplying the ViewItem entries as an array.
 */
package com.garvilix.prism.monitor.callback;

import com.garvilix.prism.monitor.model.ViewItem;

public interface ViewItemsProvider {
    ViewItem[] getItems();
}
