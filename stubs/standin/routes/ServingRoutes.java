/*
 * Stand-in for the backend's serving-page paths of the driver app: the order detail the serving
 * page loads, the passenger card's message and the trip detail of an order that ended, computed
 * from the orders the server keeps.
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
        server.route("dGetMsgBox/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return DriverRoutes.error(1, "order not found");
            }
            // the passenger card's message for the order's status, or for the late end charge
            // the app reports (type 15 stayed at the destination, 16 drove away from it)
            int status = order.get("status") instanceof Number ? ((Number) order.get("status")).intValue() : 0;
            long type = req.longParam("type", 1);
            String text = type == 15 ? "You have arrived: end the charge"
                    : type == 16 ? "You are leaving the destination: end the charge"
                    : status <= 1 ? "Drive to the pick-up point"
                    : status == 2 ? "The passenger is on the way to you"
                    : "Drive safely to the destination";
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("scene_id", type >= 15 ? (int) type : status);
            msg.put("status", status);
            msg.put("text", text);
            msg.put("broadcast_type", 0);
            msg.put("tts", text);
            return DriverRoutes.ok(msg);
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
