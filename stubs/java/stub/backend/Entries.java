// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// The ways into the app (adverts, shake-to-win on the start advert): the prize a shake wins; the
// shares the app reports (Share/onShare).
// Seed: seed-entries.json ("adverts" join the seed's; "shake_campaigns" are this area's).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stub.backend.Store.arr;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

final class Entries {
    private Entries() {}

    static void register(Api api) {
        api.store.addSeed("seed-entries.json");
        api.route("UserPrizeReceiveRecord/receive", r -> receivePrize(api.store, r));
        api.route("Share/onShare", r -> shared(api.store, r));
    }

    /** A share the app reports (channel: 0 WeChat, 1 WeChat Moments, 2 Facebook; tag: what was shared), counted per user and kept with its time. */
    private static JsonElement shared(Store store, Api.Req r) {
        String[] channels = {"WeChat", "WeChat Moments", "Facebook"};
        int channel = (int) num(r.need("channel", "the channel"));
        if (channel < 0 || channel >= channels.length) throw new Api.ApiError(401, "Unknown channel " + channel + ".");
        JsonObject user = r.user();
        String who = user == null ? "" : str(user, "user_id");
        if (!store.seed.has("shares")) store.seed.add("shares", new JsonArray());
        JsonObject share = new JsonObject();
        share.addProperty("user_id", who);
        share.addProperty("channel", String.valueOf(channel));
        share.addProperty("tag", r.p("tag"));
        share.addProperty("time", String.valueOf(store.now()));
        store.seed.getAsJsonArray("shares").add(share);
        int count = 0;
        for (JsonElement e : arr(store.seed, "shares")) if (str(e.getAsJsonObject(), "user_id").equals(who)) count++;
        return new JsonPrimitive("Shared on " + channels[channel] + " (" + count + (count == 1 ? " share" : " shares") + " so far).");
    }

    /**
     * A shake on an advert's campaign (cid) of a business (bid): the signed-in user's one prize of
     * the campaign, the first with any left, as the advert it opens plus the campaign's share.
     */
    private static JsonElement receivePrize(Store store, Api.Req r) {
        String uid = str(r.requireUser(), "user_id");
        String cid = r.need("cid", "the campaign"), bid = r.p("bid");
        JsonObject campaign = null;
        for (JsonElement e : arr(store.seed, "shake_campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "cid").equals(cid) && str(c, "bid").equals(bid)) campaign = c;
        }
        if (campaign == null) throw new Api.ApiError(401, "This campaign has ended.");
        if (!campaign.has("winners")) campaign.add("winners", new JsonArray());
        if (campaign.getAsJsonArray("winners").contains(new JsonPrimitive(uid))) {
            throw new Api.ApiError(403, "You have already won a prize in this campaign.");
        }
        for (JsonElement e : arr(campaign, "prizes")) {
            JsonObject prize = e.getAsJsonObject();
            int left = (int) num(str(prize, "num"));
            if (left <= 0) continue;
            prize.addProperty("num", String.valueOf(left - 1));
            campaign.getAsJsonArray("winners").add(uid);
            JsonObject out = new JsonObject();
            out.add("ad", Shapes.of("XEntity", prize.getAsJsonObject("ad")));
            out.addProperty("msg", "You won " + str(prize, "name") + "!");
            JsonObject share = campaign.getAsJsonObject("share");
            if (share != null) {
                JsonObject s = new JsonObject();
                for (String f : new String[]{"msg", "title", "image", "hd_image", "description", "url"}) s.addProperty(f, str(share, f));
                out.add("share", s);
            }
            return out;
        }
        throw new Api.ApiError(403, "All the prizes of this campaign have been won.");
    }
    /** The shake a payment to a store (bid) offers: its campaign's, while it has prizes left that the user hasn't won. */
    static JsonObject shakeFor(Store store, String uid, String bid) {
        for (JsonElement e : arr(store.seed, "shake_campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "bid").equals(bid) || arr(c, "winners").contains(new JsonPrimitive(uid))) continue;
            for (JsonElement p : arr(c, "prizes")) {
                if (num(str(p.getAsJsonObject(), "num")) <= 0) continue;
                JsonObject shake = new JsonObject();
                shake.addProperty("cid", str(c, "cid"));
                shake.addProperty("bid", bid);
                return shake;
            }
        }
        return null;
    }
}
