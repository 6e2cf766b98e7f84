// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The coupon screens beyond "my coupons": the coupon area (stores of the city with coupons to
// take), a coupon's detail, taking one, a held coupon's QR code, the coupons an order can use and
// the discount a picked coupon gives at checkout. Seed: seed-coupons.json ("coupons" and
// "user_coupons" join the seed's).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.arr;
import static stub.backend.Store.money;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Coupons {
    private final Api api;
    private final Store store;

    private Coupons(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        api.store.addSeed("seed-coupons.json");
        Shapes.define(
            "CouponSimpleDetailEntity", "id business_type type price scope amount discount expire_time expire_day title limit limit_amount business_id description num limit_user_num coupon_id status code business:SimpleStoreEntity pack_num pack_price price_text amount_text expire_text details:[{}]",
            "CouponOrderEntity", "usable:[CouponEntity] unusable:[CouponEntity]");
        Coupons c = new Coupons(api);
        api.route("Coupon/couponDetail", c::detail);
        api.route("Coupon/take", c::take);
        api.route("Coupon/userCouponDetail", c::heldDetail);
    }

    /** A coupon's price to buy it ("0" for a free one). */
    static String price(JsonObject c) {
        return str(c, "price").isEmpty() ? "0" : str(c, "price");
    }

    /** Coupon/businessCouponList without a store: the city's stores (of a business_type) with coupons left, paged. */
    static JsonElement areas(Api api, Api.Req r) {
        Store store = api.store;
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : store.storesIn(r.cityId())) {
            if (!r.p("business_type").isEmpty() && !r.p("business_type").equals(str(s, "type"))) continue;
            JsonArray list = new JsonArray();
            for (JsonObject c : store.coupons.values()) {
                if (str(c, "business_id").equals(str(s, "business_id")) && num(str(c, "num")) > 0) list.add(api.coupon(c));
            }
            if (list.size() == 0) continue;
            JsonObject a = new JsonObject();
            for (String k : new String[]{"business_id", "name", "thumb", "service_phone", "score"}) a.addProperty(k, str(s, k));
            a.addProperty("business_type", str(s, "type"));
            a.addProperty("latitude", str(s, "lat"));
            a.addProperty("longitude", str(s, "lng"));
            a.add("coupon_list", list);
            shops.add(Shapes.of("CouponAreaEntity", a));
        }
        int page = r.p("page").isEmpty() ? 1 : (int) num(r.p("page")), size = r.p("page_size").isEmpty() ? 20 : (int) num(r.p("page_size"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(shops.size(), page * size); i++) out.add(shops.get(i));
        return out;
    }

    private JsonObject coupon(String id) {
        JsonObject c = store.coupons.get(id);
        if (c == null) throw new Api.ApiError(401, "Unknown coupon " + id + ".");
        return c;
    }

    /** The coupon with its store, its texts and what it costs. */
    private JsonObject detailOf(JsonObject c) {
        JsonObject x = api.coupon(c), s = store.stores.get(str(c, "business_id"));
        x.addProperty("price", price(c));
        x.addProperty("scope", "1");
        x.addProperty("limit", x.get("limit_amount_text").getAsString() + ". " + str(c, "description"));
        JsonObject b = s.deepCopy();
        b.addProperty("latitude", str(s, "lat"));
        b.addProperty("longitude", str(s, "lng"));
        x.add("business", b);
        return x;
    }

    /** Coupon/couponDetail: a coupon to take or buy. */
    private JsonElement detail(Api.Req r) {
        return Shapes.of("CouponSimpleDetailEntity", detailOf(coupon(r.need("coupon_id", "the coupon"))));
    }

    /** Coupon/take: a free coupon, within its stock and the per-user limit. */
    private JsonElement take(Api.Req r) {
        JsonObject user = r.requireUser();
        JsonObject c = coupon(r.need("coupon_id", "the coupon"));
        if (!price(c).equals("0")) throw new Api.ApiError(403, "This coupon is sold, not given.");
        Me.issue(store, user, c, "take");
        r.msg = str(c, "title") + " was added to your coupons.";
        return new JsonPrimitive("1");
    }

    private JsonObject held(JsonObject user, String relId) {
        for (JsonElement e : arr(store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            if (str(rel, "id").equals(relId) && str(rel, "user_id").equals(str(user, "user_id"))) return rel;
        }
        throw new Api.ApiError(401, "You have no coupon " + relId + ".");
    }

    /** Coupon/userCouponDetail: a held coupon with the code the store scans (its QR code). */
    private JsonElement heldDetail(Api.Req r) {
        JsonObject rel = held(r.requireUser(), r.need("coupon_relation_id", "the coupon"));
        JsonObject x = detailOf(coupon(str(rel, "coupon_id")));
        x.addProperty("id", str(rel, "id"));
        x.addProperty("status", str(rel, "status"));
        x.addProperty("code", (str(rel, "coupon_id") + "-" + str(rel, "id") + "-" + str(rel, "take_time")).toUpperCase());
        return Shapes.of("CouponSimpleDetailEntity", x);
    }
    /**
     * The coupon an order is to use: a held one (coupon_relation_id; "-1" or "0" is none) or a
     * code's (exchange_code); null for none. [the coupon, the user's coupon or the code's entry]
     */
    static JsonObject[] picked(Store store, JsonObject user, String relId, String code) {
        if (!code.isEmpty()) {
            for (JsonElement e : arr(store.seed, "coupon_codes")) {
                JsonObject entry = e.getAsJsonObject();
                if (!str(entry, "code").equalsIgnoreCase(code)) continue;
                if (!str(entry, "used_by").isEmpty()) throw new Api.ApiError(403, "This code has already been used.");
                return new JsonObject[]{store.coupons.get(str(entry, "coupon_id")), entry};
            }
            throw new Api.ApiError(401, "The code " + code + " is not valid.");
        }
        if (relId.isEmpty() || relId.equals("-1") || relId.equals("0")) return null;
        for (JsonElement e : arr(store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            if (!str(rel, "id").equals(relId) || !str(rel, "user_id").equals(str(user, "user_id"))) continue;
            if (!str(rel, "status").equals("1") || str(rel, "source").equals("buy") || Me.expiresAt(store, rel) <= store.now()) break;
            return new JsonObject[]{store.coupons.get(str(rel, "coupon_id")), rel};
        }
        throw new Api.ApiError(403, "This coupon can't be used for this order.");
    }

    /** What a coupon takes off a store's goods: nothing for another store's or below its minimum spend. */
    static double off(JsonObject c, JsonObject shop, double goods) {
        if (!str(c, "business_id").equals(str(shop, "business_id")) || goods < num(str(c, "limit_amount"))) return 0;
        double off = str(c, "type").equals("2") ? Math.round(goods * num(str(c, "discount"))) / 100.0 : num(str(c, "amount"));
        return Math.min(off, goods);
    }

    /** The placed order has used the picked coupon. */
    static void use(JsonObject[] picked, String uid) {
        if (picked[1].has("code")) picked[1].addProperty("used_by", uid);
        else picked[1].addProperty("status", "2");
    }

    /** Coupon/orderCouponList: the user's held coupons, usable or not for the checked goods of each store. */
    static JsonElement forOrder(Api api, JsonObject user, Map<JsonObject, Double> goodsByStore) {
        Store store = api.store;
        JsonArray usable = new JsonArray(), unusable = new JsonArray();
        for (JsonElement e : arr(store.seed, "user_coupons")) {
            JsonObject rel = e.getAsJsonObject();
            if (!str(rel, "user_id").equals(str(user, "user_id")) || !str(rel, "status").equals("1")
                    || str(rel, "source").equals("buy") || Me.expiresAt(store, rel) <= store.now()) continue;
            JsonObject c = store.coupons.get(str(rel, "coupon_id"));
            double off = 0;
            for (Map.Entry<JsonObject, Double> en : goodsByStore.entrySet()) off += off(c, en.getKey(), en.getValue());
            JsonObject x = api.coupon(c);
            x.addProperty("id", str(rel, "id"));
            x.addProperty("expire_time", String.valueOf(Me.expiresAt(store, rel)));
            (off > 0 ? usable : unusable).add(x);
        }
        JsonObject out = new JsonObject();
        out.add("usable", usable);
        out.add("unusable", unusable);
        return Shapes.of("CouponOrderEntity", out);
    }
}
