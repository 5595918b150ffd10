/*
 * One call maps the picker's list to the rows it shows.
 */
package com.didi.sdk.view.picker;

import java.util.List;

/**
 * Gives a picker the rows it shows, from the list it holds (which may be null).
 */
public interface IPickerDataInject<T> {
    List<T> getData(List<T> list);
}
