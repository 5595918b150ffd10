/*
 * Stand-in for the backend's serving-page paths of the driver app: the order detail the serving
 * page loads and the trip detail of an order that ended, computed from the orders the server keeps.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ServingRoutes {

    private ServingRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dGetOrderDetail/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return DriverRoutes.error(1, "order not found");
            }
            // the order as the server holds it now, with its id
            Map<String, Object> data = new LinkedHashMap<>(order);
            data.put("oid", req.param("oid"));
            return DriverRoutes.ok(data);
        });
        server.route("dGetTripDetail/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return DriverRoutes.error(1, "order not found");
            }
            int status = order.get("status") instanceof Number ? ((Number) order.get("status")).intValue() : 0;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("oid", req.param("oid"));
            data.put("status", status);
            // what the app says once the trip is over
            data.put("play_txt", status == DriverRoutes.STATUS_FINISHED ? "The trip of order " + req.param("oid") + " has ended" : "");
            return DriverRoutes.ok(data);
        });
    }
}
