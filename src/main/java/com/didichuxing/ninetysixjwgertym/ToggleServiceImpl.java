/*
 * Implements the Omega toggle service by delegating to the static Apollo API: allow and getParams
 * look up the toggle by name on every call, and each added listener is wrapped in a new
 * ToggleObserver and registered with Apollo.
 */
package com.didichuxing.ninetysixjwgertym;

import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

/**
 * Bridge do Omega para o sistema de feature toggles Apollo.
 */
public class ToggleServiceImpl implements IOmegaToggleService {


    @Override
    public boolean allow(String toggleName) {
        return com.didichuxing.apollo.sdk.Apollo.getToggle(toggleName).allow();
    }

    @Override
    public <T> T getParams(String toggleName, String paramName, T defaultValue) {
        IToggle toggle =
                com.didichuxing.apollo.sdk.Apollo.getToggle(toggleName);
        if (toggle == null) return defaultValue;

        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) return defaultValue;

        return experiment.getParam(paramName, defaultValue);
    }

    @Override
    public void addToggleStateChangeListener(IOmegaToggleService.ToggleStateChangeListener listener) {
        com.didichuxing.apollo.sdk.Apollo.addToggleStateChangeListener(new ToggleObserver(this, listener));
    }

    @Override
    public void removeToggleStateChangeListener(ToggleStateChangeListener listener) {
        // No-op
    }


}
