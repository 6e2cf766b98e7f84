// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The cart, checkout and pay endpoints: per-user cart lines (seed "cart_lines"), the delivery
// address list, order preview/submit (new orders join the seed's "orders") and wallet payment
// with bills. Other payment methods are services whose stand-ins answer unpaid: their bills stay open.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.arr;
import static stub.backend.Store.money;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Cart {
    private final Store store;
    private final Map<String, JsonObject> bills;   // bill id -> bill (recharges too: Wallet)

    private Cart(Store store) {
        this.store = store;
        this.bills = store.payBills;
    }

    static void register(Api api) {
        api.store.addSeed("seed-cart.json");
        Shapes.define(
            "ShopCarStoreEntity", "carSelected:b business_id type next_open_time name slogan thumb opening status cartList:[ShopCarGoodsEntity]",
            "ShopCarGoodsEntity", "id goods_id sku_id sku_title sku_title_en num checked activity_type zone_id tag title title_en price stock image order_id business_id name status refund_amount refund_time business_type pin_id pin_member_id pin_nickname pin_avatar",
            "DeliverEntity", "type title discount",
            "AddressEntity", "isFirstChild:b cName tag_id isSelected:b id name mobile id_card_no postcode country state city area address number latitude longitude place_id formatted_address is_default type county_id id_card_photos:[] delivery_start_time delivery_end_time",
            "OrderPreviewEntity", "addr:AddressEntity? deliver_price goods_price original_deliver_price deliver_coupon_price gst businesses:[OrderBusinessEntity] total_price rmb_price coupon:CouponSimple? total_coupon_amount tips group:LineElementEntity? adverts:[XEntity] pay_types:[PayTypeSimpleEntity]",
            "OrderBusinessEntity", "extratxt cutlerytxt deliver_day deliver_time deliver_phone business_id name slogan deliver_type:[i] prepare_time transport_time delay_day thumb status address latitude longitude delivery_fee_rate cartList:[ShopCarGoodsEntity] goods_price gst coupon_price platform_coupon_price business_coupon_price subtotal_price deliver_price platform_deliver_price business_deliver_price payable_price",
            "CouponSimple", "id title business_type",
            "PayOrderEntity", "order_type order_sn description counter_price order_price payable_price has_pay_password balance pay_end_time opal_amount total_opal limit_opal payment_methods:[PayMethodEntity]",
            "PayMethodEntity", "isSelect:b id name description icon commission recommend tags:[]",
            "PayBack", "payment_method bill_id wallet_pay_status navigate_url paypal_params:{}? wechat_params:PayParamsWechat? alipay_params ipay88_params:{}? braintree_params:{}? stripe_params:{}? native_params:{}? pay_status unionpay_tn sarawak_tn android_browser",
            "PayParamsWechat", "wxpackage appid sign partnerid prepayid noncestr timestamp",
            "PayResultEntity", "id user_id amount currency order_type order_sn description payment_method status finish_time refund_time create_time share:PayShareEntity notify_alert shake:ShakeInfo?",
            "PayShareEntity", "msg title image hd_image description url",
            "PayTypeSimpleEntity", "pay_type icon name payable_price currency");
        Cart c = new Cart(api.store);
        api.route("Cart/list", c::list);
        api.route("Cart/getCartTips", c::tips);
        api.route("Cart/add", c::add);
        api.route("Cart/updateNum", c::updateNum);
        api.route("Cart/remove", c::remove);
        api.route("Cart/checked", c::checked);
        api.route("Order/getDeliverTypes", c::deliverTypes);
        api.route("Address/list", c::addresses);
        api.route("Order/preview", c::preview);
        api.route("Order/submit", c::submit);
        api.route("Coupon/orderCouponList", r -> Coupons.forOrder(api, r.requireUser(), c.goodsByStore(r)));
        api.route("Pay/preview", c::payPreview);
        api.route("Pay/pay", c::pay);
        api.route("Pay/query", c::query);
    }

    // ================================================================ cart

    private List<JsonObject> lines(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "cart_lines")) {
            if (str(e.getAsJsonObject(), "user_id").equals(str(user, "user_id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject line(JsonObject user, String cartId) {
        for (JsonObject l : lines(user)) if (str(l, "id").equals(cartId)) return l;
        throw new Api.ApiError(401, "This item is no longer in your cart.");
    }

    private JsonObject goodsOf(JsonObject line) {
        return store.goods.get(str(line, "goods_id"));
    }

    /** The price a line is sold at now: the flash-sale price while a session runs, else its sku's price, else the goods' price. */
    private String price(JsonObject goods, JsonObject line, Api.Req r) {
        String flash = store.flashPrice(str(goods, "goods_id"), r.cityId());
        if (flash != null) return flash;
        for (JsonElement e : arr(goods, "skus")) if (str(e.getAsJsonObject(), "sku_values").equals(str(line, "sku_id"))) return str(e.getAsJsonObject(), "price");
        return str(goods, "price");
    }

    /** The names of a line's sku values ("2:22" is the goods' value 22 of property 2), space-separated. */
    private static String skuTitle(JsonObject goods, JsonObject line) {
        List<String> names = new ArrayList<>();
        for (String pair : str(line, "sku_id").split(";")) {
            for (JsonElement m : arr(goods, "skus_map")) {
                for (JsonElement v : arr(m.getAsJsonObject(), "values")) {
                    String id = str(m.getAsJsonObject(), "property_id") + ":" + str(v.getAsJsonObject(), "property_value_id");
                    if (id.equals(pair)) names.add(str(v.getAsJsonObject(), "name"));
                }
            }
        }
        return String.join(" ", names);
    }

    /** The names of a sku's values ("1:12" -> "Large"), from the goods' skus_map. */
    private static String skuTitle(JsonObject g, String skuValues) {
        List<String> names = new ArrayList<>();
        for (String pair : skuValues.split(";")) {
            for (JsonElement p : arr(g, "skus_map")) {
                for (JsonElement v : arr(p.getAsJsonObject(), "values")) {
                    if (pair.equals(str(p.getAsJsonObject(), "property_id") + ":" + str(v.getAsJsonObject(), "property_value_id"))) names.add(str(v.getAsJsonObject(), "name"));
                }
            }
        }
        return String.join(", ", names);
    }

    private JsonObject lineEntity(JsonObject line, Api.Req r) {
        JsonObject g = goodsOf(line), s = store.stores.get(str(g, "business_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "goods_id", "sku_id", "num", "checked"}) o.addProperty(k, str(line, k));
        o.addProperty("title", str(g, "title"));
        o.addProperty("price", price(g, line, r));
        o.addProperty("sku_title", skuTitle(g, line));
        o.addProperty("stock", str(g, "stock"));
        for (JsonElement e : arr(g, "skus")) {                  // a sku line: the sku's price, stock and value names
            JsonObject sku = e.getAsJsonObject();
            if (!str(sku, "sku_values").equals(str(line, "sku_id"))) continue;
            o.addProperty("price", str(sku, "price"));
            o.addProperty("stock", str(sku, "stock"));
            o.addProperty("sku_title", skuTitle(g, str(sku, "sku_values")));
        }
        o.addProperty("image", str(g, "image"));
        o.addProperty("business_id", str(s, "business_id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("status", "1");
        o.addProperty("business_type", str(s, "type"));
        return Shapes.of("ShopCarGoodsEntity", o);
    }

    /** The user's lines grouped by store, in the order the stores were first added. */
    private Map<JsonObject, List<JsonObject>> byStore(List<JsonObject> lines) {
        Map<JsonObject, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject l : lines) out.computeIfAbsent(store.stores.get(str(goodsOf(l), "business_id")), k -> new ArrayList<>()).add(l);
        return out;
    }

    /** Cart/list: the whole cart, or one store's (business_id) or one group buy's (group_id) lines. */
    private JsonElement list(Api.Req r) {
        JsonObject user = r.user();   // a guest's cart (the main screen asks for it) is empty
        JsonArray out = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> en : byStore(lines(user)).entrySet()) {
            JsonObject s = en.getKey();
            if (!r.p("business_id").isEmpty() && !r.p("business_id").equals(str(s, "business_id"))) continue;
            String[] open = store.openState(s);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"business_id", "type", "name", "slogan", "thumb"}) o.addProperty(k, str(s, k));
            o.addProperty("opening", open[0]);
            o.addProperty("next_open_time", open[1]);
            o.addProperty("status", "1");
            JsonArray goods = new JsonArray();
            boolean all = true;
            for (JsonObject l : en.getValue()) {
                if (!r.p("group_id").isEmpty() && !r.p("group_id").equals(str(l, "group_id"))) continue;
                goods.add(lineEntity(l, r));
                all &= str(l, "checked").equals("1");
            }
            if (goods.size() == 0) continue;
            o.addProperty("carSelected", all);
            o.add("cartList", goods);
            out.add(Shapes.of("ShopCarStoreEntity", o));
        }
        return out;
    }

    /** Cart/getCartTips: which checked stores are closed now and when they open; "" when none. */
    private JsonElement tips(Api.Req r) {
        StringBuilder tip = new StringBuilder();
        for (Map.Entry<JsonObject, List<JsonObject>> en : byStore(lines(r.user())).entrySet()) {
            String[] open = store.openState(en.getKey());
            boolean checked = en.getValue().stream().anyMatch(l -> str(l, "checked").equals("1"));
            if (checked && open[0].equals("0")) {
                tip.append(tip.length() == 0 ? "" : " ").append(str(en.getKey(), "name")).append(" is closed now and opens at ").append(open[1]).append('.');
            }
        }
        return new JsonPrimitive(tip.toString());
    }

    private static void checkStock(JsonObject goods, int num) {
        int stock = (int) num(str(goods, "stock"));
        if (num > stock) throw new Api.ApiError(403, "Only " + stock + " of " + str(goods, "title") + " left.");
    }

    /** Cart/add: a line per goods + sku + property values + group; adding again merges into the same line. */
    private JsonElement add(Api.Req r) {
        JsonObject user = r.requireUser();
        JsonObject g = store.goods.get(r.need("goods_id", "the goods"));
        if (g == null) throw new Api.ApiError(401, "This item is no longer sold.");
        int add = r.p("num").isEmpty() ? 1 : (int) num(r.p("num"));
        if (add < 1) throw new Api.ApiError(401, "Please give a quantity of at least 1.");
        String[] keys = {"goods_id", "sku_id", "property_value_ids", "group_id"};
        JsonObject line = null;
        for (JsonObject l : lines(user)) {
            boolean same = true;
            for (String k : keys) same &= str(l, k).equals(r.p(k));
            if (same) line = l;
        }
        int now = line == null ? add : (int) num(str(line, "num")) + add;
        checkStock(g, now);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", String.valueOf(nextId("cart_lines", "id", 9000)));
            line.addProperty("user_id", str(user, "user_id"));
            for (String k : keys) line.addProperty(k, r.p(k));
            line.addProperty("checked", "1");
            store.seed.getAsJsonArray("cart_lines").add(line);
        }
        line.addProperty("num", String.valueOf(now));
        return lineEntity(line, r);
    }

    private long nextId(String array, String key, long floor) {
        long max = floor;
        for (JsonElement e : arr(store.seed, array)) max = Math.max(max, (long) num(str(e.getAsJsonObject(), key)));
        return max + 1;
    }

    /** Cart/updateNum: num is a change (+1/-1); a line keeps at least one and at most the stock. */
    private JsonElement updateNum(Api.Req r) {
        JsonObject line = line(r.requireUser(), r.need("cart_id", "the cart item"));
        int now = (int) num(str(line, "num")) + (int) num(r.need("num", "the change"));
        if (now < 1) throw new Api.ApiError(403, "Remove the item to take the last one out.");
        checkStock(goodsOf(line), now);
        line.addProperty("num", String.valueOf(now));
        return lineEntity(line, r);
    }

    /** Cart/remove: one line (cart_id), a store's lines (business_id) or a group buy's (group_id [+ cart_id]). */
    private JsonElement remove(Api.Req r) {
        JsonObject user = r.requireUser();
        String cartId = r.p("cart_id"), businessId = r.p("business_id"), groupId = r.p("group_id");
        if (cartId.isEmpty() && businessId.isEmpty() && groupId.isEmpty()) throw new Api.ApiError(401, "Please give the items to remove.");
        int removed = 0;
        for (JsonObject l : lines(user)) {
            if ((cartId.isEmpty() || str(l, "id").equals(cartId))
                    && (businessId.isEmpty() || str(goodsOf(l), "business_id").equals(businessId))
                    && (groupId.isEmpty() || str(l, "group_id").equals(groupId))) {
                store.seed.getAsJsonArray("cart_lines").remove(l);
                removed++;
            }
        }
        if (removed == 0) throw new Api.ApiError(401, "This item is no longer in your cart.");
        return new JsonPrimitive("1");
    }

    /** Cart/checked: one line (cart_id), a store's lines (business_id) or, with neither, the whole cart. */
    private JsonElement checked(Api.Req r) {
        String to = r.p("checked").equals("1") ? "1" : "0";
        int n = 0;
        for (JsonObject l : lines(r.requireUser())) {
            if ((r.p("cart_id").isEmpty() || str(l, "id").equals(r.p("cart_id")))
                    && (r.p("business_id").isEmpty() || str(goodsOf(l), "business_id").equals(r.p("business_id")))) {
                l.addProperty("checked", to);
                n++;
            }
        }
        return new JsonPrimitive(n > 0 ? "1" : "0");
    }

    // ================================================================ checkout

    /** The checked lines to order: of one store (business_id), else all checked ones; of one group buy (group_id), else none of a group buy. */
    private Map<JsonObject, List<JsonObject>> ordered(JsonObject user, String businessId, String groupId) {
        List<JsonObject> checked = new ArrayList<>();
        for (JsonObject l : lines(user)) {
            if (str(l, "checked").equals("1") && (businessId.isEmpty() || str(goodsOf(l), "business_id").equals(businessId))
                    && str(l, "group_id").equals(groupId)) checked.add(l);
        }
        return byStore(checked);
    }

    /**
     * A group order's way of delivery: at its pickup point (group_point_id) for the point's fee, else
     * to the address for the group's delivery fee (a pickup-only group before a point is picked: no
     * fee); the fee is charged once, to the first store.
     */
    private static JsonObject groupDeliverType(JsonObject group, String pointId, JsonObject firstStore) {
        JsonObject t = new JsonObject(), fees = new JsonObject();
        JsonObject point = null;
        for (JsonElement e : arr(group, "points")) if (str(e.getAsJsonObject(), "id").equals(pointId)) point = e.getAsJsonObject();
        if (point == null && !pointId.isEmpty()) throw new Api.ApiError(401, "This pickup point is not in the group buy.");
        boolean delivery = point == null && str(group, "is_delivery").equals("1");   // else a pickup point, none picked yet
        t.addProperty("type", delivery ? "2" : "3");
        t.addProperty("title", delivery ? "Group delivery" : point != null ? "Pick up at " + str(point, "address") : "Pick up");
        t.addProperty("needs_address", delivery);
        fees.addProperty(str(firstStore, "business_id"), delivery ? str(group, "delivery_fee") : point != null ? str(point, "pickup_fee") : "0");
        t.add("fees", fees);
        return t;
    }

    /** The delivery types every given store offers (a store offers the types of its store type). */
    private List<JsonObject> commonDeliverTypes(Iterable<JsonObject> stores) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "deliver_types")) {
            boolean all = true;
            for (JsonObject s : stores) all &= arr(e.getAsJsonObject(), "store_types").contains(new JsonPrimitive(str(s, "type")));
            if (all) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Order/getDeliverTypes: for a store (business_id), or for the stores of the checked cart lines. */
    private JsonElement deliverTypes(Api.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> stores = new ArrayList<>();
        if (!r.p("business_id").isEmpty()) {
            JsonObject s = store.stores.get(r.p("business_id"));
            if (s == null) throw new Api.ApiError(401, "Unknown store " + r.p("business_id") + ".");
            stores.add(s);
        } else {
            stores.addAll(ordered(user, "", "").keySet());
        }
        JsonArray out = new JsonArray();
        if (stores.isEmpty()) r.msg = "Please choose the items to order.";
        else for (JsonObject t : commonDeliverTypes(stores)) out.add(Shapes.of("DeliverEntity", t));
        if (!stores.isEmpty() && out.size() == 0) r.msg = "These stores have no way of delivery in common. Please order from them separately.";
        return out;
    }

    private List<JsonObject> addressesOf(JsonObject user, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equals(str(user, "user_id")) && (type.isEmpty() || str(a, "type").equals(type))) out.add(a);
        }
        out.sort((a, b) -> str(b, "is_default").compareTo(str(a, "is_default")));
        return out;
    }

    /** Address/list: the user's delivery addresses of a type, the default first. */
    private JsonElement addresses(Api.Req r) {
        return Shapes.list("AddressEntity", addressesOf(r.requireUser(), r.p("type")));
    }

    /** A priced order for the checked lines: [preview entity, address or null, deliver type, the stores' lines, the message of a store whose minimum for the way of delivery isn't reached, or null]. */
    private Object[] price(Api.Req r, JsonObject user) {
        String groupId = r.p("group_id");
        Map<JsonObject, List<JsonObject>> ordered = ordered(user, r.p("business_id"), groupId);
        if (ordered.isEmpty()) throw new Api.ApiError(403, "There is nothing checked in your cart to order.");
        JsonObject group = groupId.isEmpty() ? null : store.groupBuy(groupId);
        JsonObject type = group != null ? groupDeliverType(group, r.p("group_point_id"), ordered.keySet().iterator().next()) : null;
        for (JsonObject t : group != null ? List.<JsonObject>of() : commonDeliverTypes(ordered.keySet())) if (str(t, "type").equals(r.p("deliver_type"))) type = t;
        if (type == null) throw new Api.ApiError(401, "Please choose a way of delivery.");
        JsonObject addr = null;
        for (JsonObject a : addressesOf(user, "")) if (str(a, "id").equals(r.p("address_id"))) addr = a;
        if (!r.p("address_id").isEmpty() && addr == null) throw new Api.ApiError(401, "Unknown address " + r.p("address_id") + ".");
        JsonObject[] coupon = Coupons.picked(store, user, r.p("coupon_relation_id"), r.p("exchange_code"));
        double goodsTotal = 0, deliverTotal = 0, offTotal = 0;
        String belowMinimum = null;
        JsonArray businesses = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> en : ordered.entrySet()) {
            JsonObject s = en.getKey();
            double goods = 0;
            JsonArray cart = new JsonArray();
            for (JsonObject l : en.getValue()) {
                checkStock(goodsOf(l), (int) num(str(l, "num")));
                JsonObject e = lineEntity(l, r);
                e.addProperty("name", str(e, "title"));          // an order line is named by its goods
                cart.add(e);
                goods += num(str(e, "price")) * num(str(l, "num"));
            }
            double deliver = num(str(type.getAsJsonObject("fees"), str(s, "business_id")));
            double minimum = type.has("minimums") ? num(str(type.getAsJsonObject("minimums"), str(s, "business_id"))) : 0;
            if (goods < minimum) belowMinimum = str(s, "name") + " delivers orders from $" + money(minimum) + ".";
            double off = coupon == null ? 0 : Coupons.off(coupon[0], s, goods);
            JsonObject b = new JsonObject();
            for (String k : new String[]{"business_id", "name", "slogan", "thumb", "address"}) b.addProperty(k, str(s, k));
            b.addProperty("status", "1");
            b.addProperty("latitude", str(s, "lat"));
            b.addProperty("longitude", str(s, "lng"));
            JsonArray dt = new JsonArray();
            dt.add(Integer.valueOf(str(type, "type")));
            b.add("deliver_type", dt);
            b.add("cartList", cart);
            b.addProperty("goods_price", money(goods));
            b.addProperty("subtotal_price", money(goods));
            b.addProperty("deliver_price", money(deliver));
            b.addProperty("payable_price", money(goods + deliver - off));
            b.addProperty("platform_coupon_price", "0");
            b.addProperty("business_coupon_price", money(off));
            businesses.add(Shapes.of("OrderBusinessEntity", b));
            goodsTotal += goods;
            deliverTotal += deliver;
            offTotal += off;
        }
        if (coupon != null && offTotal == 0) throw new Api.ApiError(403, "This coupon can't be used for this order.");
        JsonObject p = new JsonObject();
        if (addr != null) p.add("addr", addr);
        p.addProperty("goods_price", money(goodsTotal));
        p.addProperty("deliver_price", money(deliverTotal));
        p.addProperty("original_deliver_price", money(deliverTotal));
        p.addProperty("deliver_coupon_price", "0");
        p.addProperty("total_price", money(goodsTotal + deliverTotal - offTotal));
        if (coupon != null) {
            JsonObject picked = new JsonObject();
            picked.addProperty("id", str(coupon[1], "id").isEmpty() ? str(coupon[0], "id") : str(coupon[1], "id"));
            picked.addProperty("title", str(coupon[0], "title"));
            picked.addProperty("business_type", str(store.stores.get(str(coupon[0], "business_id")), "type"));
            p.add("coupon", picked);
            p.addProperty("total_coupon_amount", money(offTotal));
        }
        p.add("businesses", businesses);
        if (addr == null && type.get("needs_address").getAsBoolean()) p.addProperty("tips", "Please add a delivery address.");
        else if (belowMinimum != null) p.addProperty("tips", belowMinimum);
        if (group != null) {
            p.add("group", group);
            JsonArray pays = new JsonArray();
            for (JsonElement e : arr(store.seed, "group_pay_types")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("payable_price", money(goodsTotal + deliverTotal - offTotal));
                pays.add(Shapes.of("PayTypeSimpleEntity", t));
            }
            p.add("pay_types", pays);
        }
        return new Object[]{Shapes.of("OrderPreviewEntity", p), addr, type, ordered, belowMinimum, coupon};
    }

    /** The goods price of the checked lines (of business_id, group_id) per store, for Coupon/orderCouponList. */
    private Map<JsonObject, Double> goodsByStore(Api.Req r) {
        JsonObject user = r.requireUser();
        Map<JsonObject, Double> goods = new LinkedHashMap<>();
        for (Map.Entry<JsonObject, List<JsonObject>> en : ordered(user, r.p("business_id"), r.p("group_id")).entrySet()) {
            double sum = 0;
            for (JsonObject l : en.getValue()) sum += num(price(goodsOf(l), l, r)) * num(str(l, "num"));
            goods.put(en.getKey(), sum);
        }
        return goods;
    }

    /** Order/preview: prices the checked cart lines for the address and way of delivery. */
    private JsonElement preview(Api.Req r) {
        return (JsonObject) price(r, r.requireUser())[0];
    }

    /** Order/submit: re-prices, places one order per store under one order_sn (each with its note and delivery slot, and the sender), takes the lines out of the cart. */
    @SuppressWarnings("unchecked")
    private JsonElement submit(Api.Req r) {
        JsonObject user = r.requireUser();
        Object[] priced = price(r, user);
        JsonObject preview = (JsonObject) priced[0], addr = (JsonObject) priced[1], type = (JsonObject) priced[2];
        if (addr == null && type.get("needs_address").getAsBoolean()) throw new Api.ApiError(401, "Please add a delivery address.");
        if (priced[4] != null) throw new Api.ApiError(403, (String) priced[4]);
        Map<String, JsonObject> notes = new HashMap<>();         // per store: its note and the delivery day and time picked
        if (!r.p("params").isEmpty()) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.p("params")).getAsJsonArray()) {
                notes.put(str(e.getAsJsonObject(), "business_id"), e.getAsJsonObject());
            }
        }
        long now = store.now();
        String sn = "SO" + java.time.format.DateTimeFormatter.ofPattern("yyMMddHHmmss").format(java.time.LocalDateTime.ofEpochSecond(now, 0, java.time.ZoneOffset.UTC))
                + String.format("%04d", nextId("orders", "order_id", 5000) % 10000);
        for (JsonElement e : preview.getAsJsonArray("businesses")) {
            JsonObject b = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("order_id", String.valueOf(nextId("orders", "order_id", 5000)));
            o.addProperty("order_sn", sn);
            o.addProperty("user_id", str(user, "user_id"));
            o.addProperty("business_id", str(b, "business_id"));
            o.addProperty("status", "0");
            o.addProperty("sub_status", "0");
            o.addProperty("group_id", r.p("group_id").isEmpty() ? "0" : r.p("group_id"));
            if (!r.p("group_id").isEmpty()) {
                o.addProperty("group_point_id", r.p("group_point_id"));
                o.addProperty("pay_type", r.p("pay_type"));     // its way to pay, chosen at checkout
            }
            o.addProperty("create_time", String.valueOf(now));
            o.addProperty("pay_end_time", String.valueOf(now + 60L * store.seed.get("pay_minutes").getAsInt()));
            o.addProperty("deliver_type", str(type, "type"));
            o.addProperty("deliver_type_text", str(type, "title"));
            for (String k : new String[]{"goods_price", "subtotal_price", "deliver_price", "payable_price"}) o.addProperty(k, str(b, k));
            o.addProperty("counter_price", str(b, "payable_price"));
            o.addProperty("coupon_price", str(b, "business_coupon_price"));
            JsonObject note = notes.getOrDefault(str(b, "business_id"), new JsonObject());
            o.addProperty("remark", str(note, "note"));
            o.addProperty("deliver_day", str(note, "deliver_day"));
            o.addProperty("deliver_time", str(note, "deliver_time"));
            long slot = slotStart(store.stores.get(str(b, "business_id")), str(note, "deliver_day"), str(note, "deliver_time"));
            if (slot > 0) {
                o.addProperty("deliver_start_time", String.valueOf(slot));
                o.addProperty("deliver_end_time", String.valueOf(slot + 30 * 60));
            }
            o.addProperty("sender_name", r.p("sender_name"));
            o.addProperty("sender_phone", r.p("sender_phone"));
            if (addr != null) deliverTo(o, addr);
            if (!r.p("group_point_id").isEmpty() && user.has("pickup_name")) {      // collected at the point by the receiver named at checkout
                o.addProperty("receiver_name", str(user, "pickup_name"));
                o.addProperty("receiver_phone", str(user, "pickup_mobile"));
            }
            o.add("goods", b.getAsJsonArray("cartList").deepCopy());
            store.seed.getAsJsonArray("orders").add(o);
        }
        for (List<JsonObject> ls : ((Map<JsonObject, List<JsonObject>>) priced[3]).values()) {
            for (JsonObject l : ls) store.seed.getAsJsonArray("cart_lines").remove(l);
        }
        if (priced[5] != null) Coupons.use((JsonObject[]) priced[5], str(user, "user_id"));
        r.msg = "Your order has been placed.";
        return new JsonPrimitive(sn);
    }

    /** The start of the delivery slot picked (a day of Order/getDeliverTimes, "Today" or "Tomorrow", and its "HH:mm") in the store's time; 0 for none. */
    private long slotStart(JsonObject shop, String day, String time) {
        int plus = day.equals("Today") ? 0 : day.equals("Tomorrow") ? 1 : -1;
        if (plus < 0 || !time.matches("[0-9]{2}:[0-9]{2}")) return 0;
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(store.clock).withZoneSameInstant(store.zone(str(shop, "capital_id")));
        return now.toLocalDate().plusDays(plus).atTime(java.time.LocalTime.parse(time)).atZone(now.getZone()).toEpochSecond();
    }

    /** The order's receiver and address become the address's. */
    static void deliverTo(JsonObject o, JsonObject addr) {
        o.addProperty("address_id", str(addr, "id"));
        for (String k : new String[]{"name", "postcode", "state", "city", "address"}) o.addProperty("receiver_" + k, str(addr, k));
        o.addProperty("receiver_phone", str(addr, "mobile"));
        o.addProperty("receiver_address_number", str(addr, "number"));
        o.addProperty("receiver_latitude", str(addr, "latitude"));
        o.addProperty("receiver_longitude", str(addr, "longitude"));
        o.addProperty("formatted_address", str(addr, "formatted_address"));
    }

    // ================================================================ pay

    /** The user's orders under an order_sn; they must be unpaid and within their time to pay. */
    List<JsonObject> unpaid(JsonObject user, String sn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_sn").equals(sn) && str(o, "user_id").equals(str(user, "user_id"))) out.add(o);
        }
        if (out.isEmpty()) throw new Api.ApiError(401, "Unknown order " + sn + ".");
        if (out.stream().anyMatch(o -> !str(o, "status").equals("0"))) throw new Api.ApiError(403, "This order has already been paid.");
        if (store.now() >= (long) num(str(out.get(0), "pay_end_time"))) throw new Api.ApiError(403, "The time to pay for this order is over.");
        return out;
    }

    private static double payable(List<JsonObject> orders) {
        double sum = 0;
        for (JsonObject o : orders) sum += num(str(o, "payable_price"));
        return sum;
    }

    /** Pay/preview: what the order costs, the user's balance and the ways to pay. */
    private JsonElement payPreview(Api.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> orders = unpaid(user, r.need("order_sn", "the order"));
        StringBuilder desc = new StringBuilder();
        for (JsonObject o : orders) desc.append(desc.length() == 0 ? "" : ", ").append(str(store.stores.get(str(o, "business_id")), "name"));
        JsonObject p = new JsonObject();
        p.addProperty("order_type", "order");
        p.addProperty("order_sn", str(orders.get(0), "order_sn"));
        p.addProperty("description", desc.toString());
        double[] opal = Pay.opal(store, user, payable(orders));
        p.addProperty("counter_price", money(payable(orders)));
        p.addProperty("order_price", money(payable(orders)));
        p.addProperty("payable_price", money(payable(orders) - (r.p("use_opal").equals("1") ? opal[1] : 0)));
        p.addProperty("has_pay_password", str(user, "pay_password").isEmpty() ? "0" : "1");
        p.addProperty("balance", money(num(str(user, "balance"))));
        p.addProperty("pay_end_time", String.valueOf((long) num(str(orders.get(0), "pay_end_time")) - store.now()));
        p.addProperty("limit_opal", opal[0] == 0 ? "0" : String.valueOf((long) opal[0]));
        p.addProperty("opal_amount", opal[0] == 0 ? "0" : money(opal[1]));
        p.addProperty("total_opal", str(user, "opal"));
        JsonArray methods = new JsonArray();
        for (JsonElement e : arr(store.seed, "payment_methods")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (str(m, "id").equals("0")) m.addProperty("description", "Balance " + money(num(str(user, "balance"))));
            methods.add(m);
        }
        p.add("payment_methods", methods);
        return Shapes.of("PayOrderEntity", p);
    }

    /** Pay/pay: opens a bill; the balance (method 0) settles it at once after the pay password is checked, other ways to pay are Pay's. */
    private JsonElement pay(Api.Req r) {
        JsonObject user = r.requireUser();
        List<JsonObject> orders = unpaid(user, r.need("order_sn", "the order"));
        String method = r.need("payment_method", "a way to pay");
        JsonObject m = Pay.method(store, orders, method);
        if (m == null) throw new Api.ApiError(401, "This way to pay is not offered.");
        double[] opal = r.p("use_opal").equals("1") ? Pay.opal(store, user, payable(orders)) : new double[2];
        double amount = payable(orders) - opal[1];
        JsonObject bill = openBill(store, user, "B", amount, "order", str(orders.get(0), "order_sn"), method);
        bill.addProperty("opal", (long) opal[0]);
        JsonObject back = new JsonObject();
        back.addProperty("payment_method", method);
        back.addProperty("bill_id", str(bill, "id"));
        if (method.equals("0")) {
            fromBalance(store, user, r, amount, "order", str(orders.get(0), "order_sn"), "Order paid from the balance");
            settle(store, bill, orders, m);
            back.addProperty("wallet_pay_status", "1");
            back.addProperty("pay_status", "1");
        } else {
            back.addProperty("pay_status", "0");
            Pay.service(store, user, orders, m, bill, back, r);
        }
        bills.put(str(bill, "id"), bill);
        return Shapes.of("PayBack", back);
    }

    /** Takes an amount from the user's balance once the pay password is checked; a wallet bill records it. */
    static void fromBalance(Store store, JsonObject user, Api.Req r, double amount, String orderType, String sn, String description) {
        if (str(user, "pay_password").isEmpty()) throw new Api.ApiError(403, "Please set a pay password first.");
        if (!str(user, "pay_password").equalsIgnoreCase(r.p("pay_password"))) throw new Api.ApiError(403, "The pay password is wrong.");
        double balance = num(str(user, "balance"));
        if (balance < amount) throw new Api.ApiError(403, "Your balance is not enough for this order.");
        user.addProperty("balance", money(balance - amount));
        Wallet.addBill(store, user, -amount, orderType, sn, description, "0");
    }

    /** The bill and its orders paid by the way to pay m, now. */
    static void settle(Store store, JsonObject bill, List<JsonObject> orders, JsonObject m) {
        JsonObject user = store.users.get(str(bill, "user_id"));
        user.addProperty("opal", (long) num(str(user, "opal")) - (long) num(str(bill, "opal")));
        bill.addProperty("status", "1");
        bill.addProperty("finish_time", String.valueOf(store.now()));
        for (JsonObject o : orders) {
            o.addProperty("status", "1");
            o.addProperty("pay_type", str(m, "id"));
            o.addProperty("pay_type_text", str(m, "name"));
            o.addProperty("paid_time", String.valueOf(store.now()));
        }
    }

    /** A new unpaid bill of the pay endpoints (its id: the prefix and a running number); Pay/query finds it once kept in payBills. */
    static JsonObject openBill(Store store, JsonObject user, String prefix, double amount, String orderType, String sn, String method) {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", prefix + (100001 + store.payBills.size()));
        bill.addProperty("user_id", str(user, "user_id"));
        bill.addProperty("amount", money(amount));
        bill.addProperty("currency", "AUD");
        bill.addProperty("order_type", orderType);
        bill.addProperty("order_sn", sn);
        bill.addProperty("payment_method", method);
        bill.addProperty("status", "0");
        bill.addProperty("create_time", String.valueOf(store.now()));
        return bill;
    }

    /** Pay/query: a bill's state ("1" = paid). */
    private JsonElement query(Api.Req r) {
        JsonObject user = r.requireUser();
        JsonObject bill = bills.get(r.need("bill_id", "the bill"));
        if (bill == null || !str(bill, "user_id").equals(str(user, "user_id"))) throw new Api.ApiError(401, "Unknown bill " + r.p("bill_id") + ".");
        JsonObject out = bill.deepCopy();
        JsonObject s = store.stores.get(str(firstOrder(str(bill, "order_sn")), "business_id"));
        if (s != null) out.addProperty("description", str(s, "name"));
        out.addProperty("notify_alert", "0");
        JsonObject shake = str(bill, "status").equals("1") ? Entries.shakeFor(store, str(user, "user_id"), str(s, "business_id")) : null;
        if (shake != null) out.add("shake", shake);
        return Shapes.of("PayResultEntity", out);
    }

    private JsonObject firstOrder(String sn) {
        for (JsonElement e : arr(store.seed, "orders")) if (str(e.getAsJsonObject(), "order_sn").equals(sn)) return e.getAsJsonObject();
        return new JsonObject();
    }
}
