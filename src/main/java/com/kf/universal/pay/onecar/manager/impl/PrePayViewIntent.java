package com.kf.universal.pay.onecar.manager.impl;

/**
 * What the user does on the prepay view, on its way to the presenter.
 */
public interface PrePayViewIntent {
}
