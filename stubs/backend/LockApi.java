// Stand-in for the lock backend, not the real service: its lock endpoints (bind, list, rename,
// unbind) and lock groups over the state of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LockApi {
    /**
     * The key's fields that the lock list shows beside the lock's own.
     */
    private static final String[] KEY_FIELDS = {"keyId", "userType", "ruleType", "groupId", "canOpen", "startTime",
            "endTime", "weeks", "startTimeRange", "endTimeRange", "availNum", "offlineOpen", "cardEnable"};
    private static final String[] LOCK_FIELDS = {"mac", "adminPwd", "blueKey", "encryptType", "encryptKey",
            "lockVersion", "communicationVersion", "appType", "cardSupport", "classifyKeyTypes"};

    static void register(LockBackend backend) {
        // The user who binds a lock becomes its admin: the lock comes with the admin's key.
        backend.route("api/lock/addAdminLock", call -> {
            String mac = call.field("mac");
            if (backend.locks.containsKey(mac)) {
                return fail(400, "This lock is already bound");
            }
            JsonObject lock = new JsonObject();
            lock.addProperty("id", String.valueOf(backend.nextId()));
            lock.addProperty("name", call.field("lockName"));
            lock.addProperty("createTime", System.currentTimeMillis());
            for (String field : LOCK_FIELDS) {
                lock.addProperty(field, call.field(field));
            }
            JsonObject product = backend.products.get(mac);
            lock.addProperty("type", product == null ? 0 : product.get("type").getAsInt());
            backend.locks.put(mac, lock);
            KeyApi.newKey(backend, mac, call.user(), call.field("lockName"), LockBackend.USER_ADMIN, 1, call.account());
            return ok();
        });

        backend.route("api/lock/pageUserLock", call -> {
            String name = call.field("keyName");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject key : backend.keys.values()) {
                JsonObject lock = backend.locks.get(key.get("mac").getAsString());
                if (key.get("account").getAsString().equals(call.account())
                        && (name == null || lock.get("name").getAsString().contains(name))) {
                    JsonObject row = lockKey(lock, key);
                    row.add("innerList", CylinderApi.innerList(backend, call, key));
                    list.add(row);
                }
            }
            return ok(call.page(list));
        });

        backend.route("api/lock/updateLockName", call -> {
            if (!backend.manages(call, call.field("mac"))) {
                return fail(403, "Only the lock's admin can do this");
            }
            backend.locks.get(call.field("mac")).addProperty("name", call.field("lockName"));
            return ok();
        });

        // Unbinding takes the lock and every key to it away; its records stay.
        backend.route("api/lock/delAdminLock", call -> {
            String mac = call.field("mac");
            JsonObject key = backend.keyOf(call.account(), mac);
            if (key == null || key.get("userType").getAsInt() != LockBackend.USER_ADMIN) {
                return fail(403, "Only the lock's admin can do this");
            }
            backend.locks.remove(mac);
            backend.keys.values().removeIf(each -> each.get("mac").getAsString().equals(mac));
            return ok();
        });

        backend.route("api/lockGroup/getGroup", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject group : backend.groups.values()) {
                if (group.get("userId").getAsLong() == call.userId()) {
                    int count = 0;
                    for (JsonObject key : backend.keys.values()) {
                        count += key.get("account").getAsString().equals(call.account())
                                && key.get("groupId").getAsLong() == group.get("id").getAsLong() ? 1 : 0;
                    }
                    group.addProperty("lockCount", count);
                    list.add(group);
                }
            }
            return ok(list);
        });

        backend.route("api/lockGroup/newGroup", call -> {
            JsonObject group = new JsonObject();
            long id = backend.nextId();
            group.addProperty("id", id);
            group.addProperty("name", call.field("name"));
            group.addProperty("createTime", System.currentTimeMillis());
            group.addProperty("userId", call.userId());
            backend.groups.put(id, group);
            return ok(new JsonPrimitive(id));
        });

        backend.route("api/lockGroup/updateGroupName", call -> {
            JsonObject group = groupOf(backend.groups, call);
            if (group == null) {
                return fail(404, "No such group");
            }
            group.addProperty("name", call.field("groupName"));
            return ok();
        });

        // The group's locks stay, outside any group.
        backend.route("api/lockGroup/delGroup", call -> {
            JsonObject group = groupOf(backend.groups, call);
            if (group == null) {
                return fail(404, "No such group");
            }
            backend.groups.remove(group.get("id").getAsLong());
            for (JsonObject key : backend.keys.values()) {
                if (key.get("groupId").getAsLong() == group.get("id").getAsLong()) {
                    key.addProperty("groupId", 0);
                }
            }
            return ok();
        });

        backend.route("api/lockGroup/changeGroup", call -> {
            JsonObject key = backend.keyOf(call.account(), call.field("mac"));
            if (key == null || (call.longField("groupId") > 0 && groupOf(backend.groups, call) == null)) {
                return fail(404, "No such lock or group");
            }
            key.addProperty("groupId", call.longField("groupId"));
            return ok();
        });
    }

    /**
     * The lock as one user sees it in the list: the lock with the user's key to it.
     */
    private static JsonObject lockKey(JsonObject lock, JsonObject key) {
        JsonObject lockKey = lock.deepCopy();
        for (String field : KEY_FIELDS) {
            lockKey.add(field, key.get(field));
        }
        lockKey.addProperty("keyStatus", key.get("status").getAsInt() == KeyApi.STATUS_FROZEN ? 2 : 0);
        return lockKey;
    }

    /**
     * The session user's group that the call's groupId names; null when there is none.
     */
    private static JsonObject groupOf(Map<Long, JsonObject> groups, LockBackend.Call call) {
        JsonObject group = groups.get(call.longField("groupId"));
        return group != null && group.get("userId").getAsLong() == call.userId() ? group : null;
    }
}
