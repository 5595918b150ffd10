/*
 * Carries one driver location sample, with device, order, timing and route-matching details, and
 * it is assembled through the nested Builder. Callers set any subset of values on a Builder and
 * call build, which copies each Builder field into a new instance. Values never set stay zero for
 * numbers and null for references. The os value is fixed when the object is created and has no
 * Builder setter. toString renders every field, including os, as a single text line.
 */
package com.didi.map.sdk.sharetrack.soso.inner.driver.report;

import java.util.List;

public class UploadDriverLocParam {
        /**
         * Fixed default: the constructor never overwrites it and the Builder has no matching
         * field, so every instance reports the same value.
         */
        private String os = "Android";//操作系统

        private String imei;//设备id

        private String token;

        private String didiVersion;//滴滴版本号

        private String driverPhoneNum;//司机手机号

        private long driverId;//司机id

        private int bizType;//订单类型

        /**
         * The three timestamps are independent long values; nothing here checks their order, their
         * unit or that they were set at all.
         */
        private long timeStampForThisDevice;//手机本地时间

        private long timeStampForGetLocation;//收到时间

        private long timeStampForGPS;//GPS时间

        /**
         * Stored as the same list object handed to the Builder, with no copy or null check, so
         * changes made later through the caller's reference show up here.
         */
        private List<Integer> etas;

        private List<Integer> edas;

        private float directionAngle;//方向角

        /**
         * Latitude and longitude default to 0.0 when unset, so a missing position cannot be told
         * apart from a real point at 0,0.
         */
        private double latitude;//纬度

        private double longitude;//经度

        private float velocity;//速度

        private float accuracy;//GPS精度

        private String gpsSource;//上传点来源

        private String routeId;//路线id

        /**
         * Defaults to 0 when unset, which reads the same as a match at the first index.
         */
        private int geoIndex;//匹配到link 的idx

        private int geoDistanceM;//到geo形点距离

        private String linkId;

        private String mapVersion;//地图引擎版本号


        private String appState; //前后台状态

        private String appPage; //应用代码位置（比如：首页、等待页、行程进行中页等）

    /**
     * Defaults to 0 when setAbnormalScene was never called.
     */
    private int abnormalScene; //异常场景

    /**
     * Copies every Builder field except os. The Builder is only read and not kept, so building
     * twice gives two independent instances, except that both share the Builder's etas and edas
     * lists.
     */
    public UploadDriverLocParam(Builder builder) {
        this.appState = builder.appState;
        this.appPage = builder.appPage;
        this.abnormalScene = builder.abnormalScene;
        this.imei = builder.imei;
        this.token = builder.token;
        this.didiVersion = builder.didiVersion;
        this.driverPhoneNum = builder.driverPhoneNum;
        this.driverId = builder.driverId;
        this.bizType = builder.bizType;
        this.timeStampForThisDevice = builder.timeStampForThisDevice;
        this.timeStampForGetLocation = builder.timeStampForGetLocation;
        this.timeStampForGPS = builder.timeStampForGPS;
        this.etas = builder.etas;
        this.edas = builder.edas;
        this.directionAngle = builder.directionAngle;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.velocity = builder.velocity;
        this.accuracy = builder.accuracy;
        this.gpsSource = builder.gpsSource;
        this.routeId = builder.routeId;
        this.geoIndex = builder.geoIndex;
        this.geoDistanceM = builder.geoDistanceM;
        this.linkId = builder.linkId;
        this.mapVersion = builder.mapVersion;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order: appState, appPage and abnormalScene
        // come right after os. Null strings print as the text null.
        return "UploadDriverLocParam{" +
                "os='" + os + '\'' +
                ", appState=" + appState +
                ", appPage=" + appPage +
                ", abnormalScene=" + abnormalScene +
                ", imei='" + imei + '\'' +
                ", token='" + token + '\'' +
                ", didiVersion='" + didiVersion + '\'' +
                ", driverPhoneNum='" + driverPhoneNum + '\'' +
                ", driverId='" + driverId + '\'' +
                ", bizType=" + bizType +
                ", etas=" + etas +
                ", edas=" + edas +
                ", timeStampForThisDevice=" + timeStampForThisDevice +
                ", timeStampForGetLocation=" + timeStampForGetLocation +
                ", timeStampForGPS=" + timeStampForGPS +
                ", directionAngle=" + directionAngle +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", velocity=" + velocity +
                ", accuracy=" + accuracy +
                ", gpsSource='" + gpsSource + '\'' +
                ", routeId='" + routeId + '\'' +
                ", geoIndex=" + geoIndex +
                ", geoDistanceM=" + geoDistanceM +
                ", linkId=" + linkId +
                ", mapVersion='" + mapVersion + '\'' +
                '}';
    }

