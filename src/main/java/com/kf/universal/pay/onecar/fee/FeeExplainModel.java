package com.kf.universal.pay.onecar.fee;

import java.io.Serializable;

/**
 * The fee explanation page of the bill and the scene it is shown in, for tracking.
 */
public class FeeExplainModel implements Serializable {

    public String url;

    public String scene;
}
