package backend;

import static backend.StartPaths.path;

import com.calritro.utils.AppConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;

/**
 * Stands in for the backend's place search of the kundli and intake forms: places by name among
 * the store's places, a picked place's time zone (that of the nearest place the store knows), a
 * time zone's offset, and the places the user picked lately.
 */
final class PlacePaths {

    static final int RECENT = 10;

    private PlacePaths() {
    }

    static void register(Backend b) {
        Store store = b.store;

        b.on(path(AppConstants.CITY_SEARCH_URL), call -> {
            String key = ProfilePaths.or(call.param("key"), "").trim().toLowerCase();
            long limit = call.longParam(15, "limit");
            JsonArray data = new JsonArray();
            for (Store.Place p : store.places) {
                if (data.size() >= limit) break;
                if (key.isEmpty() || !p.name.toLowerCase().contains(key) && !p.district.toLowerCase().contains(key)) continue;
                data.add(Json.obj("name", p.name, "district", p.district, "state", p.state, "countryName", p.country,
                        "latitude", p.lat, "longitude", p.lon, "timezone", p.timezone, "timezoneOffset", String.valueOf(hours(p.timezone))));
            }
            return Json.obj("status", "success", "data", data);
        });

        // a place picked by its position: it keeps its name and takes the nearest known place's time zone
        b.on(path(AppConstants.placeDetailsUrl), call -> {
            double lat, lon;
            try {
                lat = Double.parseDouble(call.param("latitude"));
                lon = Double.parseDouble(call.param("longitude"));
            } catch (RuntimeException e) {
                return Json.fail("No position given");
            }
            Store.Place nearest = null;
            double best = Double.MAX_VALUE;
            for (Store.Place p : store.places) {
                double d = (p.lat - lat) * (p.lat - lat) + (p.lon - lon) * (p.lon - lon);
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            if (nearest == null) return Json.fail("No place known");
            return Json.success(Json.obj("name", ProfilePaths.or(call.param("name"), nearest.name), "latitude", lat, "longitude", lon,
                    "state", ProfilePaths.or(call.param("state"), nearest.state), "countryName", ProfilePaths.or(call.param("country"), nearest.country),
                    "timezone", nearest.timezone, "timezoneOffset", String.valueOf(hours(nearest.timezone))));
        });

        // a time zone's offset from UTC now
        b.on("timezone", call -> {
            String zone = call.param("timezone");
            try {
                ZoneId.of(zone == null ? "" : zone);
            } catch (RuntimeException e) {
                return Json.fail("No such time zone");
            }
            return Json.success(Json.obj("timezone", zone, "tzone", hours(zone), "timezoneOffset", offset(zone)));
        });

        b.on("city/add", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            if (call.body == null || !call.body.has("cities") || !call.body.get("cities").isJsonArray()) return Json.fail("No place given");
            for (JsonElement e : call.body.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                String name = text(c, "city", text(c, "name", ""));
                if (name.isEmpty() || !c.has("lat") || !c.has("lon")) continue;
                Store.Place p = new Store.Place(name, text(c, "district", ""), text(c, "state", ""), text(c, "country", ""),
                        text(c, "countryCode", ""), c.get("lat").getAsDouble(), c.get("lon").getAsDouble(), text(c, "timezone", "Asia/Kolkata"));
                synchronized (u.recentPlaces) {
                    u.recentPlaces.removeIf(r -> r.name.equalsIgnoreCase(p.name) && r.state.equalsIgnoreCase(p.state));
                    u.recentPlaces.add(0, p);
                    while (u.recentPlaces.size() > RECENT) u.recentPlaces.remove(u.recentPlaces.size() - 1);
                }
            }
            return Json.obj("status", "success");
        });

        b.on("city/recent", call -> {
            Store.User u = call.user(store);
            if (u == null) return Json.fail("not signed in");
            JsonArray data = new JsonArray();
            for (Store.Place p : new ArrayList<>(u.recentPlaces)) {
                data.add(Json.obj("city", p.name, "state", p.state, "country", p.country, "lat", p.lat, "lon", p.lon,
                        "tzone", hours(p.timezone)));
            }
            return Json.obj("status", "success", "data", data);
        });
    }

    private static String text(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    /** A time zone's offset from UTC now, as "+05:30". */
    static String offset(String timezone) {
        try {
            String id = ZoneId.of(timezone).getRules().getOffset(Instant.now()).getId();
            return "Z".equals(id) ? "+00:00" : id;
        } catch (RuntimeException e) {
            return "+00:00";
        }
    }

    /** A time zone's offset from UTC now, in hours (5.5 for India). */
    static double hours(String timezone) {
        try {
            return ZoneId.of(timezone).getRules().getOffset(Instant.now()).getTotalSeconds() / 3600.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
