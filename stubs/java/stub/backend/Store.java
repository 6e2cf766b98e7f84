// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The in-memory store: seed data loaded from /stub/backend/seed.json (and the areas' seed-*.json), plus what changes while the
// server runs (sessions, coupon packs taken, users' coupon counts). Only the server's single
// request thread touches it.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    final Clock clock;
    final JsonObject seed;
    final Map<String, JsonObject> countries = new LinkedHashMap<>();
    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final Map<String, JsonObject> stores = new LinkedHashMap<>();
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> couponPacks = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();          // token -> user_id
    final Set<String> packsTaken = new HashSet<>();                 // user_id + "/" + pack id
    private final SecureRandom random = new SecureRandom();

    private final String ownBase;
    final Map<String, byte[]> uploads = new HashMap<>();            // file name -> the bytes a user uploaded (served at /files/)

    /** A path of this server ("/files/x.png") as the URL the app reaches it at. */
    String link(String path) {
        return ownBase + path.substring(1);
    }

    Store(Clock clock, String ownBase) {
        this.clock = clock;
        this.ownBase = ownBase;
        seed = read("seed.json");
        index(seed);
    }

    /** The API's base URL on this server (what the app's base-URL setting holds). */
    String apiBase() {
        return ownBase + "public/api/";
    }

    /** The bills the pay endpoints open (order payments, recharges), by id: Pay/query reads them. */
    final Map<String, JsonObject> payBills = new HashMap<>();

    /** Adds an area's seed file (/stub/backend/NAME): its arrays join the seed's, its objects' entries the seed's objects', its other keys are set. */
    void addSeed(String name) {
        JsonObject part = read(name);
        for (Map.Entry<String, JsonElement> en : part.entrySet()) {
            if (en.getValue().isJsonArray() && seed.has(en.getKey())) seed.getAsJsonArray(en.getKey()).addAll(en.getValue().getAsJsonArray());
            else if (en.getValue().isJsonObject() && seed.has(en.getKey())) en.getValue().getAsJsonObject().entrySet().forEach(x -> seed.getAsJsonObject(en.getKey()).add(x.getKey(), x.getValue()));
            else seed.add(en.getKey(), en.getValue());
        }
        index(part);
    }

    private JsonObject read(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stub/backend/" + name)) {
            if (in == null) throw new IllegalStateException("seed /stub/backend/" + name + " not on the class path");
            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            expandLinks(o, ownBase);
            return o;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read the seed " + name, e);
        }
    }

    private void index(JsonObject from) {
        index(from, "countries", "id", countries);
        index(from, "cities", "id", cities);
        index(from, "stores", "business_id", stores);
        index(from, "goods", "goods_id", goods);
        index(from, "coupons", "id", coupons);
        index(from, "coupon_packages", "id", couponPacks);
        index(from, "users", "user_id", users);
    }

    private static void index(JsonObject from, String key, String id, Map<String, JsonObject> into) {
        for (JsonElement e : arr(from, key)) into.put(str(e.getAsJsonObject(), id), e.getAsJsonObject());
    }

    /** Seed values "/files/..." and "/pages/..." become URLs on this server. */
    private static void expandLinks(JsonElement e, String ownBase) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (isLink(v)) en.setValue(new JsonPrimitive(ownBase + v.getAsString().substring(1)));
                else expandLinks(v, ownBase);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isLink(a.get(i))) a.set(i, new JsonPrimitive(ownBase + a.get(i).getAsString().substring(1)));
                else expandLinks(a.get(i), ownBase);
            }
        }
    }

    private static boolean isLink(JsonElement v) {
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return false;
        String s = v.getAsString();
        return s.startsWith("/files/") || s.startsWith("/pages/");
    }

    // ---------------------------------------------------------------- small JSON helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static double num(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** [qty] as a whole number above zero of [unit] (the user's word for opals: "coins", "opals"), or a 401. */
    static long wholeOpals(String qty, String unit) {
        long n;
        try {
            n = Long.parseLong(qty);
        } catch (NumberFormatException e) {
            throw new Api.ApiError(401, Character.toUpperCase(unit.charAt(0)) + unit.substring(1) + " are sent in whole numbers.");
        }
        if (n <= 0) throw new Api.ApiError(401, "Please enter the number of " + unit + ".");
        return n;
    }

    /** Moves [n] opals from [from] to [to], or a 403 if [from] has fewer; what [from] has left. */
    static long moveOpals(JsonObject from, JsonObject to, long n, String unit) {
        long have = (long) num(str(from, "opal"));
        if (n > have) throw new Api.ApiError(403, "You have only " + have + " " + unit + ".");
        from.addProperty("opal", have - n);
        to.addProperty("opal", (long) num(str(to, "opal")) + n);
        return have - n;
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    long now() {
        return clock.millis() / 1000;
    }

    // ---------------------------------------------------------------- sessions

    String newSession(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        sessions.put(token, userId);
        return token;
    }

    JsonObject userByToken(String token) {
        String id = token == null || token.isEmpty() ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    // ---------------------------------------------------------------- places

    JsonObject city(String id) {
        JsonObject c = cities.get(id);
        return c != null ? c : cities.values().iterator().next();
    }

    /**
     * A group buy of the seed's "group_buys" as the app reads it (LineElementEntity): its pickup points,
     * its stores, and order_count, the orders placed under it so far (one per order_sn).
     */
    JsonObject groupBuy(String id) {
        JsonObject g = null;
        for (JsonElement e : arr(seed, "group_buys")) if (str(e.getAsJsonObject(), "id").equals(id)) g = e.getAsJsonObject().deepCopy();
        if (g == null) throw new Api.ApiError(401, "There is no group buy " + id + ".");
        Set<String> sns = new HashSet<>();
        for (JsonElement e : arr(seed, "orders")) if (str(e.getAsJsonObject(), "group_id").equals(id)) sns.add(str(e.getAsJsonObject(), "order_sn"));
        g.addProperty("order_count", String.valueOf(sns.size()));
        JsonArray points = new JsonArray();
        for (JsonElement e : arr(g, "points")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("is_pickup", "1");
            p.addProperty("status", "1");
            p.addProperty("line_id", str(g, "line_id"));
            p.addProperty("group_id", id);
            p.addProperty("line_point_id", str(p, "id"));
            points.add(p);
        }
        g.add("points", points);
        JsonArray shops = new JsonArray();
        for (JsonElement b : arr(g, "businesses")) shops.add(stores.get(b.getAsString()));
        g.add("businesses", shops);
        JsonObject share = new JsonObject();
        share.addProperty("title", str(g, "title"));
        share.addProperty("description", str(g, "sub_title"));
        share.addProperty("url", ownBase + "group?id=" + id);
        g.add("share", share);
        return Shapes.of("LineElementEntity", g);
    }

    ZoneId zone(String cityId) {
        return ZoneId.of(str(city(cityId), "time_zone"));
    }

    /** Great-circle distance in metres. */
    static long metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static long metresTo(JsonObject place, double[] from) {
        return metres(from[0], from[1], place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
    }

    // ---------------------------------------------------------------- stores and goods

    /** Stores serving a city: its own, plus nationwide ones (capital_id "0") of the city's country. */
    List<JsonObject> storesIn(String cityId) {
        String country = str(city(cityId), "country_id");
        String own = str(city(cityId), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            String cap = str(s, "capital_id");
            if (cap.equals(own) || cap.equals("0") && str(s, "country_id").equals(country)) out.add(s);
        }
        return out;
    }

    List<JsonObject> goodsOf(String businessId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) if (str(g, "business_id").equals(businessId)) out.add(g);
        out.sort(Comparator.comparingDouble((JsonObject g) -> num(str(g, "sale_count"))).reversed());
        return out;
    }

    /** [opening "1"/"0", next opening time "HH:mm" or ""], from the store's hours in its city's time zone. */
    String[] openState(JsonObject store) {
        String hours = str(store, "hours");
        if (hours.isEmpty()) return new String[]{"1", ""};                 // ships, never closes
        String[] span = hours.split("-");
        LocalTime open = LocalTime.parse(span[0]), close = LocalTime.parse(span[1]);
        LocalTime t = ZonedDateTime.now(clock).withZoneSameInstant(zone(str(store, "capital_id"))).toLocalTime();
        boolean isOpen = !t.isBefore(open) && t.isBefore(close);
        return new String[]{isOpen ? "1" : "0", isOpen ? "" : span[0]};
    }

    // ---------------------------------------------------------------- flash sales

    /**
     * The flash sale of a business type for a city: the session running now, else the next one to
     * start. Sessions repeat daily between "start" and "end" in the city's local time. Returns
     * [session, startEpoch, endEpoch] or null when the type has no session with goods in the city.
     */
    Object[] currentSeckill(String businessType, String cityId) {
        Object[] best = null;
        for (JsonElement e : arr(seed, "seckills")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "business_type").equals(businessType) || seckillGoods(s, cityId).isEmpty()) continue;
            long[] w = window(s, cityId);
            boolean running = now() >= w[0];
            long key = running ? w[1] : w[0];       // running beats upcoming; then the earlier deadline
            if (best == null || running && !(boolean) best[3] || running == (boolean) best[3] && key < (long) best[4]) {
                best = new Object[]{s, w[0], w[1], running, key};
            }
        }
        return best;
    }

    /** Today's [start, end) of a daily session in the city's time zone, or tomorrow's once today's is over. */
    long[] window(JsonObject session, String cityId) {
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(zone(cityId));
        for (int day = 0; ; day++) {
            long midnight = now.toLocalDate().plusDays(day).atStartOfDay(now.getZone()).toEpochSecond();
            long start = midnight + minutes(str(session, "start")) * 60L, end = midnight + minutes(str(session, "end")) * 60L;
            if (now.toEpochSecond() < end) return new long[]{start, end};
        }
    }

    /** The flash-sale price of a goods item in a session running now in the city, or null. */
    String flashPrice(String goodsId, String cityId) {
        for (JsonElement e : arr(seed, "seckills")) {
            JsonObject s = e.getAsJsonObject();
            if (now() < window(s, cityId)[0]) continue;
            for (JsonElement g : arr(s, "goods")) {
                if (str(g.getAsJsonObject(), "goods_id").equals(goodsId)) return str(g.getAsJsonObject(), "price");
            }
        }
        return null;
    }

    /** The session's goods offered in the city, each [seckill entry, goods, store]. */
    List<JsonObject[]> seckillGoods(JsonObject session, String cityId) {
        List<JsonObject> open = storesIn(cityId);
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement e : arr(session, "goods")) {
            JsonObject g = goods.get(str(e.getAsJsonObject(), "goods_id"));
            JsonObject s = g == null ? null : stores.get(str(g, "business_id"));
            if (s != null && open.contains(s)) out.add(new JsonObject[]{e.getAsJsonObject(), g, s});
        }
        return out;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    // ---------------------------------------------------------------- adverts

    /** Adverts of a position shown in a city, by "sort". */
    List<JsonObject> adverts(String position, String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(seed, "adverts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "position").equals(position)) continue;
            JsonArray caps = arr(a, "capitals");
            if (caps.size() > 0 && !caps.contains(new JsonPrimitive(cityId))) continue;
            out.add(a);
        }
        out.sort(Comparator.comparingDouble(a -> num(str(a, "sort"))));
        return out;
    }
}
