/*
 * Empty package-private class; the annotation silences unused warnings.
 */
package com.didichuxing.upgrade.params;

@SuppressWarnings("unused")
class ParamsHolder {

}
