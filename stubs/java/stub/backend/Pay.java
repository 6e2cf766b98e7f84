// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The other ways to pay: the user's saved cards (Commbank/cardList) and charging one, which the
// card processor (not reachable here) can't do, so a card payment leaves the bill unpaid.
// Seed: seed-pay.json ("payment_methods", "users" and "cart_lines" join the seed's; "cards").
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.backend.Store.arr;
import static stub.backend.Store.str;

final class Pay {
    private Pay() {}

    static void register(Api api) {
        api.store.addSeed("seed-pay.json");
        Shapes.define("CreditCardEntity", "id number card_type icon");
        api.route("Commbank/cardList", r -> cards(api.store, r));
    }

    /** Commbank/cardList: the user's saved cards (of a processor: type), the number masked. */
    private static JsonElement cards(Store store, Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(store.seed, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "user_id").equals(uid) || !str(c, "processor").equals(r.p("type").isEmpty() ? "commbank" : r.p("type"))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", str(c, "id"));
            x.addProperty("number", "**** **** **** " + str(c, "last4"));
            x.addProperty("card_type", str(c, "brand"));
            x.addProperty("icon", str(c, "icon"));
            out.add(Shapes.of("CreditCardEntity", x));
        }
        return out;
    }

    /**
     * Pay/pay with a saved card (card_id): the user's card and pay password are checked; the card
     * processor isn't reachable here, so the charge is refused and the bill stays unpaid.
     */
    static void chargeCard(Store store, JsonObject user, Api.Req r) {
        JsonObject card = null;
        for (JsonElement e : arr(store.seed, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(r.p("card_id")) && str(c, "user_id").equals(str(user, "user_id"))) card = c;
        }
        if (card == null) throw new Api.ApiError(401, "Please choose one of your cards.");
        if (!str(user, "pay_password").equalsIgnoreCase(r.p("pay_password"))) throw new Api.ApiError(403, "The pay password is wrong.");
        throw new Api.ApiError(403, str(card, "brand") + " ending " + str(card, "last4") + " could not be charged: the card service can't be reached. Your order is not paid.");
    }
}
