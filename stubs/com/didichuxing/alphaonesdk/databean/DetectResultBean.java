// Stands for the native alpha detector's per-frame result (a data bean of the detector engine).
package com.didichuxing.alphaonesdk.databean;

public class DetectResultBean {
    public int code;
    public float score;
}
