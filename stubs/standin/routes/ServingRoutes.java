/*
 * Stand-in for the backend's serving-page paths of the driver app: the order detail the serving
 * page loads, the passenger card's message, the trip of an order with the operations the driver may
 * run on it ("more operations") and the trip detail of an order that ended, computed from the
 * orders the server keeps.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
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
        server.route("dOrderTripInfo/index", (req, state) -> {
            Map<String, Object> order = state.orders.get(String.valueOf(req.param("oid")));
            if (order == null) {
                return DriverRoutes.error(1, "order not found");
            }
            int status = order.get("status") instanceof Number ? ((Number) order.get("status")).intValue() : 0;
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("oid", req.param("oid"));
            detail.put("status", status);
            detail.put("from_name", order.get("from_address"));
            detail.put("to_name", order.get("to_address"));
            Map<String, Object> passenger = new LinkedHashMap<>();
            passenger.put("nickname", order.containsKey("nick_name") ? order.get("nick_name") : "Passenger");
            // what the driver may do now: cancel only before the passenger is aboard; report always
            List<Map<String, Object>> operations = new ArrayList<>();
            if (status < DriverRoutes.STATUS_ON_TRIP) {
                operations.add(operation("Cancel the order", 6));
            }
            operations.add(operation("Report a problem", 9));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_detail", detail);
            info.put("passenger", passenger);
            info.put("im_passenger_id", order.get("passenger_id"));
            info.put("operations", operations);
            Map<String, Object> reply = DriverRoutes.error(0, "ok");
            reply.put("travel_list", Collections.singletonMap("order_list", Collections.singletonList(info)));
            return reply;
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
            // whether the passenger has paid the order, as the server keeps it (unpaid until then)
            data.put("is_pay", Boolean.TRUE.equals(order.get("paid")) ? 1 : 0);
            return DriverRoutes.ok(data);
        });
    }

    private static Map<String, Object> operation(String text, int pageType) {
        Map<String, Object> op = new LinkedHashMap<>();
        op.put("text", text);
        op.put("page_type", pageType);
        return op;
    }
}
