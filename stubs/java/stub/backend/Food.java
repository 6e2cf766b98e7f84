// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The food area's endpoints: the food page (Food/index, the store list and its filters, categories),
// a store's page and menu, goods details and reviews, and search; each computed from the Store.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Food {
    private static final String[] SHAPES = {
        "CateIndexEntity", "keyword banner:[XEntity] icon:[XEntity] grid:[[{}]] fav_shops:[MerchantEntity] fav_goods_list:[XSimpleGoodEntity] zones:[{}] seckill:TimeLimitDiscountEntity? act_goods_list:[ActionTitleGoods] recom_shops_title recom_shops:[MerchantEntity] recom_goods_list_title recom_goods_list:[XSimpleGoodEntity] cates:[XTxtEntity] activities:[XTxtEntity] tabs:[TitleEntity] sort:[[TitleEntity]]",
        "TitleEntity", "text value",
        "ActionTitleGoods", "name list:[XSimpleGoodEntity]",
        "XSimpleGoodEntity", "goods_id title has_skus description price original_price rmb_price image images:[] stock sale_count skus:[SkusEntity] skus_map:[SkusMapEntity] properties:[GoodsPropertyEntity] category_name category_id brand_id business_id business_type business_name business_thumb slogan thumb score tag tags:[]",
        "MerchantWholeEntity", "type link service_phone business_id name slogan thumb image address latitude longitude sale_count tag deliver_text opening status score workTimes:[WorkTimeEntity] promotions:[PromotionsEntity] cates:[CommodityCategoryEntity] order:XSimpleOrderEntity? videos:[{}] photos:[] sorts:[[TitleEntity]] share:ShareEntity adverts:[XEntity]",
        "WorkTimeEntity", "week start_time end_time",
        "CommodityCategoryEntity", "selfeditIsSelect:b category_id name icon items:[GoodsEntity] child_cates:[{}] item_count",
        "CommentEntity", "id business_id goods_id user_id order_id score text anonymous create_time reply images:[] user:AccountEntity",
        "PackageSearch", "results:[SearchResultEntity] sort:[[TitleEntity]]",
        "SearchResultEntity", "business_id type name slogan thumb image latitude longitude sale_count category_id hidden_discount minutes category_name distance deliver_text promotions:[PromotionsEntity] score tag tags:[] items:[SimpleGoodsEntity] coupon_list:[CouponEntity]",
        "SimpleGoodsEntity", "goods_id has_skus business_type sale_count name title price original_price rmb_price image",
        "AddressEntity", "isFirstChild:b cName tag_id isSelected:b id name mobile id_card_no postcode country state city area address number latitude longitude place_id formatted_address is_default type county_id id_card_photos:[] delivery_start_time delivery_end_time",
    };

    private final Api api;
    private final Store store;

    private Food(Api api) {
        this.api = api;
        this.store = api.store;
    }

    static void register(Api api) {
        api.store.addSeed("seed-food.json");
        api.store.addSeed("seed-stores.json");
        Shapes.define(SHAPES);
        Food f = new Food(api);
        // the food page (CateActivity/HomeViewModel, CategoryActivity/CategoryViewModel)
        api.route("Food/index", f::index);
        api.route("Food/shops", f::shops);
        api.route("Food/goodsList", f::goodsList);
        api.route("Recom/cnxh", f::recommendedShops);
        api.route("Address/getCurrentAddr", f::currentAddress);
        // a store and its goods (FoodStoreActivity/GoodsFragment/ShopGoodsFragment, ThingsDetailActivity; CartViewModel)
        api.route("Food/shop", f::shop);
        api.route("Advert/banner", r -> Api.toArray(api.adverts(r.need("page", "the advert page"), r)));
        api.route("Coupon/businessCouponList", r -> r.p("business_id").isEmpty() ? Coupons.areas(api, r) : f.storeCoupons(r));
        api.route("Goods/detail", f::goodsDetail);
        api.route("Goods/details", r -> new JsonPrimitive("<p>" + str(f.goods(r), "description") + "</p>"));
        api.route("Comment/list", f::comments);
        // the food checkout (OrderFragment)
        api.route("Order/getDeliverTimes", f::deliverTimes);
        // search (SearchActivity, BusinessSearchResultActivity, SearchAllActivity; SearchViewModel)
        api.route("Search/hotKeywords", f::hotKeywords);
        api.route("Goods/search", f::searchGoods);
        api.route("Search/search", f::search);
        api.route("Search/autoComplete", f::autoComplete);
        api.route("Search/types", f::searchTypes);
    }

    // ================================================================ the food page

    /** Stores that deliver in the city: supermarkets (1) and restaurants (3). */
    private List<JsonObject> deliveryStores(Api.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.storesIn(r.cityId())) {
            if (str(s, "type").equals("1") || str(s, "type").equals("3")) out.add(s);
        }
        return out;
    }

    /** The food page: its banner, an icon per store category in the city, goods you may like, the list's tabs and sorts. */
    private JsonElement index(Api.Req r) {
        List<JsonObject> shops = deliveryStores(r);
        JsonObject idx = new JsonObject();
        JsonObject best = null;
        List<JsonObject> liked = new ArrayList<>();
        for (JsonObject s : shops) {
            for (JsonObject g : store.goodsOf(str(s, "business_id"))) {
                if (best == null || num(str(g, "sale_count")) > num(str(best, "sale_count"))) best = g;
                if (g.has("recommend") && g.get("recommend").getAsBoolean()) liked.add(simpleGoods(g, s));
            }
        }
        idx.addProperty("keyword", best == null ? "" : str(best, "title"));
        idx.add("banner", Api.toArray(api.adverts("food_banner", r)));
        JsonArray icons = new JsonArray();
        for (JsonElement e : arr(store.seed, "store_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (shops.stream().noneMatch(s -> str(s, "category_id").equals(str(c, "id")))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", "cate-" + str(c, "id"));
            x.addProperty("type", "3");                      // advert type 3 = a category's store list
            x.addProperty("cid", str(c, "id"));
            x.addProperty("title", str(c, "name"));
            x.addProperty("image", str(c, "icon"));
            icons.add(Shapes.of("XEntity", x));
        }
        idx.add("icon", icons);
        idx.add("fav_goods_list", Api.toArray(liked));
        idx.add("seckill", api.currentSeckill(r));          // the flash sale running or next in the city
        idx.add("tabs", arr(store.seed, "food_tabs"));
        idx.add("sort", arr(store.seed, "food_sorts"));
        return Shapes.of("CateIndexEntity", idx);
    }

    /**
     * The city's delivery stores, filtered by category_id and the "sort" values (a JSON array: a tab
     * "all"/"open", then "recommend"/"sales"/"distance"/"score"), paged by page/page_size.
     */
    private JsonElement shops(Api.Req r) {
        double[] at = r.location();
        List<JsonObject> list = new ArrayList<>();
        List<String> sort = sortValues(r);
        for (JsonObject s : deliveryStores(r)) {
            if (!r.p("category_id").isEmpty() && !str(s, "category_id").equals(r.p("category_id"))) continue;
            if (sort.contains("open") && !store.openState(s)[0].equals("1")) continue;
            list.add(s);
        }
        list.sort(storeOrder(sort, at));
        JsonArray out = new JsonArray();
        for (JsonObject s : page(list, r)) out.add(Shapes.of("MerchantEntity", merchant(s, at)));
        return out;
    }

    /** The request's "sort" values: a JSON array of them, or one. */
    private static List<String> sortValues(Api.Req r) {
        List<String> sort = new ArrayList<>();
        if (r.p("sort").startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(r.p("sort")).getAsJsonArray()) sort.add(e.getAsString());
        } else if (!r.p("sort").isEmpty()) sort.add(r.p("sort"));
        return sort;
    }

    /** Stores in the order the sort values ask: the open ones first, then by sales, distance from at, or score. */
    private Comparator<JsonObject> storeOrder(List<String> sort, double[] at) {
        Comparator<JsonObject> order = Comparator.comparing((JsonObject s) -> !store.openState(s)[0].equals("1"));
        if (sort.contains("sales")) return order.thenComparingDouble(s -> -num(str(s, "sale_count")));
        if (sort.contains("distance") && at != null) return order.thenComparingDouble(s -> Store.metresTo(s, at));
        return order.thenComparingDouble(s -> -num(str(s, "score")));
    }

    /** The best-rated delivery stores of the city (the food page's "nearby shops" row). */
    private JsonElement recommendedShops(Api.Req r) {
        List<JsonObject> list = deliveryStores(r);
        list.sort(Comparator.comparingDouble(s -> -num(str(s, "score"))));
        JsonArray out = new JsonArray();
        for (JsonObject s : list.subList(0, Math.min(5, list.size()))) out.add(Shapes.of("MerchantEntity", merchant(s, r.location())));
        return out;
    }

    /** Goods of the city's delivery stores, by business_id and/or category_id, best sellers first. */
    private JsonElement goodsList(Api.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : deliveryStores(r)) {
            if (!r.p("business_id").isEmpty() && !str(s, "business_id").equals(r.p("business_id"))) continue;
            for (JsonObject g : store.goodsOf(str(s, "business_id"))) {
                if (r.p("category_id").isEmpty() || str(g, "category_id").equals(r.p("category_id"))) list.add(simpleGoods(g, s));
            }
        }
        return Api.toArray(page(list, r));
    }

    /** Where the user is: the nearest seeded store's street address, else the city they are in. */
    private JsonElement currentAddress(Api.Req r) {
        double[] at = r.location();
        JsonObject city = store.city(r.cityId());
        JsonObject a = new JsonObject();
        String text = str(city, "name");
        if (at != null) {
            JsonObject near = null;
            for (JsonObject s : store.storesIn(r.cityId())) {
                if (near == null || Store.metresTo(s, at) < Store.metresTo(near, at)) near = s;
            }
            if (near != null && Store.metresTo(near, at) < 500) text = str(near, "address");
            a.addProperty("latitude", String.valueOf(at[0]));
            a.addProperty("longitude", String.valueOf(at[1]));
        }
        a.addProperty("address", text);
        a.addProperty("formatted_address", text);
        a.addProperty("city", str(city, "name"));
        return Shapes.of("AddressEntity", a);
    }

    // ================================================================ a store and its goods

    private JsonObject shopOf(String id) {
        JsonObject s = store.stores.get(id);
        if (s == null) throw new Api.ApiError(401, "There is no store " + id + ".");
        return s;
    }

    private JsonObject goods(Api.Req r) {
        String id = r.need("goods_id", "the goods");
        JsonObject g = store.goods.get(id);
        if (g == null) throw new Api.ApiError(401, "There are no goods " + id + ".");
        return g;
    }

    /**
     * A store's page: its opening hours every day, promotions, and its menu sections (with their
     * goods when has_items is "1"), in the order of the store's goods categories.
     */
    private JsonElement shop(Api.Req r) {
        JsonObject s = shopOf(r.need("business_id", "the store"));
        JsonObject w = merchant(s, r.location());
        w.addProperty("service_phone", str(s, "service_phone"));
        w.addProperty("address", str(s, "address"));
        JsonArray times = new JsonArray();
        String[] hours = str(s, "hours").isEmpty() ? new String[]{"00:00", "24:00"} : str(s, "hours").split("-");
        for (int day = 1; day <= 7; day++) {
            JsonObject t = new JsonObject();
            t.addProperty("week", String.valueOf(day));
            t.addProperty("start_time", hours[0]);
            t.addProperty("end_time", hours[1]);
            times.add(t);
        }
        w.add("workTimes", times);
        JsonArray cates = new JsonArray();
        for (JsonElement e : arr(store.seed, "goods_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "business_id").equals(str(s, "business_id"))) continue;
            JsonArray items = new JsonArray();
            for (JsonObject g : store.goodsOf(str(s, "business_id"))) {
                if (str(g, "category_id").equals(str(c, "id"))) items.add(goodsEntity(g, s));
            }
            JsonObject cate = new JsonObject();
            cate.addProperty("category_id", str(c, "id"));
            cate.addProperty("name", str(c, "name"));
            cate.addProperty("item_count", String.valueOf(items.size()));
            if (r.p("has_items").equals("1")) cate.add("items", items);
            cates.add(cate);
        }
        w.add("cates", cates);
        w.add("photos", Api.single(str(s, "image")));
        JsonObject share = new JsonObject();
        share.addProperty("title", str(s, "name"));
        share.addProperty("image", str(s, "thumb"));
        share.addProperty("description", str(s, "slogan"));
        w.add("share", share);
        w.add("adverts", Api.toArray(api.adverts("BUSINESS_" + str(s, "business_id"), r)));
        return Shapes.of("MerchantWholeEntity", w);
    }

    /** The store's coupons with stock left. */
    private JsonElement storeCoupons(Api.Req r) {
        String id = shopOf(r.need("business_id", "the store")).get("business_id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonObject c : store.coupons.values()) {
            if (str(c, "business_id").equals(id) && num(str(c, "num")) > 0) out.add(api.coupon(c));
        }
        return out;
    }

    private JsonElement goodsDetail(Api.Req r) {
        JsonObject g = goods(r);
        JsonObject c = api.commodity(g, store.stores.get(str(g, "business_id")), r);
        c.addProperty("has_skus", arr(g, "skus").size() > 0 ? "1" : "0");
        return Shapes.of("Commodity", c);
    }

    /** Reviews of a goods item (goods_id) or of a store (business_id), newest first, with their authors. */
    private JsonElement comments(Api.Req r) {
        String goodsId = r.p("goods_id"), shopId = r.p("business_id");
        if (goodsId.isEmpty() && shopId.isEmpty()) throw new Api.ApiError(401, "Please give the goods or the store.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(store.seed, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (goodsId.isEmpty() ? str(c, "business_id").equals(shopId) : str(c, "goods_id").equals(goodsId)) list.add(c);
        }
        list.sort(Comparator.comparingDouble((JsonObject c) -> -num(str(c, "create_time"))));
        JsonArray out = new JsonArray();
        for (JsonObject c : page(list, r)) {
            JsonObject x = c.deepCopy();
            JsonObject u = store.users.get(str(c, "user_id"));
            JsonObject author = new JsonObject();
            author.addProperty("user_id", str(u, "user_id"));
            author.addProperty("nickname", str(c, "anonymous").equals("1") ? "Anonymous" : str(u, "nickname"));
            author.addProperty("avatar", str(c, "anonymous").equals("1") ? "" : str(u, "avatar"));
            x.add("user", author);
            out.add(Shapes.of("CommentEntity", x));
        }
        return out;
    }

    /**
     * The times a store can deliver (or have an order ready for pick-up): today from now plus its
     * delivery minutes, then tomorrow, every 30 minutes within its hours, in its city's time.
     */
    private JsonElement deliverTimes(Api.Req r) {
        JsonObject s = shopOf(r.need("business_id", "the store"));
        String[] hours = str(s, "hours").isEmpty() ? new String[]{"00:00", "23:59"} : str(s, "hours").split("-");
        java.time.LocalTime open = java.time.LocalTime.parse(hours[0]), close = java.time.LocalTime.parse(hours[1]);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(store.clock).withZoneSameInstant(store.zone(str(s, "capital_id")));
        int lead = r.p("deliver_type").equals("3") ? 15 : (int) num(str(s, "minutes"));
        JsonArray out = new JsonArray();
        String[] names = {"Today", "Tomorrow"};
        for (int day = 0; day < names.length; day++) {
            java.time.LocalTime t = open;
            if (day == 0) {
                java.time.LocalTime earliest = now.toLocalTime().plusMinutes(lead);
                if (earliest.isBefore(now.toLocalTime())) continue;              // past midnight
                while (t.isBefore(earliest)) t = t.plusMinutes(30);
            }
            JsonArray slots = new JsonArray();
            for (; slots.size() < 48 && t.isBefore(close) && !t.isBefore(open); t = t.plusMinutes(30)) slots.add(t.toString());
            if (slots.size() == 0) continue;
            JsonObject d = new JsonObject();
            d.addProperty("text", names[day]);
            d.addProperty("week", String.valueOf(now.plusDays(day).getDayOfWeek().getValue()));
            d.add("children", slots);
            out.add(d);
        }
        return out;
    }

    // ================================================================ search

    /** The goods a keyword finds in the city (title, description or menu section), best sellers first. */
    private List<JsonObject[]> findGoods(Api.Req r, String keyword, String businessId) {
        String k = lower(keyword);
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject s : store.storesIn(r.cityId())) {
            if (!businessId.isEmpty() && !str(s, "business_id").equals(businessId)) continue;
            if (!r.p("business_type").isEmpty() && !str(s, "type").equals(r.p("business_type"))) continue;
            for (JsonObject g : store.goodsOf(str(s, "business_id"))) {
                String text = lower(str(g, "title") + " " + str(g, "description") + " " + categoryName(str(g, "category_id")));
                if (text.contains(k)) out.add(new JsonObject[]{g, s});
            }
        }
        return out;
    }

    /** The best-selling goods titles of the city (or of a store, business_id), size of them. */
    private JsonElement hotKeywords(Api.Req r) {
        List<JsonObject[]> all = findGoods(r, "", r.p("business_id"));
        all.sort(Comparator.comparingDouble((JsonObject[] p) -> -num(str(p[0], "sale_count"))));
        int size = r.p("size").isEmpty() ? 10 : (int) num(r.p("size"));
        JsonArray out = new JsonArray();
        for (JsonObject[] p : all.subList(0, Math.min(size, all.size()))) out.add(str(p[0], "title"));
        return out;
    }

    /** A store's goods matching the keyword. */
    private JsonElement searchGoods(Api.Req r) {
        String id = shopOf(r.need("business_id", "the store")).get("business_id").getAsString();
        String keyword = r.need("keyword", "a search word");
        JsonArray out = new JsonArray();
        for (JsonObject[] p : page(findGoods(r, keyword, id), r)) out.add(goodsEntity(p[0], p[1]));
        if (out.size() == 0 && r.p("page").matches("|1")) r.msg = "Nothing matches \"" + keyword + "\".";
        return out;
    }

    /** The city's stores whose name, category or goods match the keyword, each with its matching goods; in the sort's order when one is given. */
    private JsonElement search(Api.Req r) {
        String keyword = r.need("keyword", "a search word");
        String k = lower(keyword);
        double[] at = r.location();
        List<JsonObject> found = new ArrayList<>(), stores = new ArrayList<>(store.storesIn(r.cityId()));
        List<String> sort = sortValues(r);
        if (!sort.isEmpty()) stores.sort(storeOrder(sort, at));
        for (JsonObject s : stores) {
            if (!r.p("business_type").isEmpty() && !str(s, "type").equals(r.p("business_type"))) continue;
            if (sort.contains("open") && !store.openState(s)[0].equals("1")) continue;
            JsonArray items = new JsonArray();
            for (JsonObject[] p : findGoods(r, keyword, str(s, "business_id"))) {
                JsonObject g = p[0].deepCopy();
                g.addProperty("name", str(g, "title"));
                g.addProperty("has_skus", arr(g, "skus").size() > 0 ? "1" : "0");
                g.addProperty("business_type", str(s, "type"));
                items.add(Shapes.of("SimpleGoodsEntity", g));
            }
            boolean named = lower(str(s, "name") + " " + str(s, "category_name")).contains(k);
            if (!named && items.size() == 0) continue;
            JsonObject x = merchant(s, at);
            x.add("items", items);
            found.add(x);
        }
        JsonObject pkg = new JsonObject();
        pkg.add("results", Shapes.list("SearchResultEntity", page(found, r)));
        pkg.add("sort", arr(store.seed, "food_sorts"));
        if (found.isEmpty()) r.msg = "Nothing matches \"" + keyword + "\".";
        return Shapes.of("PackageSearch", pkg);
    }

    /** Suggestions while typing: matching stores (advert type 2) and goods (type 1). */
    private JsonElement autoComplete(Api.Req r) {
        String k = lower(r.p("keyword"));
        JsonArray out = new JsonArray();
        if (k.isEmpty()) return out;
        for (JsonObject s : store.storesIn(r.cityId())) {
            if (!lower(str(s, "name")).contains(k)) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", str(s, "business_id"));
            x.addProperty("type", "2");
            x.addProperty("cid", str(s, "business_id"));
            x.addProperty("business_type", str(s, "type"));
            x.addProperty("title", str(s, "name"));
            x.addProperty("image", str(s, "thumb"));
            out.add(Shapes.of("XEntity", x));
        }
        for (JsonObject[] p : findGoods(r, r.p("keyword"), r.p("business_id"))) {
            if (!lower(str(p[0], "title")).contains(k)) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", str(p[0], "goods_id"));
            x.addProperty("type", "1");
            x.addProperty("cid", str(p[0], "goods_id"));
            x.addProperty("business_type", str(p[1], "type"));
            x.addProperty("title", str(p[0], "title"));
            x.addProperty("sub_title", str(p[1], "name"));
            x.addProperty("image", str(p[0], "image"));
            out.add(Shapes.of("XEntity", x));
        }
        return out;
    }

    /** The search tabs: the business types that have stores in the city. */
    private JsonElement searchTypes(Api.Req r) {
        String[][] types = {{"3", "Food"}, {"1", "Groceries"}, {"2", "Mall"}};
        JsonArray out = new JsonArray();
        for (String[] t : types) {
            if (store.storesIn(r.cityId()).stream().noneMatch(s -> str(s, "type").equals(t[0]))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", t[0]);
            x.addProperty("business_type", t[0]);
            x.addProperty("name", t[1]);
            x.addProperty("title", t[1]);
            out.add(Shapes.of("XTxtEntity", x));
        }
        return out;
    }

    // ================================================================ helpers

    private JsonObject merchant(JsonObject s, double[] at) {
        JsonObject m = api.merchant(s, at);
        m.addProperty("tag", String.join(", ", tags(s)));
        return m;
    }

    private static List<String> tags(JsonObject s) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(s, "tags")) out.add(e.getAsString());
        return out;
    }

    private JsonObject goodsEntity(JsonObject g, JsonObject s) {
        JsonObject x = g.deepCopy();
        x.addProperty("has_skus", arr(g, "skus").size() > 0 ? "1" : "0");
        x.addProperty("is_contain_skus", x.get("has_skus").getAsString());
        if (arr(g, "images").size() == 0) x.add("images", Api.single(str(g, "image")));
        x.addProperty("business_type", str(s, "type"));
        x.addProperty("business_name", str(s, "name"));
        x.addProperty("category_name", categoryName(str(g, "category_id")));
        return Shapes.of("GoodsEntity", x);
    }

    private JsonObject simpleGoods(JsonObject g, JsonObject s) {
        JsonObject x = g.deepCopy();
        x.addProperty("has_skus", arr(g, "skus").size() > 0 ? "1" : "0");
        if (arr(g, "images").size() == 0) x.add("images", Api.single(str(g, "image")));
        x.addProperty("category_name", categoryName(str(g, "category_id")));
        x.addProperty("business_type", str(s, "type"));
        x.addProperty("business_name", str(s, "name"));
        x.addProperty("business_thumb", str(s, "thumb"));
        x.addProperty("slogan", str(s, "slogan"));
        x.addProperty("thumb", str(g, "image"));
        x.addProperty("score", str(s, "score"));
        return Shapes.of("XSimpleGoodEntity", x);
    }

    private String categoryName(String id) {
        for (JsonElement e : arr(store.seed, "goods_categories")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "name");
        }
        return "";
    }

    /** page (from 1) of page_size items (20 by default). */
    static <T> List<T> page(List<T> all, Api.Req r) {
        int page = Math.max(1, (int) num(r.p("page")));
        int size = r.p("page_size").isEmpty() ? 20 : Math.max(1, (int) num(r.p("page_size")));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