    /**
     * Mutable accumulator whose setters each return this so calls can chain, e.g. new
     * Builder().setDriverId(7).setLatitude(39.9).build() yields driverId 7, latitude 39.9 and zero
     * or null for everything else.
     */
    public static class Builder {

            private String appState;

            private String appPage;

            private int abnormalScene;

            private String imei;

            private String token;

            private String didiVersion;

            private String driverPhoneNum;

            private long driverId;

            private int bizType;

            private long timeStampForThisDevice;

            private long timeStampForGetLocation;

            private long timeStampForGPS;

            /**
             * Passed through to the built object without copying; null unless setEtas was called.
             */
            private List<Integer> etas;

            private List<Integer> edas;

            private float directionAngle;

            private double latitude;

            private double longitude;

            private float velocity;

            private float accuracy;

            private String gpsSource;

            private String routeId;

            private int geoIndex;

            private int geoDistanceM;

            private String linkId;

            private String mapVersion;

        /**
         * Accepts null, which simply leaves the built field null.
         */
        public Builder setAppState(String appState) {
            this.appState = appState;
            return this;
        }

        public Builder setAppPage(String appPage) {
            this.appPage = appPage;
            return this;
        }

        public Builder setAbnormalScene(int abnormalScene) {
            this.abnormalScene = abnormalScene;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDidiVersion(String didiVersion) {
            this.didiVersion = didiVersion;
            return this;
        }

        public Builder setDriverPhoneNum(String driverPhoneNum) {
            this.driverPhoneNum = driverPhoneNum;
            return this;
        }

        public Builder setDriverId(long driverId) {
            this.driverId = driverId;
            return this;
        }

        public Builder setBizType(int bizType) {
            this.bizType = bizType;
            return this;

        }

        public Builder setTimeStampForThisDevice(long timeStampForThisDevice) {
            this.timeStampForThisDevice = timeStampForThisDevice;
            return this;
        }

        public Builder setTimeStampForGetLocation(long timeStampForGetLocation) {
            this.timeStampForGetLocation = timeStampForGetLocation;
            return this;
        }

        public Builder setTimeStampForGPS(long timeStampForGPS) {
            this.timeStampForGPS = timeStampForGPS;
            return this;
        }

        public Builder setEtas(List<Integer> etas) {
            this.etas = etas;
            return this;
        }

        public Builder setEdas(List<Integer> edas) {
            this.edas = edas;
            return this;
        }

        public Builder setDirectionAngle(float directionAngle) {
            this.directionAngle = directionAngle;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setVelocity(float velocity) {
            this.velocity = velocity;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setGpsSource(String gpsSource) {
            this.gpsSource = gpsSource;
            return this;
        }

        public Builder setRouteId(String routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setGeoIndex(int geoIndex) {
            this.geoIndex = geoIndex;
            return this;
        }

        public Builder setGeoDistanceM(int geoDistanceM) {
            this.geoDistanceM = geoDistanceM;
            return this;
        }

        public Builder setLinkId(String linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setMapVersion(String mapVersion) {
            this.mapVersion = mapVersion;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new instance from the Builder's current
         * values, so setter calls after a build affect only later builds.
         */
        public UploadDriverLocParam build(){
            return new UploadDriverLocParam(this);
        }
    }
}
