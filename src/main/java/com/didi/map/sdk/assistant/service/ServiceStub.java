/*
 * Package-private empty class with no fields or methods.
 */
package com.didi.map.sdk.assistant.service;

class ServiceStub {
}
