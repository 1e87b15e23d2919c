// Stand-in for the lock backend, not the real service: its inner-lock endpoints (the device keys
// that a lock keeps, their sync, the server time and the keys' opening records) over the state of
// LockBackend.
package backend;

import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InnerLockApi {
    /** The DeviceKey fields that are numbers; timeICtl and name are text. */
    private static final List<String> NUMBERS = Arrays.asList("keyType", "keyCfg", "keyInId", "authId",
            "keyID", "lockID", "openLockCnt", "timeStart", "timeEnd", "openLockCntUsed", "keyStatus",
            "keyAuthType", "isAuthKey", "deviceId", "isAdmin");

    static void register(LockBackend backend) {
        // The server's clock, that the app sets the locks' clocks to.
        backend.route("api/innerLock/checkTime", call -> ok(new JsonPrimitive(System.currentTimeMillis())));

        // The device keys of the lock; the app asks with type 0, for all of them.
        backend.route("api/innerLock/getListByType", call -> {
            JsonArray list = new JsonArray();
            keysOf(backend, call.field("lockId")).values().forEach(list::add);
            return ok(list);
        });

        // The keys as the lock lists them replace those stored for it.
        backend.route("api/innerLock/init", call -> {
            Map<Integer, JsonObject> keys = keysOf(backend, call.field("lockId"));
            keys.clear();
            for (JsonElement key : JsonParser.parseString(call.field("volist")).getAsJsonArray()) {
                keys.put(key.getAsJsonObject().get("keyID").getAsInt(), key.getAsJsonObject());
            }
            return ok();
        });

        backend.route("api/innerLock/addKey", call -> {
            JsonObject key = new JsonObject();
            for (Map.Entry<String, String> field : call.fields.entrySet()) {
                if (NUMBERS.contains(field.getKey())) {
                    key.addProperty(field.getKey(), Long.parseLong(field.getValue()));
                } else {
                    key.addProperty(field.getKey(), field.getValue());
                }
            }
            keysOf(backend, call.field("lockID")).put(key.get("keyID").getAsInt(), key);
            return ok(new JsonPrimitive(key.get("keyID").getAsString()));
        });

        backend.route("api/innerLock/updateKeyInfo", call -> {
            for (JsonElement element : JsonParser.parseString(call.field("volist")).getAsJsonArray()) {
                JsonObject key = element.getAsJsonObject();
                keysOf(backend, key.get("lockID").getAsString()).put(key.get("keyID").getAsInt(), key);
            }
            return ok();
        });

        backend.route("api/innerLock/delKeyInfo", call -> {
            keysOf(backend, call.field("lockId")).remove(Integer.parseInt(call.field("localKeys")));
            return ok();
        });

        // The opening records that the lock kept for its device keys.
        backend.route("api/innerLock/insertInnerLockLog", call -> {
            for (JsonElement record : JsonParser.parseString(call.field("volist")).getAsJsonArray()) {
                RecordApi.log(backend, call, record.getAsJsonObject());
            }
            return ok();
        });
    }

    private static Map<Integer, JsonObject> keysOf(LockBackend backend, String lockId) {
        return backend.deviceKeys.computeIfAbsent(lockId, id -> new LinkedHashMap<>());
    }
}
