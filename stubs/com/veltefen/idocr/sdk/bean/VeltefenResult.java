/*
 * Stand-in for the eID (NFC ID card) reader SDK, which is not rebuilt: one read result, the
 * request id the cloud-read server gave the card's data and the card's packet data.
 */
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    public String reqId;
    private String packetData;
    private String rawPacketData;

    public VeltefenResult(String reqId, String packetData) {
        this.reqId = reqId;
        this.packetData = packetData;
    }

    public String getReqId() {
        return reqId;
    }

    public String getPacketData() {
        return packetData;
    }

    public void setPacketData(String packetData) {
        this.packetData = packetData;
    }

    public void setRawPacketData(String rawPacketData) {
        this.rawPacketData = rawPacketData;
    }
}
