// Stand-in for the lock backend, not the real service: its cylinder endpoints (the inner locks of
// an industry lock: read, bind, list, rename, delete, and the keys that open each) over the state
// of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class CylinderApi {
    /** Bind statuses (EnumCollection.BindStatusLock): not bound, bound (a key of the caller opens it), bound by the caller's lock admin, another lock's; 5 bound, but no key of the caller opens it. */
    private static final int UNBIND = 0;
    private static final int BOUND = 1;
    private static final int ADMIN_BOUND = 3;
    private static final int OTHER_LOCK = 4;
    private static final int NO_KEY = 5;

    static void register(LockBackend backend) {
        // The cylinder that a lock reads, by its identifier (its serial): one not seen before is
        // registered, not bound, under its serial.
        backend.route("api/cloudLockInner/getInnerInfo", call -> {
            JsonObject cylinder = byIdentifier(backend, call.field("identifier"));
            if (cylinder == null) {
                cylinder = new JsonObject();
                long id = backend.nextId();
                cylinder.addProperty("lockInnerId", id);
                cylinder.addProperty("identifier", call.field("identifier"));
                cylinder.addProperty("lockInnerName", call.field("identifier"));
                cylinder.addProperty("bindType", 0);
                backend.cylinders.put(id, cylinder);
            }
            return ok(view(backend, call, cylinder, call.field("mac")));
        });

        backend.route("api/cloudLockInner/bind", call -> {
            String mac = call.field("mac");
            JsonObject cylinder = byIdentifier(backend, call.field("identifier"));
            if (!backend.manages(call, mac)) {
                return fail(403, "Only the lock's admin can do this");
            }
            if (cylinder == null) {
                return fail(404, "Unknown cylinder");
            }
            if (cylinder.has("mac") && !cylinder.get("mac").getAsString().equals(mac)) {
                return fail(400, "This cylinder is bound to another lock");
            }
            cylinder.addProperty("mac", mac);
            return ok(new JsonPrimitive(cylinder.get("lockInnerId").getAsString()));
        });

        backend.route("api/cloudLockInner/listInner", call -> ok(innerList(backend, call, backend.keyOf(call.account(), call.field("mac")))));

        backend.route("api/cloudLockInner/updateName", call -> {
            JsonObject cylinder = managed(backend, call, call.longField("lockInnerId"));
            if (cylinder == null) {
                return fail(403, "Only the lock's admin can do this");
            }
            cylinder.addProperty("lockInnerName", call.field("lockInnerName"));
            return ok();
        });

        // The lock's admin unbinds the cylinders (their keys go with them); a key's user gives up
        // the cylinders that the key opened.
        backend.route("api/cloudLockInner/delete", call -> {
            String mac = call.field("mac");
            JsonObject key = backend.keyOf(call.account(), mac);
            for (String id : call.field("lockInnerIds").split(",")) {
                JsonObject cylinder = backend.cylinders.get(Long.parseLong(id));
                if (cylinder == null || key == null || !cylinder.has("mac") || !cylinder.get("mac").getAsString().equals(mac)) {
                    return fail(404, "Unknown cylinder");
                }
                if (backend.manages(call, mac)) {
                    cylinder.remove("mac");
                    backend.cylinderKeys.values().removeIf(rel -> rel.get("lockInnerId").getAsString().equals(id));
                } else {
                    backend.cylinderKeys.values().removeIf(rel -> rel.get("lockInnerId").getAsString().equals(id)
                            && rel.get("keyId").getAsLong() == key.get("keyId").getAsLong());
                }
            }
            return ok();
        });

        // The keys that open the cylinder.
        backend.route("api/cloudLockInner/pageInnerKey", call -> {
            JsonObject cylinder = managed(backend, call, call.longField("lockInnerId"));
            if (cylinder == null) {
                return fail(403, "Only the lock's admin can do this");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rel : backend.cylinderKeys.values()) {
                if (rel.get("lockInnerId").getAsLong() == call.longField("lockInnerId")
                        && backend.keys.containsKey(rel.get("keyId").getAsLong())) {
                    list.add(rel);
                }
            }
            return ok(call.page(list));
        });

        backend.route("api/cloudLockInner/delInnerKey", call -> {
            if (managed(backend, call, call.longField("lockInnerId")) == null) {
                return fail(403, "Only the lock's admin can do this");
            }
            for (String id : call.field("lockInnerUserRelIds").split(",")) {
                backend.cylinderKeys.remove(Long.parseLong(id));
            }
            return ok();
        });
    }

    /**
     * A key sent with cylinders picked (lockInnerIds "3,7") opens them.
     */
    static void cover(LockBackend backend, JsonObject key, String lockInnerIds) {
        if (lockInnerIds == null || lockInnerIds.isEmpty()) {
            return;
        }
        for (String id : lockInnerIds.split(",")) {
            JsonObject cylinder = backend.cylinders.get(Long.parseLong(id));
            if (cylinder != null && cylinder.has("mac") && cylinder.get("mac").equals(key.get("mac"))) {
                JsonObject rel = new JsonObject();
                long relId = backend.nextId();
                rel.addProperty("lockInnerUserRelId", relId);
                rel.addProperty("lockInnerId", cylinder.get("lockInnerId").getAsLong());
                rel.addProperty("keyId", key.get("keyId").getAsLong());
                rel.addProperty("account", key.get("account").getAsString());
                backend.cylinderKeys.put(relId, rel);
            }
        }
    }

    /**
     * The lock's cylinders as the key's user sees them: all of them for one who manages the lock,
     * else those the key opens.
     */
    static JsonArray innerList(LockBackend backend, LockBackend.Call call, JsonObject key) {
        JsonArray list = new JsonArray();
        if (key == null) {
            return list;
        }
        String mac = key.get("mac").getAsString();
        for (JsonObject cylinder : backend.cylinders.values()) {
            if (cylinder.has("mac") && cylinder.get("mac").getAsString().equals(mac)
                    && (key.get("userType").getAsInt() != LockBackend.USER_NORMAL || relOf(backend, cylinder, key) != null)) {
                list.add(view(backend, call, cylinder, mac));
            }
        }
        return list;
    }

    /**
     * The cylinder as the caller sees it from the lock (mac): its bind status, and the user type 1
     * for one who manages the lock, else 2.
     */
    private static JsonObject view(LockBackend backend, LockBackend.Call call, JsonObject cylinder, String mac) {
        JsonObject view = cylinder.deepCopy();
        view.remove("mac");
        JsonObject key = backend.keyOf(call.account(), mac);
        boolean manages = backend.manages(call, mac);
        JsonObject rel = key == null ? null : relOf(backend, cylinder, key);
        int status;
        if (!cylinder.has("mac")) {
            status = UNBIND;
        } else if (!cylinder.get("mac").getAsString().equals(mac)) {
            status = OTHER_LOCK;
        } else {
            status = manages ? ADMIN_BOUND : rel != null ? BOUND : NO_KEY;
        }
        view.addProperty("bindStatus", status);
        view.addProperty("userType", manages ? 1 : 2);
        if (rel != null) {
            view.add("lockInnerUserRelId", rel.get("lockInnerUserRelId"));
        }
        return view;
    }

    private static JsonObject relOf(LockBackend backend, JsonObject cylinder, JsonObject key) {
        for (JsonObject rel : backend.cylinderKeys.values()) {
            if (rel.get("lockInnerId").equals(cylinder.get("lockInnerId")) && rel.get("keyId").equals(key.get("keyId"))) {
                return rel;
            }
        }
        return null;
    }

    private static JsonObject byIdentifier(LockBackend backend, String identifier) {
        for (JsonObject cylinder : backend.cylinders.values()) {
            if (cylinder.get("identifier").getAsString().equalsIgnoreCase(identifier)) {
                return cylinder;
            }
        }
        return null;
    }

    /** The cylinder, when it is bound to a lock that the caller manages; else null. */
    private static JsonObject managed(LockBackend backend, LockBackend.Call call, long lockInnerId) {
        JsonObject cylinder = backend.cylinders.get(lockInnerId);
        return cylinder != null && cylinder.has("mac") && backend.manages(call, cylinder.get("mac").getAsString()) ? cylinder : null;
    }
}
