package com.didichuxing.apollo.sdk;

/**
 * The parameters a toggle carries for its experiment.
 */
public interface IExperiment {
    /** The parameter name, in the type of defaultValue; defaultValue when absent or not convertible. */
    <T> T getParam(String name, T defaultValue);
}
