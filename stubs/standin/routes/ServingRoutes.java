/*
 * Stand-in for the backend's serving-page paths of the driver app: the order detail the serving
 * page loads, computed from the orders the server keeps.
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
    }
}
