// Stand-in for the push SDK (not rebuilt): the key a message listener is registered under,
// either a long-connection message type or an app push type.
package com.didi.sdk.push;

public final class PushKey {

    final boolean appPush;
    final int type;

    private PushKey(boolean appPush, int type) {
        this.appPush = appPush;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushKey && ((PushKey) o).appPush == appPush && ((PushKey) o).type == type;
    }

    @Override
    public int hashCode() {
        return (appPush ? 31 : 0) + type;
    }

    public static final class Creator {

        private Creator() {
        }

        public static PushKey createPushMsgKey(int msgType) {
            return new PushKey(false, msgType);
        }

        public static PushKey createAppPushMsgKey(int pushType) {
            return new PushKey(true, pushType);
        }
    }
}
