// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// Place search: the backend's address completion (Address/autoComplete) and, on the fixed host
// maps.googleapis.com, the Google web API's place details and reverse geocoding the app asks for,
// all answered from the seeded places (seed-places.json "places").
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static stub.backend.Store.arr;
import static stub.backend.Store.str;

final class Places {
    private Places() {}

    static void register(Api api) {
        Store store = api.store;
        store.addSeed("seed-places.json");
        Shapes.define("AddressGoogleEntity", "formatted_address place_id name");
        api.route("Address/autoComplete", r -> complete(store, r));
        api.hostRoute("maps.googleapis.com/maps/api/place/details/json", r -> details(store, r));
        api.hostRoute("maps.googleapis.com/maps/api/geocode/json", r -> geocode(store, r));
    }

    /** Address/autoComplete: the places whose name or address holds every word of keyword. */
    private static JsonElement complete(Store store, Api.Req r) {
        String[] words = r.need("keyword", "an address to look for").toLowerCase(Locale.ROOT).split("\\s+");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store.seed, "places")) {
            JsonObject p = e.getAsJsonObject();
            String text = (str(p, "name") + " " + str(p, "formatted_address")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) out.add(Shapes.of("AddressGoogleEntity", p));
        }
        return out;
    }

    /** A place as the Google web API gives it: its address and its position under geometry.location. */
    private static JsonObject result(JsonObject p) {
        JsonObject location = new JsonObject(), geometry = new JsonObject(), out = new JsonObject();
        location.addProperty("lat", p.get("lat").getAsDouble());
        location.addProperty("lng", p.get("lng").getAsDouble());
        geometry.add("location", location);
        out.addProperty("place_id", str(p, "place_id"));
        out.addProperty("name", str(p, "name"));
        out.addProperty("formatted_address", str(p, "formatted_address"));
        out.add("geometry", geometry);
        return out;
    }

    /** place/details/json?placeid=: the place, or NOT_FOUND. */
    private static JsonElement details(Store store, Api.Req r) {
        JsonObject out = new JsonObject();
        for (JsonElement e : arr(store.seed, "places")) {
            if (str(e.getAsJsonObject(), "place_id").equals(r.p("placeid"))) out.add("result", result(e.getAsJsonObject()));
        }
        out.addProperty("status", out.has("result") ? "OK" : "NOT_FOUND");
        return out;
    }

    /** geocode/json?latlng=lat,lng: the seeded places, nearest first (ZERO_RESULTS without a position). */
    private static JsonElement geocode(Store store, Api.Req r) {
        String[] at = r.p("latlng").split(",");
        JsonArray results = new JsonArray();
        if (at.length == 2) {
            double[] from = {Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim())};
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonElement e : arr(store.seed, "places")) near.add(e.getAsJsonObject());
            near.sort(java.util.Comparator.comparingLong(p -> Store.metresTo(p, from)));
            for (JsonObject p : near) results.add(result(p));
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return out;
    }
}
