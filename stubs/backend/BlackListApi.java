// Stand-in for the lock backend, not the real service: the card blacklists that the app keeps
// for a lock and sends to it (each lock's version and blacklisted card numbers), over the
// blacklist of LockBackend, and whether a lock takes IoT cards.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class BlackListApi {
    static void register(LockBackend backend) {
        backend.route("api/card/blackList/simpleList", call -> {
            JsonObject list = simpleList(backend, call.field("lockId"));
            return list == null ? fail(404, "No such lock") : ok(list);
        });

        // lockIds: the locks' ids, each followed by a comma.
        backend.route("api/card/blackList/manySimpleList", call -> {
            JsonArray lists = new JsonArray();
            for (String lockId : call.field("lockIds").split(",")) {
                JsonObject list = lockId.isEmpty() ? null : simpleList(backend, lockId);
                if (list != null) {
                    lists.add(list);
                }
            }
            return ok(lists);
        });

        backend.route("api/lock/updateCardSupport", call -> {
            JsonObject lock = backend.locks.get(call.field("mac"));
            if (lock == null || backend.keyOf(call.account(), call.field("mac")) == null) {
                return fail(403, "You have no key to this lock");
            }
            lock.addProperty("cardSupport", Integer.parseInt(call.field("cardSupport")));
            return ok();
        });
    }

    /** The lock's blacklist as the app keeps it: its version and the card numbers on it. */
    private static JsonObject simpleList(LockBackend backend, String lockId) {
        JsonObject lock = backend.lockById(lockId);
        if (lock == null) {
            return null;
        }
        JsonArray cards = new JsonArray();
        for (JsonObject card : backend.blackList) {
            if (card.get("lockId").getAsString().equals(lockId)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("m", card.get("rfid").getAsString());
                cards.add(entry);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("lockId", Long.parseLong(lockId));
        list.addProperty("lockMac", lock.get("mac").getAsString());
        list.addProperty("v", lock.has("cardBlackListVer") ? lock.get("cardBlackListVer").getAsInt() : 0);
        list.add("ms", cards);
        return list;
    }
}
