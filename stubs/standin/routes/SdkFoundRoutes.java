/*
 * Stand-in for the backend's foundation paths: the city, county and district of a position.
 * The city is the driver's city kept in the server's state (name and id) when set; otherwise the
 * id is the 0.1-degree grid cell of the position. A request with no position (0, 0) gets errno 1.
 * The heat map's info (label_list "-1", all labels of a place) names as dispatch centre the middle of the 0.01-degree cell
 * of the asked point, with its distance from the driver; a point at (0, 0) gets a type-0 notice.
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
            long cell = cell(lat, lng);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("country", state.driver.getOrDefault("country", "CN"));
            data.put("city_id", String.valueOf(state.driver.getOrDefault("city_id", cityOf(lat, lng))));
            data.put("city_name", state.driver.getOrDefault("city", String.format(Locale.US, "%.1f,%.1f", lat, lng)));
            data.put("county_id", String.valueOf(Math.abs(cell)));
            data.put("county_name", String.format(Locale.US, "Area %.2f,%.2f", lat, lng));
            data.put("district_code", String.valueOf(Math.abs(cell) % 1000000));
            return HomeRoutes.ok(data);
        });
        server.route("dHeatMap/index", (req, state) -> {
            double lat = Double.parseDouble(req.params.getOrDefault("disp_center_lat", "0"));
            double lng = Double.parseDouble(req.params.getOrDefault("disp_center_lng", "0"));
            Map<String, Object> data = new LinkedHashMap<>();
            if (!"-1".equals(req.params.get("label_list"))) {
                return HomeRoutes.ok(data);
            }
            Map<String, Object> center = new LinkedHashMap<>();
            if (lat == 0 && lng == 0) {
                center.put("type", 0);
                center.put("name", "No dispatch centre here");
                center.put("ext_title", "Pick a place on the map");
            } else {
                double cLat = (Math.floor(lat * 100) + 0.5) / 100;
                double cLng = (Math.floor(lng * 100) + 0.5) / 100;
                double dLat = Double.parseDouble(req.params.getOrDefault("lat", "0"));
                double dLng = Double.parseDouble(req.params.getOrDefault("lng", "0"));
                double km = distanceKm(dLat, dLng, cLat, cLng);
                center.put("type", 1);
                center.put("name", String.format(Locale.US, "Dispatch centre %.2f,%.2f", cLat, cLng));
                center.put("lat", cLat);
                center.put("lng", cLng);
                center.put("dist_desc", String.format(Locale.US, "%.1f km", km));
                center.put("ext_title", state.online ? "You are online: orders come on the way" : "Go online to take orders there");
                Map<String, Object> ext = new LinkedHashMap<>();
                ext.put("desc", "Drivers nearby");
                ext.put("num", String.valueOf(1 + (int) Math.abs((cLat * 1000 + cLng * 1000) % 9)));
                center.put("ext_infos", java.util.Collections.singletonList(ext));
            }
            data.put("DispCenter", center);
            return HomeRoutes.ok(data);
        });
    }

    /** The 0.1-degree grid cell of a position. */
    private static long cell(double lat, double lng) {
        return Math.round(Math.floor(lat * 10)) * 10000 + Math.round(Math.floor(lng * 10));
    }

    /** The id of a position's city when no driver's city is kept: its grid cell over 100. */
    public static long cityOf(double lat, double lng) {
        return Math.abs(cell(lat, lng) / 100);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180;
        double a = 0.5 - Math.cos((lat2 - lat1) * p) / 2
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * (1 - Math.cos((lng2 - lng1) * p)) / 2;
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
