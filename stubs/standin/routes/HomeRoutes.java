/*
 * Stand-in for the backend's home-page paths: the driver's header and menu, the hot-map entrance,
 * the rewards and the reverse geocoding, computed from the request and the server's state.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dIndexMenu/index", (req, state) -> {
            Map<String, Object> driver = new LinkedHashMap<>();
            driver.put("name", state.driver.get("name"));
            driver.put("reg_status", Boolean.FALSE.equals(state.driver.get("registered")) ? 0 : 1);
            driver.put("reg_url", state.driver.get("reg_url"));
            driver.put("title_img_url", state.driver.get("title_img_url"));
            int finished = 0;
            double income = 0;
            for (Map<String, Object> order : state.orders.values()) {
                if (Integer.valueOf(5).equals(order.get("status"))) {
                    finished++;
                    income += ((Number) order.getOrDefault("fee", 0)).doubleValue();
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(item("Orders", String.valueOf(finished), ""));
            items.add(item("Income", String.format(Locale.US, "%.2f", income), ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("driver_info", driver);
            data.put("data_info", items);
            // the menu's links to web pages (title, url) that a run or test keeps
            data.put("quick_links", state.driver.get("quick_links"));
            return ok(data);
        });
        server.route("dGeoReverse/index", (req, state) -> {
            double lat = Double.parseDouble(req.params.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(req.params.getOrDefault("lng", "0"));
            Map<String, Object> data = new LinkedHashMap<>();
            boolean located = lat != 0 || lng != 0;
            data.put("view_status", located ? 1 : 2);
            data.put("city_name", located ? state.driver.get("city") : null);
            data.put("poi_name", located ? String.format(Locale.US, "%.4f, %.4f", lat, lng) : null);
            return ok(data);
        });
        server.route("dHotMapEntrance/index", (req, state) -> {
            long waiting = state.orders.values().stream().filter(o -> Integer.valueOf(0).equals(o.get("status"))).count();
            Map<String, Object> hotMap = new LinkedHashMap<>();
            hotMap.put("type", state.online && waiting > 0 ? 1 : 0);
            hotMap.put("tip_text", waiting + " orders waiting nearby");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hot_map_info", hotMap);
            return ok(data);
        });
        server.route("dHomeReward/index", (req, state) -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> msg : state.messages) {
                if ("reward".equals(msg.get("kind"))) {
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("title", msg.get("title"));
                    card.put("url", msg.get("url"));
                    cards.add(card);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reward_cards", cards);
            return ok(data);
        });
    }

    static Map<String, Object> item(String title, String value, String unit) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("value", value);
        item.put("unit", unit);
        return item;
    }

    /** The reply shape every path shares: errno 0 and the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errno", 0);
        reply.put("errmsg", "ok");
        reply.put("data", data);
        return reply;
    }
}
