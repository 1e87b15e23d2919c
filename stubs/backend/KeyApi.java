// Stand-in for the lock backend, not the real service: its key endpoints (send a key, list a
// lock's keys, freeze, authorise, change rules and card use, delete) over the state of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class KeyApi {
    static final int STATUS_NORMAL = 8;
    static final int STATUS_FROZEN = 9;
    private static final String[] RULE_FIELDS = {"startTime", "endTime", "weeks", "startTimeRange", "endTimeRange", "availNum"};

    /**
     * Does something to one key of a lock that the session's user administers.
     */
    private interface KeyChange {
        JsonObject apply(JsonObject key);
    }

    static JsonObject newKey(LockBackend backend, String mac, JsonObject receiver, String keyName, int userType, int ruleType, String sender) {
        JsonObject key = new JsonObject();
        long keyId = backend.nextId();
        key.addProperty("keyId", keyId);
        key.addProperty("mac", mac);
        key.addProperty("account", receiver.get("account").getAsString());
        key.addProperty("mobile", receiver.get("account").getAsString());
        key.addProperty("userName", receiver.get("name").getAsString());
        key.addProperty("keyName", keyName);
        key.addProperty("userType", userType);
        key.addProperty("ruleType", ruleType);
        key.addProperty("status", STATUS_NORMAL);
        key.addProperty("sendUser", sender);
        key.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        key.addProperty("groupId", 0);
        key.addProperty("canOpen", 1);
        backend.keys.put(keyId, key);
        return key;
    }

    static void register(LockBackend backend) {
        // The key goes to the registered user whose account is the mobile; "1" in isAdmin makes it
        // an authorised admin's key.
        backend.route("api/lock/sendKey", call -> {
            String mac = call.field("mac");
            JsonObject receiver = backend.userByAccount(call.field("mobile"));
            if (!backend.manages(call, mac)) {
                return fail(403, "Only the lock's admin can do this");
            }
            if (receiver == null) {
                return fail(404, "No user with this mobile");
            }
            if (backend.keyOf(call.field("mobile"), mac) != null) {
                return fail(400, "This user already has a key to the lock");
            }
            JsonObject key = newKey(backend, mac, receiver, call.field("keyName"),
                    "1".equals(call.field("isAdmin")) ? LockBackend.USER_AUTH : LockBackend.USER_NORMAL,
                    Integer.parseInt(call.field("ruleType")), call.account());
            for (String field : RULE_FIELDS) {
                key.addProperty(field, call.field(field));
            }
            key.addProperty("offlineOpen", "1".equals(call.field("offlineOpen")) ? 1 : 0);
            CylinderApi.cover(backend, key, call.field("lockInnerIds"));
            return ok(key.get("keyId"));
        });

        // The keys of the lock that its administrator has given out.
        backend.route("api/key/pageKey", call -> {
            String mac = call.field("mac");
            if (!backend.manages(call, mac)) {
                return fail(403, "Only the lock's admin can do this");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject key : backend.keys.values()) {
                if (key.get("mac").getAsString().equals(mac) && !key.get("account").getAsString().equals(call.account())) {
                    list.add(key);
                }
            }
            return ok(call.page(list));
        });

        change(backend, "api/key/delKey", key -> {
            backend.keys.remove(key.get("keyId").getAsLong());
            return ok();
        });
        change(backend, "api/key/frozenKey", key -> set(key, "status", STATUS_FROZEN));
        change(backend, "api/key/unFrozenKey", key -> set(key, "status", STATUS_NORMAL));
        change(backend, "api/key/toAuth", key -> set(key, "userType", LockBackend.USER_AUTH));
        change(backend, "api/key/cancelAuth", key -> set(key, "userType", LockBackend.USER_NORMAL));

        backend.route("api/key/modifyKeyRule", call -> {
            JsonObject key = backend.keys.get(call.longField("keyId"));
            if (key == null || !backend.manages(call, key.get("mac").getAsString())) {
                return fail(403, "Only the lock's admin can do this");
            }
            for (String field : RULE_FIELDS) {
                if (call.field(field) != null) {
                    key.addProperty(field, call.field(field));
                }
            }
            return ok();
        });
        // 1 lets the key's user open the lock with the IoT card, 0 stops it.
        backend.route("api/key/updateCardEnable", call -> {
            JsonObject key = backend.keys.get(call.longField("keyId"));
            if (key == null || !backend.manages(call, key.get("mac").getAsString())) {
                return fail(403, "Only the lock's admin can do this");
            }
            return set(key, "cardEnable", Integer.parseInt(call.field("cardEnable")));
        });
        backend.route("api/key/updateKeyName", call -> {
            JsonObject key = backend.keys.get(call.longField("keyId"));
            if (key == null || !backend.manages(call, key.get("mac").getAsString())) {
                return fail(403, "Only the lock's admin can do this");
            }
            key.addProperty("keyName", call.field("keyName"));
            return ok();
        });

        // Takes back every key of the lock but the admin's own.
        backend.route("api/key/clearKey", call -> {
            String mac = call.field("mac");
            if (!backend.manages(call, mac)) {
                return fail(403, "Only the lock's admin can do this");
            }
            backend.keys.values().removeIf(key -> key.get("mac").getAsString().equals(mac)
                    && key.get("userType").getAsInt() != LockBackend.USER_ADMIN);
            return ok();
        });
    }

    /**
     * Serves a change to the key that keyId names, which must not be the admin's own key.
     */
    private static void change(LockBackend backend, String path, KeyChange change) {
        backend.route(path, call -> {
            JsonObject key = backend.keys.get(call.longField("keyId"));
            if (key == null || !backend.manages(call, key.get("mac").getAsString())
                    || key.get("userType").getAsInt() == LockBackend.USER_ADMIN) {
                return fail(403, "Only the lock's admin can do this");
            }
            return change.apply(key);
        });
    }

    private static JsonObject set(JsonObject key, String field, int value) {
        key.addProperty(field, value);
        return ok();
    }
}
