/*
 * Stand-in for the backend's foundation paths: the city, county and district of a position.
 * The city is the driver's city kept in the server's state (name and id) when set; otherwise the
 * id is the 0.1-degree grid cell of the position. A request with no position (0, 0) gets errno 1.
 */
package standin.routes;

import standin.BackendStandIn;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class SdkFoundRoutes {
    private SdkFoundRoutes() {
    }

    public static void register(BackendStandIn server) {
        server.route("dGetCityInfo/index", (req, state) -> {
            double lat = Double.parseDouble(req.params.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(req.params.getOrDefault("lng", "0"));
            if (lat == 0 && lng == 0) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("errno", 1);
                reply.put("errmsg", "no position");
                return reply;
            }
            long cell = Math.round(Math.floor(lat * 10)) * 10000 + Math.round(Math.floor(lng * 10));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("country", state.driver.getOrDefault("country", "CN"));
            data.put("city_id", String.valueOf(state.driver.getOrDefault("city_id", Math.abs(cell / 100))));
            data.put("city_name", state.driver.getOrDefault("city", String.format(Locale.US, "%.1f,%.1f", lat, lng)));
            data.put("county_id", String.valueOf(Math.abs(cell)));
            data.put("county_name", String.format(Locale.US, "Area %.2f,%.2f", lat, lng));
            data.put("district_code", String.valueOf(Math.abs(cell) % 1000000));
            return HomeRoutes.ok(data);
        });
    }
}
