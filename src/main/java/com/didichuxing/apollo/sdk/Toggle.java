/*
 * A toggle value built by ToggleStore from the server's list, or as an off placeholder for unknown
 * names; a missing experiment becomes an empty one, so getExperiment never returns null.
 */
package com.didichuxing.apollo.sdk;

/**
 * One toggle as stored: its name, whether it is on, and its parameters. A toggle the server did
 * not send is off with no parameters.
 */
public class Toggle implements IToggle {
    private final String name;
    private final boolean allow;
    private final Experiment experiment;

    public Toggle(String name, boolean allow, Experiment experiment) {
        this.name = name;
        this.allow = allow;
        this.experiment = experiment == null ? new Experiment(null) : experiment;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean allow() {
        return allow;
    }

    @Override
    public Experiment getExperiment() {
        return experiment;
    }
}
