/*
 * Stand-in for the backend's serving, message-box and upgrade paths of the driver app: cancel and
 * pre-cancel, the running-order query, the end charge, finishing an order, the destination-change
 * reply, the message box and its read mark, the home pop-up banners and their reports, and the
 * upgrade check, computed from the request and the server's state.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DriverRoutes {
    /** Order status the app reads: 5 finished, 7 cancelled (see OrderFlowUtils, FinishOrderHelper). */
    static final int STATUS_FINISHED = 5;
    static final int STATUS_CANCELLED = 7;
    /** From this status on (passenger aboard) an order is no longer cancelled by the driver. */
    static final int STATUS_ON_TRIP = 4;

    private DriverRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dGetPreCancelInfo/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return error(1, "order not found");
            }
            int status = status(order);
            if (status >= STATUS_ON_TRIP) {
                return error(2, "the trip has started and cannot be cancelled");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Object reassign = order.get("reassign");
            if (reassign instanceof Map) {
                // an order the platform can hand to another driver: the cancel-confirm page
                data.put("reassign_info", reassign);
            } else if (status == 0) {
                // not yet on the way: nothing to confirm
                data.put("is_direct_cancel", 1);
            } else {
                Map<String, Object> pop = new LinkedHashMap<>();
                pop.put("main_text", "Cancel this order?");
                pop.put("sub_text", status >= 2 ? "The passenger is waiting for you" : "You are on the way");
                pop.put("play_txt", "Please confirm the cancellation");
                data.put("pop_info", pop);
            }
            return ok(data);
        });
        server.route("dCancelOrder/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return error(1, "order not found");
            }
            if (status(order) >= STATUS_ON_TRIP) {
                return error(2, "the trip has started and cannot be cancelled");
            }
            order.put("status", STATUS_CANCELLED);
            order.put("cancel_scene", req.param("cancel_scene"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("play_text", "The order is cancelled");
            data.put("toast", "Order " + req.param("oid") + " cancelled");
            return ok(data);
        });
        server.route("dGetRunningOrder/index", (req, state) -> {
            // the driver's order still in service: taken (1) up to on trip (4)
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map.Entry<String, Map<String, Object>> e : state.orders.entrySet()) {
                int status = status(e.getValue());
                if (status >= 1 && status <= STATUS_ON_TRIP) {
                    data.put("oid", e.getKey());
                    data.put("type", 0);
                    break;
                }
            }
            return ok(data);
        });
        server.route("dOrderEndCharge/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return error(1, "order not found");
            }
            if (status(order) == STATUS_CANCELLED) {
                return error(3, "the order was cancelled");
            }
            // the bill: the order's fee items (fee key to amount) a run or a test set, else its price
            Object fees = order.get("fees");
            Map<?, ?> items = fees instanceof Map ? (Map<?, ?>) fees
                    : java.util.Collections.singletonMap("fee_total", order.getOrDefault("price", 0));
            List<Map<String, Object>> bill = new ArrayList<>();
            for (Map.Entry<?, ?> e : items.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("fee_key", e.getKey());
                item.put("fee_value", String.valueOf(e.getValue()));
                item.put("fee_label", e.getKey());
                bill.add(item);
            }
            order.put("end_charged", true);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bill_info", bill);
            return ok(data);
        });
        server.route("dFinishOrder/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return error(1, "order not found");
            }
            if (status(order) == STATUS_CANCELLED) {
                return error(3, "the order was cancelled");
            }
            Object detour = order.get("detour");
            if (detour instanceof Map && req.param("strategy_type") == null) {
                // a route longer than planned: the driver chooses one of the two fares offered first
                Map<String, Object> intercept = new LinkedHashMap<>();
                intercept.put("strategy_type", "detour");
                intercept.put("left_data", ((Map<?, ?>) detour).get("left"));
                intercept.put("right_data", ((Map<?, ?>) detour).get("right"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("oid", req.param("oid"));
                data.put("bargain_intercept_info", intercept);
                return ok(data);
            }
            order.put("button_token", req.param("button_token"));
            double fee = 0;
            for (Map.Entry<String, String> p : req.params.entrySet()) {
                if (p.getKey().startsWith("fee_")) {
                    try {
                        fee += Double.parseDouble(p.getValue());
                    } catch (NumberFormatException ignored) {
                        // not an amount
                    }
                }
            }
            order.put("status", STATUS_FINISHED);
            order.put("fee", fee);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oid", req.param("oid"));
            data.put("status", STATUS_FINISHED);
            data.put("total_fee", fee);
            return ok(data);
        });
        server.route("dUpdateDestReply/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return error(1, "order not found");
            }
            Object pending = order.get("dest_update");
            if (!(pending instanceof Map) || !String.valueOf(((Map<?, ?>) pending).get("update_id"))
                    .equals(req.param("update_id"))) {
                return error(4, "no such destination change");
            }
            boolean accepted = "1".equals(req.param("accept_status"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oid", req.param("oid"));
            data.put("accept_status", accepted ? 1 : 2);
            data.put("role", req.param("role"));
            if (accepted) {
                for (String key : new String[] {"to_address", "to_lat", "to_lng", "to_poi_id"}) {
                    Object value = ((Map<?, ?>) pending).get(key);
                    if (value != null) {
                        order.put(key, value);
                        data.put(key, value);
                    }
                }
            }
            order.remove("dest_update");
            return ok(data);
        });
        server.route("dMessageBox/index", (req, state) -> {
            int type = (int) req.longParam("type", 0);
            int pageNo = (int) Math.max(1, req.longParam("page_no", 1));
            int pageSize = (int) Math.max(1, req.longParam("page_size", 20));
            List<Map<String, Object>> ofType = new ArrayList<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (Map<String, Object> m : state.messages) {
                int t = ((Number) m.getOrDefault("msg_type", 0)).intValue();
                if (!Boolean.TRUE.equals(m.get("read"))) {
                    unread.merge(t, 1, Integer::sum);
                }
                if (type == 0 || t == type) {
                    ofType.add(m);
                }
            }
            int from = Math.min(ofType.size(), (pageNo - 1) * pageSize);
            int to = Math.min(ofType.size(), from + pageSize);
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : unread.entrySet()) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("id", e.getKey());
                tab.put("text", "Type " + e.getKey());
                tab.put("num", e.getValue());
                tabs.add(tab);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("message_list", new ArrayList<>(ofType.subList(from, to)));
            data.put("box_type_list", tabs);
            return ok(data);
        });
        server.route("dReadMessage/index", (req, state) -> {
            for (Map<String, Object> m : state.messages) {
                if (String.valueOf(m.get("msg_id")).equals(req.param("msg_id"))) {
                    m.put("read", true);
                    return ok(new LinkedHashMap<>());
                }
            }
            return error(5, "no such message");
        });
        server.route("dPopupBanner/index", (req, state) -> {
            // the banners a run or a test offers; one marked "first_launch_only" only on the first ask
            boolean first = req.longParam("is_first_launch", 0) == 1;
            List<Object> banners = new ArrayList<>();
            Object offered = state.driver.get("popup_banners");
            if (offered instanceof List) {
                for (Object b : (List<?>) offered) {
                    if (first || !(b instanceof Map) || !Boolean.TRUE.equals(((Map<?, ?>) b).get("first_launch_only"))) {
                        banners.add(b);
                    }
                }
            }
            return ok(banners);
        });
        server.route("dSplashReport/index", (req, state) -> {
            // counts of each banner's shows and clicks, "id/action" -> n
            @SuppressWarnings("unchecked")
            Map<String, Integer> reports = (Map<String, Integer>) state.driver.computeIfAbsent("banner_reports",
                    k -> new java.util.concurrent.ConcurrentHashMap<String, Integer>());
            reports.merge(req.param("id") + "/" + req.param("action"), 1, Integer::sum);
            return ok(new LinkedHashMap<>());
        });
        server.route("dAppUpdate/index", (req, state) -> {
            // the newest build the server offers, set by a run or a test; none means up to date
            Object latest = state.driver.get("latest_app");
            Map<Object, Object> data = latest instanceof Map ? new LinkedHashMap<>((Map<?, ?>) latest) : null;
            return ok(data);
        });
        server.route("download/driver.apk", (req, state) -> {
            // the package the upgrade downloads: its content names the version offered
            Object latest = state.driver.get("latest_app");
            return "APK " + (latest instanceof Map ? ((Map<?, ?>) latest).get("version") : "none");
        });
    }

    private static int status(Map<String, Object> order) {
        Object s = order.get("status");
        return s instanceof Number ? ((Number) s).intValue() : 0;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errno", 0);
        reply.put("errmsg", "ok");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> error(int errno, String errmsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errno", errno);
        reply.put("errmsg", errmsg);
        return reply;
    }
}
