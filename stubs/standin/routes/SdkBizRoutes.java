/*
 * Stand-in for the backend's paths of the SDK business modules: the driver's online state (read
 * and set), the driver state self-check, the app's configuration (the server's settings, its
 * clock and the in-trip recorder's upload address), the coordinate stream (the driver's last
 * position), the stored billing points and the broadcast orders (pull, strive, strive status,
 * refuse), computed from the request and the server's state.
 * state.driver "blocked" (a String reason) makes the server refuse a start-off.
 */
package standin.routes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import standin.BackendStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkBizRoutes {
    private SdkBizRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dGetOnlineStatus/index", (req, state) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isOnline", state.online ? 1 : 0);
            data.put("needOffline", 0);
            data.put("isRecordPermission", 1);
            return reply(0, "ok", data);
        });
        server.route("dSetOnlineStatus/index", (req, state) -> {
            String status = req.param("online_status");
            boolean toOnline = "1".equals(status);
            if (!toOnline && !"2".equals(status)) {
                return reply(101, "online_status must be 1 or 2", null);
            }
            Object blocked = state.driver.get("blocked");
            if (toOnline && blocked != null) {
                return reply(-1000, String.valueOf(blocked), null);
            }
            state.online = toOnline;
            return reply(0, "ok", null);
        });
        server.route("dGetBizConfig/index", (req, state) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customer_service_phone", state.driver.getOrDefault("service_phone", "4000000000"));
            data.put("check_driver_status_item_0", "Network");
            data.put("check_driver_status_item_1", "Account");
            data.put("privacy_url_prefixes", state.driver.getOrDefault("privacy_url_prefixes", ""));
            data.put("customer_service_url", state.driver.getOrDefault("customer_service_url", ""));
            data.put("server_time", System.currentTimeMillis());
            // the in-trip recorder's: where each recording goes, and how often a failed upload is retried
            data.put("upload_url", server.url() + "/" + RecordRoutes.UPLOAD_PATH);
            data.put("max_retry", 5);
            return reply(0, "ok", data);
        });
        server.route("dCheckDriverStatus/index", (req, state) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            // the request got here: the network item is fine
            items.add(item("check_driver_status_item_0", 0, null));
            Object blocked = state.driver.get("blocked");
            items.add(item("check_driver_status_item_1", blocked == null ? 0 : 1,
                    blocked == null ? null : String.valueOf(blocked)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", blocked == null ? 0 : 1);
            data.put("summary", "");
            data.put("items", items);
            return reply(0, "ok", data);
        });
        // The coordinate stream: the driver's last reported position and business state are kept.
        server.route("dUploadCollectInfo/index", (req, state) -> {
            if (req.param("lat") == null || req.param("lng") == null) {
                return reply(101, "lat and lng are required", null);
            }
            state.driver.put("lat", req.param("lat"));
            state.driver.put("lng", req.param("lng"));
            if (req.param("biz_status") != null) {
                state.driver.put("biz_status", req.param("biz_status"));
            }
            return reply(0, "ok", null);
        });
        // The stored billing points: a batch is a JSON list of points; the count taken is kept.
        server.route("dUploadBillingPoints/index", (req, state) -> {
            List<?> points;
            try {
                points = new Gson().fromJson(req.param("points"), List.class);
            } catch (JsonSyntaxException e) {
                points = null;
            }
            if (points == null || points.isEmpty()) {
                return reply(101, "points must be a list of billing points", null);
            }
            state.driver.merge("billing_points", points.size(), (a, b) -> (Integer) a + (Integer) b);
            return reply(0, "ok", null);
        });
        // Broadcast orders: an order a run or test puts into state.orders (status 0, waiting) can be
        // pulled, strived once (status 1, taken by this driver), and refused.
        server.route("dPullBroadOrder/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return reply(15002, "the order has expired", null);
            }
            Map<String, Object> data = new LinkedHashMap<>(order);
            data.put("oid", req.param("oid"));
            // the driver's token for this order, as its push gave it, goes with every later request
            data.put("push_token", req.param("push_token"));
            return reply(0, "ok", data);
        });
        server.route("dStriveOrder/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            int errno = striveErrno(order);
            if (errno == 0) {
                order.put("status", 1);
                order.put("striver", req.param("push_token"));
            }
            return striveReply(req.param("oid"), errno);
        });
        server.route("dGetStriveStatus/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            int errno = striveErrno(order);
            if (errno == 15003 && req.param("push_token") != null
                    && req.param("push_token").equals(order.get("striver"))) {
                errno = 0;
            } else if (errno == 0) {
                errno = 15011; // nobody has strived it yet
            }
            return striveReply(req.param("oid"), errno);
        });
        server.route("dRefuseBroadOrder/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null || !Integer.valueOf(0).equals(order.get("status"))) {
                return reply(15005, "the order can no longer be refused", null);
            }
            order.put("refused", "1".equals(req.param("one_key")) ? "one_key" : "timeout");
            Map<String, Object> out = reply(0, "ok", null);
            out.put("oid", req.param("oid"));
            return out;
        });
    }

    /** 0 waiting (may be strived), 15004 cancelled or gone, 15003 taken. */
    private static int striveErrno(Map<String, Object> order) {
        if (order == null || Integer.valueOf(7).equals(order.get("status"))) {
            return 15004;
        }
        return Integer.valueOf(0).equals(order.get("status")) ? 0 : 15003;
    }

    private static Map<String, Object> striveReply(String oid, int errno) {
        Map<String, Object> out = reply(errno, errno == 0 ? "ok" : "strive failed", null);
        out.put("oid", oid);
        out.put("strive_type", 0);
        return out;
    }

    private static Map<String, Object> item(String key, int status, String detail) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("key", key);
        item.put("status", status);
        List<Map<String, Object>> details = new ArrayList<>();
        if (detail != null) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("content", detail);
            details.add(d);
        }
        item.put("details", details);
        return item;
    }

    private static Map<String, Object> reply(int errno, String errmsg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("errno", errno);
        out.put("errmsg", errmsg);
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }
}
