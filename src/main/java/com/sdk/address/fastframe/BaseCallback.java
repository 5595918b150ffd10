package com.sdk.address.fastframe;

/** A page told the outcome of its requests. */
public interface BaseCallback extends BaseView {
}
