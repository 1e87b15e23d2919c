// Stand-in for the lock backend, not the real service: its IoT card endpoints (list the account's
// card, check a card found nearby, bind, mark synced, report and lift a loss, the card's firmware
// version, unbind) over the cards of LockBackend, which the factory registers (makeCard).
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CardApi {
    static final int KEPT = 1;
    static final int LOST = 2;
    /** EnumCollection.BindStatus: unbound, bound by the caller, bound by another account. */
    private static final int UNBIND = 0;
    private static final int HAS_BIND = 1;
    private static final int OTHER_BIND = 2;
    private static final String[] BIND_FIELDS = {"cardName", "adminPwd", "blueKey", "encryptType", "encryptKey",
            "cardVersion", "communicationVersion", "appType"};

    /**
     * Changes the caller's own card that bleMac names.
     */
    private interface CardChange {
        void apply(JsonObject card, LockBackend.Call call);
    }

    /** A card the factory made: known by its MAC and card number, bound to no one. */
    static void make(LockBackend backend, String mac) {
        backend.cards.put(mac, blank(mac, String.format("%012d", backend.nextId())));
    }

    private static JsonObject blank(String mac, String cardNo) {
        JsonObject card = new JsonObject();
        card.addProperty("bleMac", mac);
        card.addProperty("logicalCardNo", cardNo);
        return card;
    }

    static void register(LockBackend backend) {
        backend.route("api/card/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : backend.cards.values()) {
                if (call.account().equals(owner(card))) {
                    list.add(card);
                }
            }
            return ok(list);
        });

        backend.route("api/card/checkCardInfo", call -> {
            JsonObject card = backend.cards.get(call.field("bleMac"));
            if (card == null) {
                return fail(404, "Not an IoT card");
            }
            String owner = owner(card);
            JsonObject found = new JsonObject();
            found.addProperty("bleMac", call.field("bleMac"));
            found.addProperty("userMobile", owner);
            found.addProperty("bindStatus", owner == null ? UNBIND : owner.equals(call.account()) ? HAS_BIND : OTHER_BIND);
            return ok(found);
        });

        // The caller's card from now on, kept and waiting for its first sync.
        backend.route("api/card/bind", call -> {
            JsonObject card = backend.cards.get(call.field("bleMac"));
            if (card == null) {
                return fail(404, "Not an IoT card");
            }
            if (owner(card) != null && !owner(card).equals(call.account())) {
                return fail(400, "This card is bound to another account");
            }
            for (String field : BIND_FIELDS) {
                card.addProperty(field, call.field(field));
            }
            card.addProperty("account", call.account());
            card.addProperty("type", KEPT);
            card.addProperty("hasSync", 1);
            card.addProperty("createTime", System.currentTimeMillis());
            return ok(card);
        });

        change(backend, "api/card/hasSync", (card, call) -> {
            card.addProperty("hasSync", 0);
            card.addProperty("syncTime", System.currentTimeMillis());
        });
        change(backend, "api/card/toLoss", (card, call) -> card.addProperty("type", LOST));
        change(backend, "api/card/cancelLoss", (card, call) -> card.addProperty("type", KEPT));
        change(backend, "api/card/updateCommuVer",
                (card, call) -> card.addProperty("communicationVersion", call.field("communicationVersion")));
        // Back to the factory's state: no account, no credentials.
        change(backend, "api/card/unBind", (card, call) -> backend.cards.put(call.field("bleMac"),
                blank(call.field("bleMac"), card.get("logicalCardNo").getAsString())));
    }

    private static String owner(JsonObject card) {
        return card.has("account") ? card.get("account").getAsString() : null;
    }

    private static void change(LockBackend backend, String path, CardChange change) {
        backend.route(path, call -> {
            JsonObject card = backend.cards.get(call.field("bleMac"));
            if (card == null || !call.account().equals(owner(card))) {
                return fail(403, "This is not your card");
            }
            change.apply(card, call);
            return ok();
        });
    }
}
