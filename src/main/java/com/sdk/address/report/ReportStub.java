/*
 * An empty package-private class with no members and no behavior.
 */
package com.sdk.address.report;

class ReportStub {
}
