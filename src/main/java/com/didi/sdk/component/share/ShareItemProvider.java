package com.didi.sdk.component.share;

/**
 * An item of the share panel (a share target such as friends or moments), as the service table
 * registers its providers; the table names no members.
 */
public interface ShareItemProvider {
}
