// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The endpoints: the app's start path, the home tab and login, each computed from the Store.
// Paths are matched case-insensitively ("controller/action"); see BackendStub for the wire format.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static stub.backend.Store.arr;
import static stub.backend.Store.money;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Api {

    /** A business answer other than success: ret 401 bad parameter, 402 not logged in, 403 refused. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int ret;

        ApiError(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** One request: its form/query fields (last value wins) and what they mean. */
    static final class Req {
        final Map<String, String> params;
        final Store store;
        String msg = "OK";

        Req(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name, String what) {
            String v = p(name);
            if (v.isEmpty()) throw new ApiError(401, "Please give " + what + ".");
            return v;
        }

        String token() {
            return p("token");
        }

        /** The city the app is in (capital_id, sent with every call); the first seeded city if absent. */
        String cityId() {
            String id = p("capital_id");
            if (id.isEmpty()) return store.cities.keySet().iterator().next();
            if (!store.cities.containsKey(id)) throw new ApiError(401, "Unknown city " + id + ".");
            return id;
        }

        String countryId() {
            String id = p("country_id");
            return store.countries.containsKey(id) ? id : str(store.city(cityId()), "country_id");
        }

        /** The chosen delivery address's position if any, else the device's; null when unknown. */
        double[] location() {
            double[] at = latLng("current_lat", "current_lng");
            return at != null ? at : latLng("lat", "lng");
        }

        private double[] latLng(String latKey, String lngKey) {
            try {
                double lat = Double.parseDouble(p(latKey)), lng = Double.parseDouble(p(lngKey));
                return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
            } catch (NumberFormatException e) {
                return null;
            }
        }

        JsonObject user() {
            return store.userByToken(token());
        }

        JsonObject requireUser() {
            JsonObject u = user();
            if (u == null) throw new ApiError(402, token().isEmpty() ? "Please log in." : "Your session has expired. Please log in again.");
            return u;
        }
    }

    final Store store;
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private final Map<String, Function<Req, JsonElement>> hostRoutes = new HashMap<>();

    Api(Store store) {
        this.store = store;
        // start path (SplishActivity/AdvertRepository, MainActivity/MainViewModel)
        route("Sys/timestamp", r -> new JsonPrimitive(store.now()));
        route("Sys/getConstants", this::constants);
        route("Update/check", this::updateCheck);
        route("Advert/getStartAdvert", r -> firstAdvert("start", r));
        route("Advert/getMaskAdvert", r -> firstAdvert("mask", r));
        route("push/inappmessage", r -> firstAdvert("inapp", r));
        route("Sys/getMobileCode", this::mobileCodes);
        route("City/getList", this::cityList);
        route("city/getClosestCapital", this::closestCity);
        route("City/getWeather", this::weather);
        route("User/getUserInfo", r -> account(r.requireUser(), r.token()));
        route("Order/progress", this::orderProgress);
        route("User/login", this::login);
        // home tab (IndexViewModel/DataRepository)
        route("Home/index", this::homeIndex);
        route("Recom/wnyx", this::recommendations);
        route("Home/getModuleTabs", this::moduleTabs);
        route("Home/getModuleData", this::moduleData);
        route("Home/floatAd", r -> firstAdvert("float", r));
        route("Coupon/getCouponPkgList", this::couponPacks);
        route("Coupon/takeCouponPkg", this::takeCouponPack);
        route("Seckill/getCurrentSeckill", this::currentSeckill);
        // the other areas
        Cart.register(this);
        Coupons.register(this);   // before Me, which dates the seeded user coupons
        Pay.register(this);
        Me.register(this);
        Food.register(this);
        Wallet.register(this);
        Entries.register(this);
        Accounts.register(this);
        Orders.register(this);
        Mall.register(this);
        Videos.register(this);
        Places.register(this);
    }

    /** Serves path; the areas' files (Cart, Orders, …) add theirs through their register(Api). */
    void route(String path, Function<Req, JsonElement> handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /**
     * Serves "host/path" on a fixed host that isn't the app's API (maps.googleapis.com, …; see
     * BackendStub.serveFixedHost): the handler's JSON is the whole answer, without the envelope.
     */
    void hostRoute(String hostAndPath, Function<Req, JsonElement> handler) {
        hostRoutes.put(hostAndPath.toLowerCase(Locale.ROOT), handler);
    }

    /** The answer of a hostRoute, or null when none serves hostAndPath. */
    JsonElement hostCall(String hostAndPath, Req r) {
        Function<Req, JsonElement> h = hostRoutes.get(hostAndPath.toLowerCase(Locale.ROOT));
        return h == null ? null : h.apply(r);
    }

    /** The data of a call, or ApiError; path is "Controller/action" in any case. */
    JsonElement call(String path, Req r) {
        Function<Req, JsonElement> h = routes.get(path.toLowerCase(Locale.ROOT));
        if (h == null) throw new ApiError(403, "This service does not offer " + path + ".");
        return h.apply(r);
    }

    // ================================================================ start path

    private JsonElement constants(Req r) {
        JsonObject c = store.seed.getAsJsonObject("constants").deepCopy();
        c.addProperty("customer_hotline", str(store.countries.get(r.countryId()), "hotline"));
        return Shapes.of("SysContant", c);
    }

    /** The app's version (appVersion) against the platform's current and minimum versions. */
    private JsonElement updateCheck(Req r) {
        String platform = r.p("systemType").isEmpty() ? "android" : r.p("systemType").toLowerCase(Locale.ROOT);
        JsonObject v = store.seed.getAsJsonObject("app_versions").getAsJsonObject(platform);
        if (v == null) throw new ApiError(401, "No releases for " + platform + ".");
        String app = r.p("appVersion"), current = str(v, "current"), minimum = str(v, "minimum");
        List<JsonObject> releases = new ArrayList<>();
        for (JsonElement e : arr(v, "releases")) releases.add(e.getAsJsonObject());
        releases.sort((a, b) -> compareVersions(str(b, "version"), str(a, "version")));
        // the log lists what the user would get: every release newer than theirs (or the current one)
        StringBuilder log = new StringBuilder();
        for (JsonObject rel : releases) {
            String ver = str(rel, "version");
            boolean listed = app.isEmpty() ? ver.equals(current) : compareVersions(ver, app) > 0 && compareVersions(ver, current) <= 0;
            if (listed) log.append(log.length() == 0 ? "" : "\n").append(ver).append(": ").append(str(rel, "notes"));
        }
        if (app.isEmpty()) r.msg = "The latest version is " + current + ".";
        else if (compareVersions(app, minimum) < 0) r.msg = "Version " + app + " is no longer supported. Please update to " + current + ".";
        else if (compareVersions(app, current) < 0) r.msg = "Version " + current + " is available.";
        else r.msg = "You have the latest version.";
        JsonObject out = new JsonObject();
        out.addProperty("url", str(v, "url"));
        out.addProperty("version", current);
        out.addProperty("log", log.toString());
        out.addProperty("download_url", str(v, "download_url"));
        out.addProperty("min_version", minimum);
        return Shapes.of("VerCheckEntity", out);
    }

    /** Dot-separated numeric versions; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first advert of a position for the city, or null (the app treats null as "none"). */
    private JsonElement firstAdvert(String position, Req r) {
        List<JsonObject> ads = store.adverts(position, r.cityId());
        if (ads.isEmpty()) {
            r.msg = "No advert.";
            return JsonNull.INSTANCE;
        }
        return Shapes.of("XEntity", ads.get(0));
    }

    List<JsonObject> adverts(String position, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.adverts(position, r.cityId())) out.add(Shapes.of("XEntity", a));
        return out;
    }

    private JsonElement mobileCodes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.countries.values()) {
            JsonObject a = new JsonObject();
            a.addProperty("mobile_code", str(c, "mobile_code"));
            a.addProperty("name", str(c, "name"));
            out.add(Shapes.of("AreaEntity", a));
        }
        return out;
    }

    /** Cities grouped by country, the asked-for country (country_id) first. */
    private JsonElement cityList(Req r) {
        String asked = r.countryId();
        List<JsonObject> countries = new ArrayList<>(store.countries.values());
        countries.sort(Comparator.comparing(c -> !str(c, "id").equals(asked)));
        JsonArray out = new JsonArray();
        for (JsonObject country : countries) {
            JsonArray capitals = new JsonArray();
            for (JsonObject city : store.cities.values()) {
                if (str(city, "country_id").equals(str(country, "id"))) {
                    capitals.add(cityEntity(city, capitals.size() == 0, str(country, "name")));
                }
            }
            if (capitals.size() == 0) continue;
            JsonObject group = new JsonObject();
            group.addProperty("id", str(country, "id"));
            group.addProperty("name", str(country, "name"));
            group.add("capitals", capitals);
            out.add(Shapes.of("AreaCityEntity", group));
        }
        return out;
    }

    private JsonObject cityEntity(JsonObject city, boolean firstOfGroup, String groupName) {
        JsonObject c = city.deepCopy();
        c.addProperty("host", store.apiBase());     // the city's server: this one serves every city
        c.addProperty("url", "");
        c.addProperty("isFirstChild", firstOfGroup);
        c.addProperty("cName", groupName);
        return Shapes.of("CityEntity", c);
    }

    /** The seeded city nearest to the device (lat/lng); without a position, the city the app is in. */
    private JsonElement closestCity(Req r) {
        double[] at = r.location();
        JsonObject best = store.city(r.cityId());
        if (at != null) {
            for (JsonObject c : store.cities.values()) {
                if (Store.metresTo(c, at) < Store.metresTo(best, at)) best = c;
            }
            r.msg = String.format(Locale.ROOT, "Closest city: %s, %.1f km away.", str(best, "name"), Store.metresTo(best, at) / 1000.0);
        }
        String country = str(store.countries.get(str(best, "country_id")), "name");
        return cityEntity(best, false, country);
    }

    private JsonElement weather(Req r) {
        JsonObject w = store.city(r.cityId()).getAsJsonObject("weather");
        if (w == null) throw new ApiError(403, "No weather for this city.");
        return Shapes.of("WeatherEntity", w);
    }

    /** The account as the app stores it, carrying the caller's session token. */
    JsonElement account(JsonObject user, String token) {
        JsonObject a = user.deepCopy();
        a.remove("password");
        a.remove("pay_password");
        a.addProperty("has_pay_password", str(user, "pay_password").isEmpty() ? "0" : "1");
        a.addProperty("token", token);
        return Shapes.of("AccountEntity", a);
    }

    private static final String[] ORDER_STATUS = {
        "Waiting for payment", "Paid. The store is preparing your order.", "Sent. Your order is on its way.", "Out for delivery."};

    /** The user's unfinished orders (status 0 to 3), newest first, for the banner on the main screen. */
    private JsonElement orderProgress(Req r) {
        String uid = str(r.requireUser(), "user_id");
        List<JsonObject> active = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = (int) num(str(o, "status"));
            if (str(o, "user_id").equals(uid) && status >= 0 && status < ORDER_STATUS.length) active.add(o);
        }
        active.sort(Comparator.comparingDouble((JsonObject o) -> num(str(o, "create_time"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : active) {
            JsonObject shop = store.stores.get(str(o, "business_id"));
            JsonObject a = new JsonObject();
            a.addProperty("order_id", str(o, "order_id"));
            a.addProperty("order_sn", str(o, "order_sn"));
            a.addProperty("title", str(shop, "name"));
            a.addProperty("description", ORDER_STATUS[(int) num(str(o, "status"))]);
            a.addProperty("img", str(shop, "thumb"));
            a.addProperty("group_id", str(o, "group_id").isEmpty() ? "0" : str(o, "group_id"));
            out.add(Shapes.of("OrderActionEntity", a));
        }
        return out;
    }

    /** Account name or phone (with or without country code or leading 0) plus the MD5 password the app sends. */
    private JsonElement login(Req r) {
        String name = r.need("username", "your account name or phone number");
        String password = r.need("password", "your password");
        String digits = name.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        for (JsonObject u : store.users.values()) {
            String mobile = str(u, "mobile");
            boolean match = name.equalsIgnoreCase(str(u, "username"))
                    || !digits.isEmpty() && (digits.equals(mobile) || digits.equals(str(u, "mobile_code") + mobile));
            if (match && password.equalsIgnoreCase(str(u, "password"))) {
                r.msg = "Welcome back, " + str(u, "nickname") + ".";
                return account(u, store.newSession(str(u, "user_id")));
            }
        }
        throw new ApiError(403, "Wrong account name or password.");
    }

    // ================================================================ home tab

    private JsonElement homeIndex(Req r) {
        JsonObject idx = new JsonObject();
        idx.addProperty("keyword", searchHint(r));
        for (String pos : new String[]{"top_banner", "icon", "article", "center_banner", "ad_list", "topic"}) {
            idx.add(pos, toArray(adverts(pos, r)));
        }
        JsonArray modules = new JsonArray();
        for (JsonObject m : modulesIn(r)) modules.add(firstShow(m, r));
        idx.add("module_list", modules);
        idx.add("theme", store.seed.getAsJsonObject("theme"));
        return Shapes.of("IndexEntity", idx);
    }

    /** The search box hint: the best-selling goods item in the city. */
    private String searchHint(Req r) {
        JsonObject best = null;
        for (JsonObject s : store.storesIn(r.cityId())) {
            for (JsonObject g : store.goodsOf(str(s, "business_id"))) {
                if (best == null || num(str(g, "sale_count")) > num(str(best, "sale_count"))) best = g;
            }
        }
        return best == null ? "" : str(best, "title");
    }

    /** Recommended goods of the stores serving the city, best sellers first, as adverts to the goods page. */
    private JsonElement recommendations(Req r) {
        List<JsonObject[]> picks = new ArrayList<>();
        for (JsonObject s : store.storesIn(r.cityId())) {
            for (JsonObject g : store.goodsOf(str(s, "business_id"))) {
                if (g.has("recommend") && g.get("recommend").getAsBoolean()) picks.add(new JsonObject[]{g, s});
            }
        }
        picks.sort(Comparator.comparingDouble((JsonObject[] p) -> num(str(p[0], "sale_count"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject[] p : picks) out.add(Shapes.of("XEntity", goodsAdvert(p[0], p[1])));
        return out;
    }

    private JsonObject goodsAdvert(JsonObject g, JsonObject s) {
        JsonObject x = new JsonObject();
        x.addProperty("id", str(g, "goods_id"));
        x.addProperty("type", "1");                          // advert type 1 = goods page
        x.addProperty("cid", str(g, "goods_id"));
        x.addProperty("business_type", str(s, "type"));
        x.addProperty("title", str(g, "title"));
        x.addProperty("sub_title", str(s, "name"));
        x.addProperty("description", str(g, "description"));
        x.addProperty("image", str(g, "image"));
        x.addProperty("float_number1", str(g, "price"));
        if (num(str(g, "original_price")) > num(str(g, "price"))) x.addProperty("float_number2", str(g, "original_price"));
        x.add("labels", arr(g, "tags"));
        return x;
    }

    /** Home modules that have something to show in the city, by "sort". */
    private List<JsonObject> modulesIn(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "modules")) {
            JsonObject m = e.getAsJsonObject();
            if (!moduleItems(m, r).isEmpty()) out.add(m);
        }
        out.sort(Comparator.comparingDouble(m -> num(str(m, "sort"))));
        return out;
    }

    private JsonElement moduleTabs(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : modulesIn(r)) {
            JsonObject t = new JsonObject();
            t.addProperty("id", str(m, "type"));
            t.addProperty("type", str(m, "type"));
            t.addProperty("business_type", str(m, "type"));
            t.addProperty("name", str(m, "name"));
            t.addProperty("title", str(m, "name"));
            t.addProperty("icon", str(m, "icon"));
            t.addProperty("img", str(m, "icon"));
            t.addProperty("capital_id", r.cityId());
            t.addProperty("sort", str(m, "sort"));
            t.addProperty("status", "1");
            out.add(Shapes.of("XTxtEntity", t));
        }
        return out;
    }

    private JsonElement moduleData(Req r) {
        String type = r.need("type", "the module type");
        for (JsonElement e : arr(store.seed, "modules")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) return firstShow(e.getAsJsonObject(), r);
        }
        throw new ApiError(401, "There is no home module of type " + type + ".");
    }

    /** A module's first screen: banner, the items of its kind, the "more" link, its adverts. */
    private JsonObject firstShow(JsonObject m, Req r) {
        String type = str(m, "type");
        JsonObject more = new JsonObject();
        more.addProperty("id", "more-" + type);
        more.addProperty("type", str(m, "more_type"));
        more.addProperty("business_type", type);
        more.addProperty("title", str(m, "name"));
        more.addProperty("description", str(m, "more_text"));
        JsonObject show = new JsonObject();
        show.addProperty("type", type);
        show.add("more", more);
        show.add("banner", toArray(adverts("module_" + type, r)));
        show.add("list", toArray(moduleItems(m, r)));
        show.add("ad_list", toArray(adverts("module_" + type + "_ad", r)));
        return Shapes.of("ModuleFirstShow", show);
    }

    /**
     * The module's list, by its kind: "stores" = stores of that business type as adverts
     * (open ones first, then nearest or best-selling); "goods" = goods of such stores as
     * Commodity; "coupons" = stores with coupons left, as CouponAreaEntity.
     */
    private List<JsonObject> moduleItems(JsonObject m, Req r) {
        String type = str(m, "type"), kind = str(m, "list");
        double[] at = r.location();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> shops = new ArrayList<>(store.storesIn(r.cityId()));
        shops.sort(Comparator.comparing((JsonObject s) -> !store.openState(s)[0].equals("1"))
                .thenComparingDouble(s -> at != null ? Store.metresTo(s, at) : -num(str(s, "sale_count"))));
        switch (kind) {
            case "stores":
                for (JsonObject s : shops) if (str(s, "type").equals(type)) out.add(Shapes.of("XEntity", storeAdvert(s, at)));
                break;
            case "goods":
                List<JsonObject[]> items = new ArrayList<>();
                for (JsonObject s : shops) {
                    if (str(s, "type").equals(type)) for (JsonObject g : store.goodsOf(str(s, "business_id"))) items.add(new JsonObject[]{g, s});
                }
                items.sort(Comparator.comparing((JsonObject[] p) -> !(p[0].has("recommend") && p[0].get("recommend").getAsBoolean()))
                        .thenComparingDouble(p -> -num(str(p[0], "sale_count"))));
                for (JsonObject[] p : items) out.add(Shapes.of("Commodity", commodity(p[0], p[1], r)));
                break;
            case "coupons":
                for (JsonObject s : shops) {
                    JsonArray list = new JsonArray();
                    for (JsonObject c : store.coupons.values()) {
                        if (str(c, "business_id").equals(str(s, "business_id")) && num(str(c, "num")) > 0) list.add(coupon(c));
                    }
                    if (list.size() == 0) continue;
                    JsonObject area = merchant(s, at);
                    area.addProperty("business_type", str(s, "type"));
                    area.add("coupon_list", list);
                    out.add(Shapes.of("CouponAreaEntity", area));
                }
                break;
            default:
                throw new IllegalStateException("module " + type + " has an unknown list kind " + kind);
        }
        return out;
    }

    /** A store as a home-list advert (layout 4: name, slogan, delivery info, three goods pictures). */
    private JsonObject storeAdvert(JsonObject s, double[] at) {
        String[] open = store.openState(s);
        List<JsonObject> top = store.goodsOf(str(s, "business_id"));
        JsonObject x = new JsonObject();
        x.addProperty("id", str(s, "business_id"));
        x.addProperty("type", "2");                          // advert type 2 = store page
        x.addProperty("cid", str(s, "business_id"));
        x.addProperty("business_type", str(s, "type"));
        x.addProperty("layout_type", "4");
        x.addProperty("title", str(s, "name"));
        x.addProperty("sub_title", str(s, "slogan"));
        String info = open[0].equals("1") ? str(s, "minutes") + " min" : "Opens at " + open[1];
        if (at != null) info += String.format(Locale.ROOT, ", %.1f km", Store.metresTo(s, at) / 1000.0);
        x.addProperty("description", info + ", " + str(s, "deliver_text"));
        x.addProperty("image", str(s, "thumb"));
        x.add("tags", arr(s, "tags"));
        JsonArray images = new JsonArray(), labels = new JsonArray();
        for (int i = 0; i < Math.min(3, top.size()); i++) {
            images.add(str(top.get(i), "image"));
            labels.add(str(top.get(i), "title"));
        }
        x.add("images", images);
        x.add("labels", labels);
        if (top.size() > 1) x.addProperty("image2", str(top.get(1), "image"));
        if (top.size() > 2) x.addProperty("image3", str(top.get(2), "image"));
        x.addProperty("float_number1", str(s, "score"));
        return x;
    }

    /** A store as MerchantEntity fields: distance in metres from the user, open now or when it opens. */
    JsonObject merchant(JsonObject s, double[] at) {
        JsonObject m = s.deepCopy();
        m.addProperty("latitude", str(s, "lat"));
        m.addProperty("longitude", str(s, "lng"));
        m.addProperty("distance", at == null ? "" : String.valueOf(Store.metresTo(s, at)));
        String[] open = store.openState(s);
        m.addProperty("opening", open[0]);
        m.addProperty("next_open_time", open[1]);
        m.addProperty("status", "1");
        return m;
    }

    JsonObject commodity(JsonObject g, JsonObject s, Req r) {
        JsonObject c = g.deepCopy();
        c.addProperty("business_type", str(s, "type"));
        c.addProperty("has_skus", arr(g, "skus").size() > 0 ? "1" : "0");
        c.addProperty("is_tax", "0");
        double rate = num(str(store.seed, "rmb_rate"));
        c.addProperty("rmb_price", money(num(str(g, "price")) * rate));
        for (JsonElement k : arr(c, "skus")) k.getAsJsonObject().addProperty("rmb_price", money(num(str(k.getAsJsonObject(), "price")) * rate));
        if (arr(g, "images").size() == 0) c.add("images", single(str(g, "image")));
        c.add("business", Shapes.of("MerchantEntity", merchant(s, r.location())));
        c.addProperty("score", str(s, "score"));
        String flash = store.flashPrice(str(g, "goods_id"), r.cityId());
        c.addProperty("seckill_label", flash == null ? "" : "Flash sale $" + flash);
        double saving = num(str(g, "original_price")) - num(str(g, "price"));
        c.addProperty("promotion_label", saving > 0 ? "Save $" + money(saving) : "");
        boolean recommended = g.has("recommend") && g.get("recommend").getAsBoolean();
        c.addProperty("is_recommend", recommended ? "1" : "0");
        c.add("advert", goodsAdvert(g, s));
        JsonObject share = new JsonObject();
        share.addProperty("title", str(g, "title"));
        share.addProperty("image", str(g, "image"));
        share.addProperty("hd_image", str(g, "image"));
        share.addProperty("description", str(s, "name") + ": " + str(g, "description"));
        share.addProperty("url", store.link("/pages/goods?goods_id=" + str(g, "goods_id")));
        c.add("share", share);
        return c;
    }

    /** A coupon with the texts the app shows (value, minimum spend, validity). */
    JsonObject coupon(JsonObject c) {
        JsonObject out = c.deepCopy();
        JsonObject s = store.stores.get(str(c, "business_id"));
        out.addProperty("coupon_id", str(c, "id"));
        out.addProperty("status", num(str(c, "num")) > 0 ? "1" : "0");    // "0": none left
        out.addProperty("business_type", str(s, "type"));
        out.addProperty("storeName", str(s, "name"));
        out.addProperty("expire_type", "2");                 // valid for expire_day days after taking
        out.add("capital_ids", single(str(s, "capital_id")));
        out.addProperty("amount_text", str(c, "type").equals("2") ? str(c, "discount") + "% off" : "$" + money(num(str(c, "amount"))) + " off");
        out.addProperty("limit_amount_text", "On orders over $" + money(num(str(c, "limit_amount"))));
        out.addProperty("expire_text", "Valid for " + str(c, "expire_day") + " days after you take it");
        out.addProperty("price", Coupons.price(c));
        out.addProperty("price_text", Coupons.price(c).equals("0") ? "Free" : "$" + money(num(Coupons.price(c))));
        return Shapes.of("CouponEntity", out);
    }

    /** The city's coupon packs: face value of the coupons still available, and whether this user took it. */
    private JsonElement couponPacks(Req r) {
        JsonObject user = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject p : store.couponPacks.values()) {
            if (!str(p, "capital_id").equals(r.cityId())) continue;
            double value = 0;
            int left = 0;
            for (JsonElement id : arr(p, "coupons")) {
                JsonObject c = store.coupons.get(id.getAsString());
                if (c != null && num(str(c, "num")) > 0) {
                    left++;
                    value += num(str(c, "amount"));
                }
            }
            JsonObject n = new JsonObject();
            n.addProperty("id", str(p, "id"));
            n.addProperty("title", str(p, "title"));
            n.addProperty("data", left + (left == 1 ? " coupon" : " coupons"));
            n.addProperty("capital_id", str(p, "capital_id"));
            n.addProperty("status", left > 0 ? "1" : "0");
            n.addProperty("create_time", str(p, "create_time"));
            n.addProperty("amount", money(value));
            n.addProperty("description", str(p, "description"));
            n.addProperty("received", user != null && store.packsTaken.contains(str(user, "user_id") + "/" + str(p, "id")) ? "1" : "0");
            out.add(Shapes.of("CouponNuEntity", n));
        }
        return out;
    }

    /** Takes a coupon pack once per user: each of its coupons with stock left that the user may still hold becomes theirs. */
    private JsonElement takeCouponPack(Req r) {
        JsonObject user = r.requireUser();
        String id = r.need("id", "the coupon pack");
        JsonObject pack = store.couponPacks.get(id);
        if (pack == null) throw new ApiError(401, "There is no coupon pack " + id + ".");
        String key = str(user, "user_id") + "/" + id;
        if (store.packsTaken.contains(key)) throw new ApiError(403, "You have already taken this pack.");
        int issued = 0;
        for (JsonElement cid : arr(pack, "coupons")) {
            JsonObject c = store.coupons.get(cid.getAsString());
            if (c == null) continue;
            try {
                Me.issue(store, user, c, "pack");
                issued++;
            } catch (ApiError none) {
                // none left, or the user holds as many as the coupon allows: the pack's others still come
            }
        }
        if (issued == 0) throw new ApiError(403, "None of this pack's coupons are left for you.");
        store.packsTaken.add(key);
        r.msg = issued + (issued == 1 ? " coupon was" : " coupons were") + " added to your account.";
        return new JsonPrimitive("1");
    }

    /** The running (status 1) or next (status 0) flash sale of a business type, with its seconds left; null if none. */
    /** A flash-sale item (session entry, goods, store) as goods at the flash price and stock. */
    static JsonObject flashGoods(JsonObject[] item) {
        JsonObject g = item[1].deepCopy(), s = item[2];
        g.addProperty("business_type", str(s, "type"));
        g.addProperty("business_name", str(s, "name"));
        g.addProperty("original_price", str(item[1], "price"));
        g.addProperty("price", str(item[0], "price"));
        g.addProperty("stock", str(item[0], "stock"));
        if (arr(g, "images").size() == 0) g.add("images", single(str(g, "image")));
        return g;
    }

    JsonElement currentSeckill(Req r) {
        String type = r.p("business_type").isEmpty() ? "0" : r.p("business_type");
        Object[] cur = store.currentSeckill(type, r.cityId());
        if (cur == null) {
            r.msg = "No flash sale.";
            return JsonNull.INSTANCE;
        }
        JsonObject session = (JsonObject) cur[0];
        long start = (long) cur[1], end = (long) cur[2];
        boolean running = (boolean) cur[3];
        JsonArray goods = new JsonArray();
        for (JsonObject[] item : store.seckillGoods(session, r.cityId())) {
            JsonObject g = flashGoods(item);
            g.addProperty("has_skus", arr(g, "skus").size() > 0 ? "1" : "0");
            g.addProperty("is_contain_skus", str(g, "has_skus"));
            g.addProperty("is_fav", "0");
            g.addProperty("is_remind", "0");
            g.addProperty("checked", "0");
            goods.add(Shapes.of("GoodsEntity", g));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", str(session, "id"));
        t.addProperty("start_time", String.valueOf(start));
        t.addProperty("end_time", String.valueOf(end));
        t.addProperty("status", running ? "1" : "0");
        t.addProperty("title", str(session, "title") + (running ? "" : ", starts at " + str(session, "start")));
        t.addProperty("sec_left", String.valueOf((running ? end : start) - store.now()));
        t.add("goodsList", goods);
        return Shapes.of("TimeLimitDiscountEntity", t);
    }

    static JsonArray single(String value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
