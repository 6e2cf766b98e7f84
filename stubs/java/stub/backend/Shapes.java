// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The response shapes of the app's entity classes: every declared field is sent, in order, with a
// typed default, so Gson on the app side never meets a missing field or a wrongly typed value.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Shapes {
    private Shapes() {}

    /**
     * Field specs copied from the Kotlin entity classes (au.com.eldeza.android.entity). A bare name
     * is a String ("" by default); ":i"/":l" Int/Long (0); ":b" Boolean (false); ":{}" a free JSON
     * object; ":[X]" an array of X ([] by default; ":[]" strings, ":[i]" ints, ":[{}]" objects);
     * ":Name" a nested entity (filled with defaults); ":Name?" a nullable one (null when absent,
     * which is how the app tells "none" from "some").
     */
    private static final String[] SPECS = {
        "SysContant", "customer_hotline business_cooperation about_us user_agreement opal_agreement user_privacy_policy user_report goods_categories_url download invitation_url show_sale_count member_centre third_login:ThirdLoginTag video duration:[i]",
        "ThirdLoginTag", "fb gg wx qq",
        "VerCheckEntity", "url version log download_url min_version",
        "XEntity", "seconds ext:{} images:[] labels:[] tags:[] id image image2 image3 width height title sub_title description int_number1 float_number1 int_number2 float_number2 type cid url login business_type layout_type data_type hd_image path next shake:ShakeInfo?",
        "ShakeInfo", "cid bid",
        "CityEntity", "id name name_en time_zone country_id url host isFirstChild:b cName",
        "AreaCityEntity", "id name capitals:[CityEntity]",
        "AreaEntity", "mobile_code name",
        "WeatherEntity", "temp summary",
        "IndexEntity", "keyword top_banner:[XEntity] icon:[XEntity] article:[XEntity] center_banner:[XEntity] ad_list:[XEntity] topic:[XEntity] module_list:[ModuleFirstShow] theme:IndexThemeEntity",
        "IndexThemeEntity", "bg_color bg_color_left bg_color_right bg_image",
        "ModuleFirstShow", "type more:XEntity banner:[XEntity] list:[{}] ad_list:[XEntity]",
        "XTxtEntity", "id category_id business_id business_type goods_id activity_id brand_id parent_id capital_id capital_ids name title description img image icon type url sort status times",
        "CouponNuEntity", "id title data capital_id status create_time amount description received",
        "TimeLimitDiscountEntity", "id start_time end_time status title sec_left goodsList:[GoodsEntity]",
        "GoodsEntity", "goods_id business_type title has_skus description original_price price rmb_price stock sale_count image images:[] skus:[SkusEntity] skus_map:[SkusMapEntity] properties:[GoodsPropertyEntity] tags:[] business_id business_name category_id category_name is_contain_skus is_fav is_remind checked",
        "SkusEntity", "sku_values multi_limit_num multi_property_num price rmb_price stock",
        "SkusMapEntity", "property_id name type values:[SkusValueEntity]",
        "SkusValueEntity", "selfeditIsSelect:b property_value_id name price",
        "GoodsPropertyEntity", "property_id name values:[PropertyValueEntity]",
        "PropertyValueEntity", "ban:b num property_value_id name price property_id",
        "Commodity", "business_id business_type category_id original_price is_tax has_skus description business:MerchantEntity? goods_id title price rmb_price stock sale_count image images:[] skus:[SkusEntity] skus_map:[SkusMapEntity] properties:[GoodsPropertyEntity] video_thumb video_url tags:[] score promotion_discount member_cate:GoodVipTypeEntity? seckill_label promotion_label brand:SimpleBrandEntity is_recommend advert:XEntity share:ShareEntity",
        "MerchantEntity", "business_id type name slogan thumb image latitude longitude sale_count category_id category_name distance opening status minutes tag tag_type deliver_text tags:[] promotions:[PromotionsEntity] score next_open_time",
        "PromotionsEntity", "type:i start_time end_time title",
        "GoodVipTypeEntity", "id name description commission_rate_from commission_rate_to grade1_level1_rate grade1_level2_rate grade1_level3_rate grade2_level1_rate grade2_level2_rate grade2_level3_rate grade3_level1_rate grade3_level2_rate grade3_level3_rate amount",
        "SimpleBrandEntity", "id name img",
        "ShareEntity", "title image hd_image description url path",
        "CouponAreaEntity", "business_id business_type name thumb service_phone latitude longitude category_name score coupon_list:[CouponEntity] promotions:[PromotionsEntity] tags:[]",
        "CouponEntity", "id type price scope amount discount expire_type expire_time expire_day title limit limit_amount business_id coupon_id status business_type images:[] is_open open_expire_time credit description num limit_user_num storeName capital_ids:[] pack_num pack_price price_text amount_text expire_text limit_amount_text",
        "OrderActionEntity", "order_id order_sn title description img group_id",
        "AccountEntity", "username member_id nickname mobile_code mobile email avatar balance credit user_id has_pay_password coupon_num token opal:i onesignal_ext_uid_hash",
    };

    private static final Map<String, List<String[]>> FIELDS = new HashMap<>();

    static {
        define(SPECS);
    }

    /** Adds entity shapes (name, spec pairs as in SPECS): the areas' files define theirs. */
    static void define(String... specs) {
        for (int i = 0; i < specs.length; i += 2) {
            List<String[]> fields = new ArrayList<>();
            for (String f : specs[i + 1].split(" ")) {
                int colon = f.indexOf(':');
                fields.add(colon < 0 ? new String[]{f, ""} : new String[]{f.substring(0, colon), f.substring(colon + 1)});
            }
            FIELDS.put(specs[i], fields);
        }
    }

    /** The entity built from src: declared fields only, in declared order, typed, defaults filled. */
    static JsonObject of(String entity, JsonObject src) {
        List<String[]> fields = FIELDS.get(entity);
        if (fields == null) throw new IllegalArgumentException("no shape for " + entity);
        JsonObject out = new JsonObject();
        for (String[] f : fields) {
            try {
                out.add(f[0], value(f[1], src == null ? null : src.get(f[0])));
            } catch (RuntimeException e) {
                throw new IllegalStateException(entity + "." + f[0] + ": " + e.getMessage(), e);
            }
        }
        return out;
    }

    static JsonArray list(String entity, Iterable<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) out.add(of(entity, item));
        return out;
    }

    private static JsonElement value(String type, JsonElement v) {
        boolean absent = v == null || v.isJsonNull();
        switch (type) {
            case "":
                if (absent) return new JsonPrimitive("");
                if (!v.isJsonPrimitive()) throw new IllegalStateException("not a string: " + v);
                return new JsonPrimitive(v.getAsString());
            case "i":
            case "l":
                if (absent || v.getAsString().isEmpty()) return new JsonPrimitive(0);
                return new JsonPrimitive(type.equals("i") ? (Number) Integer.valueOf(v.getAsString().trim())
                        : (Number) Long.valueOf(v.getAsString().trim()));
            case "b":
                if (absent) return new JsonPrimitive(false);
                String s = v.getAsString();
                return new JsonPrimitive(s.equals("true") || s.equals("1"));
            case "{}":
                if (absent) return new JsonObject();
                if (!v.isJsonObject()) throw new IllegalStateException("not an object: " + v);
                return v.deepCopy();
            default:
        }
        if (type.startsWith("[")) {
            String element = type.substring(1, type.length() - 1);
            JsonArray out = new JsonArray();
            if (absent) return out;
            if (!v.isJsonArray()) throw new IllegalStateException("not an array: " + v);
            for (JsonElement e : v.getAsJsonArray()) out.add(value(element, e));
            return out;
        }
        if (type.endsWith("?")) {
            if (absent) return JsonNull.INSTANCE;
            return type.equals("{}?") ? value("{}", v) : of(type.substring(0, type.length() - 1), v.getAsJsonObject());
        }
        return of(type, absent ? null : v.getAsJsonObject());
    }
}
