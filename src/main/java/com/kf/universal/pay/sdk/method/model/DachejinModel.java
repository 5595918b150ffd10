package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The ride-fund choice a page hands back to the pay panel (request 4); its arrival alone asks for
 * the pay info again.
 */
public class DachejinModel implements Serializable {
}
