package sctx.sdk.map.didi.com.proto;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755196;

        private string() {
        }
    }
}
