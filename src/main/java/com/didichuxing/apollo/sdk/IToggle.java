/*
 * A toggle's on/off state and its experiment parameters, read through getExperiment.
 */
package com.didichuxing.apollo.sdk;

/**
 * A feature toggle: whether the feature is on for this driver, and its experiment's parameters.
 */
public interface IToggle {
    boolean allow();

    IExperiment getExperiment();
}
