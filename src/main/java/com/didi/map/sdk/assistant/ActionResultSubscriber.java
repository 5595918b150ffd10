/*
 * Abstract base for the assistant's EventBus handlers; subclasses supply both bodies, and their
 * names must match those in the subscriber index.
 */
package com.didi.map.sdk.assistant;

import com.didi.map.sdk.assistant.ninetysixgzeaa.ActionStatus;
import com.didi.map.sdk.assistant.ninetysixgzeaa.RestartEvent;

/**
 * Receives the assistant's events from EventBus: an action's result and a request to restart.
 * The subscriber index (SubscriberIndex) names these two methods.
 */
public abstract class ActionResultSubscriber {

    public abstract void actionExecuteResult(ActionStatus status);

    public abstract void needRestart(RestartEvent event);
}
