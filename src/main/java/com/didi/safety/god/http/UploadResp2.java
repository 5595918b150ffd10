/*
 * Three public strings with no logic of their own; each stays null until set.
 */
package com.didi.safety.god.http;

/** What the server read from an uploaded vehicle-licence photo: the VIN and the car's brand and series. */
public class UploadResp2 {

    public String vin;
    public String brandId;
    public String seriesId;
}
