// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The mall's endpoints (MailZhActivity, Level2Activity, CategoryGoodsActivity, MailZhGoodsDetailActivity,
// MailzhStoreActivity), the flash sales (SecondBuyActivity) and the distribution page's favourites, each
// computed from the Store.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Mall {
    private static final String[] SHAPES = {
        "TitleGoods", "title items:[Commodity]",
        "TitleEntity", "text value",
        "TitleImgGoods", "id name img type list:[Commodity]",
        "MzChildIndexEntity", "keyword icons:[XEntity] banners:[XEntity] activities:[TitleImgGoods] brands:[SimpleBrandEntity] sorts:[[TitleEntity]]",
        "CommodityCategoryEntity", "selfeditIsSelect:b category_id name icon items:[GoodsEntity] child_cates:[{}] item_count",
        "SimpleGoodInfoEntity", "type content",
        "MerchantWholeEntity", "type link service_phone business_id name slogan thumb image address latitude longitude sale_count tag deliver_text opening status score workTimes:[WorkTimeEntity] promotions:[PromotionsEntity] cates:[CommodityCategoryEntity] order:XSimpleOrderEntity? videos:[{}] photos:[] sorts:[[TitleEntity]] share:ShareEntity adverts:[XEntity]",
        "WorkTimeEntity", "week start_time end_time",
        "PackageGroup", "addr:AddressEntity? layout_type banner:[XEntity] recom_lines:[XTxtEntity] filters:[[TitleEntity]] lines:[GroupZonesEntity] share:ShareEntity",
        "GroupZonesEntity", "id name image type address status distance is_pickup is_delivery businesses:[SimStoreEntity]",
        "SimStoreEntity", "business_id type name slogan thumb score tags:[]",
        "GroupLineEntity", "id name image status addr:AddressEntity groups:[LineElementEntity]",
        "LineElementEntity", "id line_id title sub_title start_time end_time delivery_date delivery_start_time delivery_end_time meal min_num max_num order_count is_pickup is_delivery share:ShareEntity points:[PointDeliver] businesses:[SimStoreEntity]",
        "PointDeliver", "is_delivery:b is_pickup id line_id sort address note lat lng status line_point_id group_id pickup_start_time pickup_end_time pickup_fee delivery_km delivery_km_price delivery_fee distance",
        "AddressEntity", "isFirstChild:b cName tag_id isSelected:b id name mobile id_card_no postcode country state city area address number latitude longitude place_id formatted_address is_default type county_id id_card_photos:[] delivery_start_time delivery_end_time",
    };
    private static final String MALL = "2";

    private final Api api;
    private final Store store;
    private final Set<String> reminders = new HashSet<>();          // user_id + "/" + seckill id + "/" + goods id
    private final Set<String> kept = new LinkedHashSet<>();         // the distribution favourites: user_id + "/" + goods id, oldest first

    private Mall(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        api.store.addSeed("seed-mall.json");
        api.store.addSeed("seed-group.json");
        Shapes.define(SHAPES);
        Mall m = new Mall(api);
        for (JsonElement e : arr(api.store.seed, "fav_goods")) m.kept.add(str(e.getAsJsonObject(), "user_id") + "/" + str(e.getAsJsonObject(), "goods_id"));
        // the mall's home page (MailZhActivity/MallHomeViewModel; Advert/banner is Food's); adverts by page are the seed's adverts of that position
        api.route("Advert/menu", r -> Api.toArray(api.adverts("menu_" + r.need("page", "the advert page"), r)));
        api.route("Advert/grid", m::grid);
        api.route("Advert/getPageAdvert", m::pageAdvert);
        api.route("Coupon/couponList", m::coupons);
        api.route("Export/favList", m::favourites);
        api.route("Export/index", m::index);
        // categories and goods lists (Level2Activity, CategoryGoodsActivity)
        api.route("Export/cateIndex", m::cateIndex);
        api.route("Export/goodsList", m::goodsList);
        // the distribution page's favourites and its Collect page (DistributionActivity, DistriGoodsFragment)
        api.route("Member/getFavGoodsList", m::keptGoods);
        api.route("Member/setFavGoods", m::keep);
        api.route("Member/removeFavGoodsList", m::unkeep);
        api.route("Cate/list", m::categories);
        // a goods item and its store (MailZhGoodsDetailActivity, MailzhStoreActivity; Food serves Goods/detail, Comment/list and Coupon/businessCouponList for every store)
        api.route("Goods/detailContent", m::detailContent);
        api.route("Export/shop", m::shop);
        // flash sales (SecondBuyActivity/HomeViewModel)
        api.route("Seckill/getSeckillList", m::seckillList);
        api.route("Seckill/getSeckillGoodsList", m::seckillGoods);
        api.route("Seckill/setRemind", m::remind);
        // city group buys (GroupActivity/HomeViewModel)
        api.route("Group/index", m::groupIndex);
        api.route("Group/getLineGroups", m::lineGroups);
        api.route("Group/groupGoodsList", m::groupGoods);
    }

    // ================================================================ mall home

    /** Rows of adverts ("row" in the seed), in order; each row a JSON array. */
    private JsonElement grid(Api.Req r) {
        Map<String, JsonArray> rows = new LinkedHashMap<>();
        for (JsonObject a : store.adverts("grid_" + r.need("page", "the advert page"), r.cityId())) {
            rows.computeIfAbsent(str(a, "row"), k -> new JsonArray()).add(Shapes.of("XEntity", a));
        }
        return toJson(new ArrayList<>(rows.values()));
    }

    private JsonElement pageAdvert(Api.Req r) {
        List<JsonObject> ads = api.adverts("page_" + r.need("page", "the page"), r);
        if (ads.isEmpty()) {
            r.msg = "No advert.";
            return JsonNull.INSTANCE;
        }
        return ads.get(0);
    }

    /** Coupons of the stores of a business type serving the city, with some left. */
    private JsonElement coupons(Api.Req r) {
        String type = r.need("business_type", "the business type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.storesIn(r.cityId())) {
            if (!str(s, "type").equals(type)) continue;
            for (JsonObject c : store.coupons.values()) {
                if (str(c, "business_id").equals(str(s, "business_id")) && num(str(c, "num")) > 0) out.add(api.coupon(c));
            }
        }
        return Api.toArray(page(out, r));
    }

    /** The mall goods serving the city, recommended first, then best sellers. */
    private List<JsonObject[]> mallGoods(Api.Req r) {
        List<JsonObject[]> items = new ArrayList<>();
        for (JsonObject s : store.storesIn(r.cityId())) {
            if (str(s, "type").equals(MALL)) for (JsonObject g : store.goodsOf(str(s, "business_id"))) items.add(new JsonObject[]{g, s});
        }
        items.sort(Comparator.comparing((JsonObject[] p) -> !(p[0].has("recommend") && p[0].get("recommend").getAsBoolean()))
                .thenComparingDouble(p -> -num(str(p[0], "sale_count"))));
        return items;
    }

    /** "You may also like": the mall goods, less the one being looked at (goods_id). */
    private JsonElement favourites(Api.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] p : mallGoods(r)) {
            if (!str(p[0], "goods_id").equals(r.p("goods_id"))) out.add(Shapes.of("Commodity", api.commodity(p[0], p[1], r)));
        }
        return Api.toArray(page(out, r));
    }

    /** One tab per category holding mall goods; the search hint is the best seller. */
    private JsonElement index(Api.Req r) {
        List<JsonObject[]> goods = mallGoods(r);
        JsonArray tabs = new JsonArray();
        for (JsonElement e : arr(store.seed, "categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject[] p : goods) {
                if (str(p[0], "category_id").equals(str(cat, "id"))) items.add(api.commodity(p[0], p[1], r));
            }
            if (items.size() == 0) continue;
            JsonObject tab = new JsonObject();
            tab.addProperty("title", str(cat, "name"));
            tab.add("items", items);
            tabs.add(Shapes.of("TitleGoods", tab));
        }
        JsonObject out = new JsonObject();
        out.add("tabList", tabs);
        out.addProperty("keyword", goods.stream().max(Comparator.comparingDouble(p -> num(str(p[0], "sale_count"))))
                .map(p -> str(p[0], "title")).orElse(""));
        return out;
    }

    // ================================================================ categories

    private JsonObject category(String id) {
        for (JsonElement e : arr(store.seed, "categories")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Api.ApiError(401, "There is no category " + id + ".");
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "categories")) if (str(e.getAsJsonObject(), "parent_id").equals(parentId)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Whether a goods item is in the category or one of its sub-categories. */
    private boolean inCategory(JsonObject g, String cateId) {
        for (String id = str(g, "category_id"); !id.isEmpty() && !id.equals("0"); id = str(findCategory(id), "parent_id")) {
            if (id.equals(cateId)) return true;
        }
        return false;
    }

    private JsonObject findCategory(String id) {
        for (JsonElement e : arr(store.seed, "categories")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A category's page: its sub-categories as icons, its adverts, the brands of its goods, the sort choices. */
    private JsonElement cateIndex(Api.Req r) {
        String id = r.need("cate_id", "the category");
        category(id);
        JsonObject out = new JsonObject();
        JsonArray icons = new JsonArray(), brands = new JsonArray();
        for (JsonObject c : children(id)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", str(c, "id"));
            x.addProperty("type", "3");                      // advert type 3 = goods of a category
            x.addProperty("cid", str(c, "id"));
            x.addProperty("business_type", MALL);
            x.addProperty("title", str(c, "name"));
            x.addProperty("image", str(c, "icon"));
            icons.add(Shapes.of("XEntity", x));
        }
        Set<String> seen = new HashSet<>();
        String best = "";
        double bestSales = -1;
        for (JsonObject[] p : mallGoods(r)) {
            if (!inCategory(p[0], id)) continue;
            JsonObject b = p[0].getAsJsonObject("brand");
            if (b != null && seen.add(str(b, "id"))) brands.add(b);
            if (num(str(p[0], "sale_count")) > bestSales) {
                bestSales = num(str(p[0], "sale_count"));
                best = str(p[0], "title");
            }
        }
        out.addProperty("keyword", best);
        out.add("icons", icons);
        out.add("banners", Api.toArray(api.adverts("cate_" + id, r)));
        out.add("brands", brands);
        out.add("sorts", store.seed.get("mall_sorts"));
        return Shapes.of("MzChildIndexEntity", out);
    }

    /**
     * Mall goods by category (with its sub-categories), brand, keyword; sorted by "sort" (sale,
     * price_asc, price_desc, NEW: the newest first; default recommended). Each in the fields of both Commodity and GoodsEntity.
     */
    private JsonElement goodsList(Api.Req r) {
        String cate = r.p("category_id").isEmpty() ? r.p("cate_id") : r.p("category_id");
        String brand = r.p("brand_id"), keyword = r.p("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject[]> items = new ArrayList<>();
        for (JsonObject[] p : mallGoods(r)) {
            JsonObject b = p[0].getAsJsonObject("brand");
            if (!cate.isEmpty() && !inCategory(p[0], cate)) continue;
            if (!brand.isEmpty() && (b == null || !str(b, "id").equals(brand))) continue;
            if (!keyword.isEmpty() && !str(p[0], "title").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            items.add(p);
        }
        switch (r.p("sort")) {
            case "sale": items.sort(Comparator.comparingDouble(p -> -num(str(p[0], "sale_count")))); break;
            case "price_asc": items.sort(Comparator.comparingDouble(p -> num(str(p[0], "price")))); break;
            case "price_desc": items.sort(Comparator.comparingDouble(p -> -num(str(p[0], "price")))); break;
            case "NEW": items.sort(Comparator.comparingDouble(p -> -num(str(p[0], "goods_id")))); break;     // the last listed (highest id) first
            default:
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] p : items) out.add(goodsEntity(p[0], p[1], r));
        return Api.toArray(page(out, r));
    }

    private JsonObject goodsEntity(JsonObject g, JsonObject s, Api.Req r) {
        JsonObject c = api.commodity(g, s, r);
        c.addProperty("business_name", str(s, "name"));
        c.addProperty("is_contain_skus", str(c, "has_skus"));
        c.addProperty("is_fav", r.user() != null && kept.contains(str(r.user(), "user_id") + "/" + str(g, "goods_id")) ? "1" : "0");
        c.addProperty("is_remind", "0");
        c.addProperty("checked", "0");
        JsonObject out = Shapes.of("Commodity", c);
        for (Map.Entry<String, JsonElement> e : Shapes.of("GoodsEntity", c).entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
        return out;
    }

    /** Member/getFavGoodsList: the mall goods the user keeps in the favourites, the last kept first, paged. */
    private JsonElement keptGoods(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        List<JsonObject> out = new ArrayList<>();
        for (String k : kept) {
            JsonObject g = k.startsWith(uid + "/") ? store.goods.get(k.substring(uid.length() + 1)) : null;
            if (g != null) out.add(0, goodsEntity(g, shopOf(g), r));
        }
        return Api.toArray(page(out, r));
    }

    /** Member/setFavGoods: a mall goods item (goods_id) joins the user's favourites. */
    private JsonElement keep(Api.Req r) {
        String uid = str(r.requireUser(), "user_id"), id = r.need("goods_id", "the goods");
        JsonObject g = store.goods.get(id);
        if (g == null || !str(shopOf(g), "type").equals(MALL)) throw new Api.ApiError(401, "Unknown goods " + id + ".");
        if (!kept.add(uid + "/" + id)) throw new Api.ApiError(403, "This item is already in your favourites.");
        r.msg = "Added to your favourites.";
        return new JsonPrimitive("1");
    }

    /** Member/removeFavGoodsList: the goods of goods_ids (a JSON array of ids) leave the user's favourites. */
    private JsonElement unkeep(Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        JsonArray ids;
        try {
            ids = com.google.gson.JsonParser.parseString(r.need("goods_ids", "the goods")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Api.ApiError(401, "The goods are not a list.");
        }
        int removed = 0;
        for (JsonElement id : ids) if (kept.remove(uid + "/" + id.getAsString())) removed++;
        if (removed == 0) throw new Api.ApiError(403, "None of these goods are in your favourites.");
        r.msg = "Removed from your favourites.";
        return new JsonPrimitive(String.valueOf(removed));
    }

    /** The sub-categories of parent_id (the top ones for "" or 0), each with its mall goods. */
    private JsonElement categories(Api.Req r) {
        String parent = r.p("parent_id").isEmpty() ? "0" : r.p("parent_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : children(parent)) {
            JsonArray items = new JsonArray();
            for (JsonObject[] p : mallGoods(r)) if (inCategory(p[0], str(c, "id"))) items.add(goodsEntity(p[0], p[1], r));
            JsonObject e = new JsonObject();
            e.addProperty("category_id", str(c, "id"));
            e.addProperty("name", str(c, "name"));
            e.addProperty("icon", str(c, "icon"));
            e.add("items", items);
            e.addProperty("item_count", String.valueOf(items.size()));
            out.add(Shapes.of("CommodityCategoryEntity", e));
        }
        return Api.toArray(out);
    }

    // ================================================================ goods and store

    private JsonObject goods(Api.Req r) {
        String id = r.need("goods_id", "the goods");
        JsonObject g = store.goods.get(id);
        if (g == null) throw new Api.ApiError(401, "There is no goods item " + id + ".");
        return g;
    }

    private JsonObject shopOf(JsonObject g) {
        return store.stores.get(str(g, "business_id"));
    }

    /** The goods page's body: its description, then its pictures. */
    private JsonElement detailContent(Api.Req r) {
        JsonObject g = goods(r);
        JsonArray out = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("type", "text");
        text.addProperty("content", str(g, "description"));
        out.add(Shapes.of("SimpleGoodInfoEntity", text));
        List<JsonElement> images = new ArrayList<>();
        arr(g, "images").forEach(images::add);
        if (images.isEmpty()) images.add(new JsonPrimitive(str(g, "image")));
        for (JsonElement i : images) {
            JsonObject img = new JsonObject();
            img.addProperty("type", "image");
            img.addProperty("content", i.getAsString());
            out.add(Shapes.of("SimpleGoodInfoEntity", img));
        }
        return out;
    }

    /** A mall store's page: the store, its categories with goods, its sort choices and share texts. */
    private JsonElement shop(Api.Req r) {
        String id = r.need("business_id", "the store");
        JsonObject s = store.stores.get(id);
        if (s == null || !store.storesIn(r.cityId()).contains(s)) throw new Api.ApiError(401, "This store does not serve your city.");
        JsonObject out = api.merchant(s, r.location());
        List<JsonObject> goods = store.goodsOf(id);
        JsonArray cates = new JsonArray();
        for (JsonElement e : arr(store.seed, "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject g : goods) if (str(g, "category_id").equals(str(c, "id"))) items.add(goodsEntity(g, s, r));
            if (items.size() == 0) continue;
            JsonObject cat = new JsonObject();
            cat.addProperty("category_id", str(c, "id"));
            cat.addProperty("name", str(c, "name"));
            cat.add("items", items);
            cat.addProperty("item_count", String.valueOf(items.size()));
            cates.add(cat);
        }
        out.add("cates", cates);
        out.add("sorts", store.seed.get("mall_sorts"));
        JsonObject share = new JsonObject();
        share.addProperty("title", str(s, "name"));
        share.addProperty("image", str(s, "thumb"));
        share.addProperty("description", str(s, "slogan"));
        out.add("share", share);
        out.add("adverts", Api.toArray(api.adverts("shop_" + id, r)));
        return Shapes.of("MerchantWholeEntity", out);
    }

    // ================================================================ flash sales

    /** The city's flash-sale sessions (of business_type, if given) that have goods here, by start. */
    private JsonElement seckillList(Api.Req r) {
        String type = r.p("business_type");
        List<Object[]> sessions = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "seckills")) {
            JsonObject s = e.getAsJsonObject();
            if (!type.isEmpty() && !str(s, "business_type").equals(type) || store.seckillGoods(s, r.cityId()).isEmpty()) continue;
            sessions.add(new Object[]{s, store.window(s, r.cityId())});
        }
        sessions.sort(Comparator.comparingLong(o -> ((long[]) o[1])[0]));
        JsonArray out = new JsonArray();
        for (Object[] o : sessions) {
            JsonObject s = (JsonObject) o[0];
            long[] w = (long[]) o[1];
            boolean running = store.now() >= w[0];
            JsonObject t = new JsonObject();
            t.addProperty("id", str(s, "id"));
            t.addProperty("start_time", String.valueOf(w[0]));
            t.addProperty("end_time", String.valueOf(w[1]));
            t.addProperty("status", running ? "1" : "0");
            t.addProperty("title", running ? str(s, "title") : str(s, "start"));
            t.addProperty("sec_left", String.valueOf((running ? w[1] : w[0]) - store.now()));
            out.add(Shapes.of("TimeLimitDiscountEntity", t));
        }
        return out;
    }

    private JsonObject session(String id) {
        for (JsonElement e : arr(store.seed, "seckills")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Api.ApiError(401, "There is no flash sale " + id + ".");
    }

    /** A session's goods in the city at their flash price, with the caller's reminders. */
    private JsonElement seckillGoods(Api.Req r) {
        JsonObject session = session(r.need("seckill_id", "the flash sale"));
        JsonObject user = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] item : store.seckillGoods(session, r.cityId())) {
            JsonObject g = Api.flashGoods(item);
            boolean reminded = user != null && reminders.contains(str(user, "user_id") + "/" + str(session, "id") + "/" + str(g, "goods_id"));
            g.addProperty("is_remind", reminded ? "1" : "0");
            out.add(Shapes.of("GoodsEntity", g));
        }
        return Api.toArray(page(out, r));
    }

    /** Remind the user when an upcoming session starts selling a goods item of it. */
    private JsonElement remind(Api.Req r) {
        JsonObject user = r.requireUser();
        JsonObject session = session(r.need("seckill_id", "the flash sale"));
        String goodsId = r.need("goods_id", "the goods");
        boolean inSession = store.seckillGoods(session, r.cityId()).stream().anyMatch(i -> str(i[1], "goods_id").equals(goodsId));
        if (!inSession) throw new Api.ApiError(401, "This item is not in the flash sale.");
        if (store.now() >= store.window(session, r.cityId())[0]) throw new Api.ApiError(403, "This flash sale has already started.");
        reminders.add(str(user, "user_id") + "/" + str(session, "id") + "/" + goodsId);
        r.msg = "We will remind you when the sale starts.";
        return new JsonPrimitive("1");
    }

    // ================================================================ group buys

    /**
     * The city's group-buy lines (pickup points / delivery routes), nearest first, each with its
     * stores; filters "pickup"/"delivery" keep the lines offering that; addr is the caller's address
     * of address_id when given.
     */
    private JsonElement groupIndex(Api.Req r) {
        double[] at = r.location();
        String filter = r.p("filters");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "group_lines")) {
            JsonObject l = e.getAsJsonObject();
            if (!str(l, "capital_id").equals(r.cityId())) continue;
            if (filter.contains("pickup") && !str(l, "is_pickup").equals("1") || filter.contains("delivery") && !str(l, "is_delivery").equals("1")) continue;
            lines.add(l);
        }
        if (at != null) lines.sort(Comparator.comparingLong(l -> Store.metresTo(l, at)));
        JsonArray out = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject z = l.deepCopy();
            z.addProperty("distance", at == null ? "" : String.format(Locale.ROOT, "%.1f km", Store.metresTo(l, at) / 1000.0));
            z.addProperty("status", "1");
            JsonArray shops = new JsonArray();
            for (JsonElement id : arr(l, "businesses")) shops.add(store.stores.get(id.getAsString()));
            z.add("businesses", shops);
            out.add(Shapes.of("GroupZonesEntity", z));
        }
        JsonObject g = new JsonObject();
        JsonObject addr = userAddress(r);
        if (addr != null) g.add("addr", addr);
        g.addProperty("layout_type", "1");
        g.add("banner", Api.toArray(api.adverts("group", r)));
        g.add("filters", store.seed.get("group_filters"));
        g.add("lines", out);
        JsonObject share = new JsonObject();
        share.addProperty("title", "Group buys in " + str(store.city(r.cityId()), "name"));
        share.addProperty("description", out.size() + " pickup and delivery lines near you");
        g.add("share", share);
        return Shapes.of("PackageGroup", g);
    }

    /** The caller's address of address_id; null without one. */
    private JsonObject userAddress(Api.Req r) {
        JsonObject user = r.user();
        for (JsonElement e : arr(store.seed, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (user != null && str(a, "id").equals(r.p("address_id")) && str(a, "user_id").equals(str(user, "user_id"))) return a;
        }
        return null;
    }

    /** Group/getLineGroups: a line (line_id) with its group buys, their pickup points, stores and orders so far. */
    private JsonElement lineGroups(Api.Req r) {
        JsonObject line = null;
        for (JsonElement e : arr(store.seed, "group_lines")) if (str(e.getAsJsonObject(), "id").equals(r.need("line_id", "the line"))) line = e.getAsJsonObject();
        if (line == null) throw new Api.ApiError(401, "There is no group-buy line " + r.p("line_id") + ".");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "name", "image"}) out.addProperty(k, str(line, k));
        out.addProperty("status", "1");
        JsonObject addr = userAddress(r);
        if (addr != null) out.add("addr", addr);
        JsonArray groups = new JsonArray();
        for (JsonElement e : arr(store.seed, "group_buys")) {
            if (str(e.getAsJsonObject(), "line_id").equals(str(line, "id"))) groups.add(store.groupBuy(str(e.getAsJsonObject(), "id")));
        }
        out.add("groups", groups);
        return Shapes.of("GroupLineEntity", out);
    }

    /** Group/groupGoodsList: a group buy's goods of one of its stores (business_id), page_size a page. */
    private JsonElement groupGoods(Api.Req r) {
        JsonObject group = store.groupBuy(r.need("group_id", "the group buy"));
        String shop = r.need("business_id", "the store");
        boolean in = false;
        for (JsonElement b : arr(group, "businesses")) in |= str(b.getAsJsonObject(), "business_id").equals(shop);
        if (!in) throw new Api.ApiError(401, "This store is not in the group buy.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.goods.values()) {
            if (str(g, "business_id").equals(shop)) out.add(Shapes.of("XSimpleGoodEntity", api.commodity(g, store.stores.get(shop), r)));
        }
        return Api.toArray(page(out, r));
    }

    // ================================================================ helpers

    /** page (from 1) of page_size items; all of them without page_size. */
    private static <T> List<T> page(List<T> all, Api.Req r) {
        int size = (int) num(r.p("page_size")), page = Math.max(1, (int) num(r.p("page")));
        if (size <= 0) return all;
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray toJson(List<JsonArray> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }
}
