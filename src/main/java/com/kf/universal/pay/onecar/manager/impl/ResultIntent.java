package com.kf.universal.pay.onecar.manager.impl;

/**
 * A result on its way from the presenter to the views.
 */
public interface ResultIntent {
}
