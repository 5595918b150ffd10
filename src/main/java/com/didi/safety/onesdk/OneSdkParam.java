/*
 * Built only through Builder. build copies the builder's fields into a new param, so later builder
 * calls leave a built param unchanged, though cardArray is the same list, not a copy.
 */
package com.didi.safety.onesdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The start parameters of one OneSDK session; oneId names the session in its logs and result. */
public class OneSdkParam {
    public final String oneId;
    public String token;
    public int bizCode;
    public String keeperId;
    public BIZ_TYPE bizType;
    public List<String> cardArray;
    public String cameraPermissionInstructions;
    public String env;
    /**
     * The builder never sets style, so it starts at 0 and changes only through the public field.
     */
    public int style;

    private OneSdkParam(Builder builder) {
        // A new random UUID on every build, so two params built from one builder get different
        // oneIds.
        oneId = UUID.randomUUID().toString();
        token = builder.token;
        bizCode = builder.bizCode;
        keeperId = builder.keeperId;
        bizType = builder.bizType;
        cardArray = builder.cardArray;
        cameraPermissionInstructions = builder.cameraPermissionInstructions;
        env = builder.env;
    }

    public static class Builder {
        private String token;
        private int bizCode;
        private String keeperId;
        private BIZ_TYPE bizType;
        /**
         * Defaults to an empty list, but setCardArray(null) replaces it with null.
         */
        private List<String> cardArray = new ArrayList<>();
        private String cameraPermissionInstructions;
        private String env;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setBizCode(int bizCode) {
            this.bizCode = bizCode;
            return this;
        }

        public Builder setKeeperId(String keeperId) {
            this.keeperId = keeperId;
            return this;
        }

        public Builder setBizType(BIZ_TYPE bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setCardArray(List<String> cardArray) {
            this.cardArray = cardArray;
            return this;
        }

        public Builder setCameraPermissionInstructions(String instructions) {
            this.cameraPermissionInstructions = instructions;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        /**
         * May be called more than once; each call gives a separate param.
         */
        public OneSdkParam build() {
            return new OneSdkParam(this);
        }
    }
}
