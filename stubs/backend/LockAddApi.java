// Stand-in for the lock backend, not the real service: its endpoints for adding a lock (what the
// server knows of a lock by its MAC, the battery it reports, a bind undone after the lock reset)
// and for replacing one lock with another, over the state of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonObject;

final class LockAddApi {
    /** EnumCollection.BindStatus: as the asking user stands to the lock. */
    private static final int UNBIND = 0;
    private static final int HASBIND = 1;
    private static final int OTHERBIND_NOKEY = 2;
    private static final int OTHERBIND_HASKEY = 3;
    /** EnumCollection.KeyStatus of a key that opens (NORMAL) and of a frozen one (HAS_INVALID). */
    private static final int KEY_VALID = 0;
    private static final int KEY_INVALID = 2;

    static void register(LockBackend backend) {
        // A lock made by the factory, as the user near it sees it: bound by them, by someone else
        // (with or without a key of theirs) or by nobody.
        backend.route("api/lock/getLockInfo", call -> {
            String mac = call.field("mac");
            JsonObject product = backend.products.get(mac);
            if (product == null) {
                return fail(404, "No such lock");
            }
            JsonObject lock = backend.locks.get(mac);
            JsonObject key = backend.keyOf(call.account(), mac);
            JsonObject info = new JsonObject();
            info.addProperty("mac", mac);
            info.addProperty("type", product.get("type").getAsInt());
            info.addProperty("name", (lock == null ? product : lock).get("name").getAsString());
            if (lock == null) {
                info.addProperty("bindStatus", UNBIND);
                return ok(info);
            }
            info.addProperty("id", lock.get("id").getAsLong());
            info.addProperty("appType", lock.get("appType").getAsInt());
            if (key == null) {
                info.addProperty("bindStatus", OTHERBIND_NOKEY);
            } else if (key.get("userType").getAsInt() == LockBackend.USER_ADMIN) {
                info.addProperty("bindStatus", HASBIND);
            } else {
                info.addProperty("bindStatus", OTHERBIND_HASKEY);
                info.addProperty("keyStatus", key.get("status").getAsInt() == KeyApi.STATUS_FROZEN ? KEY_INVALID : KEY_VALID);
            }
            return ok(info);
        });

        backend.route("api/lock/updateElectric", call -> {
            JsonObject lock = backend.locks.get(call.field("mac"));
            if (lock == null || backend.keyOf(call.account(), call.field("mac")) == null) {
                return fail(403, "You have no key to this lock");
            }
            lock.addProperty("electric", Integer.parseInt(call.field("electric")));
            return ok();
        });

        // The lock was reset: its admin's bind is undone, the lock and every key to it go.
        backend.route("api/lock/resetLock", call -> {
            String mac = call.field("mac");
            JsonObject key = backend.keyOf(call.account(), mac);
            if (key == null || key.get("userType").getAsInt() != LockBackend.USER_ADMIN) {
                return fail(403, "Only the lock's admin can do this");
            }
            backend.locks.remove(mac);
            backend.keys.values().removeIf(each -> each.get("mac").getAsString().equals(mac));
            return ok();
        });

        // The new lock (bound by the same admin) takes the old one's place: its name and every
        // key to it, the admin's own included; the old lock goes.
        backend.route("api/lock/replaceLock", call -> {
            String oldMac = call.field("oldMac");
            String newMac = call.field("newMac");
            JsonObject oldKey = backend.keyOf(call.account(), oldMac);
            JsonObject newKey = backend.keyOf(call.account(), newMac);
            if (oldMac.equals(newMac) || oldKey == null || newKey == null
                    || oldKey.get("userType").getAsInt() != LockBackend.USER_ADMIN
                    || newKey.get("userType").getAsInt() != LockBackend.USER_ADMIN) {
                return fail(403, "Only the admin of both locks can do this");
            }
            JsonObject oldLock = backend.locks.remove(oldMac);
            backend.locks.get(newMac).addProperty("name", oldLock.get("name").getAsString());
            backend.keys.remove(newKey.get("keyId").getAsLong());
            for (JsonObject key : backend.keys.values()) {
                if (key.get("mac").getAsString().equals(oldMac)) {
                    key.addProperty("mac", newMac);
                }
            }
            return ok();
        });
    }
}
