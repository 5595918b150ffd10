/*
 * Stand-in for the native face-liveness (bioassay) engine, which is not rebuilt. The face preview
 * only holds a reference to it; nothing is run on it here.
 */
package com.didichuxing.diface.biz.bioassay.fpp.core;

public class FppBioassay {
}
