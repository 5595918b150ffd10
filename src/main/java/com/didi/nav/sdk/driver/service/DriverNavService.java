package com.didi.nav.sdk.driver.service;

/**
 * The driver's navigation service, built by its provider factory.
 */
public class DriverNavService {
}
