// Stand-in for the lock backend, not the real service: its opening-record endpoints (log one or a
// batch, page them by lock, key or user) over the state of LockBackend.
package backend;

import static backend.LockBackend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RecordApi {
    /**
     * The ways of opening, in the order of the app's OpenLockType.
     */
    private static final String[] OPEN_WAYS = {"Opened by Bluetooth", "Opened automatically nearby",
            "Opened by fingerprint", "Opened by password", "Opened by electronic key", "Opened by Bluetooth",
            "Opened by IC card", "Opened by IoT card"};

    static void register(LockBackend backend) {
        backend.route("api/log/addLog", call -> {
            JsonObject record = new JsonObject();
            for (Map.Entry<String, String> field : call.fields.entrySet()) {
                record.addProperty(field.getKey(), field.getValue());
            }
            log(backend, call, record);
            return ok();
        });
        // volist: the records, as a JSON array.
        backend.route("api/log/addLogs", call -> {
            for (JsonElement record : JsonParser.parseString(call.field("volist")).getAsJsonArray()) {
                log(backend, call, record.getAsJsonObject());
            }
            return ok();
        });
        backend.route("api/log/pageLockLog", call -> ok(call.page(matching(backend, "lockId", call.field("lockId")))));
        backend.route("api/log/pageKeyLog", call -> ok(call.page(matching(backend, "keyId", call.field("keyId")))));
        backend.route("api/log/pageUserLog", call -> ok(call.page(matching(backend, "userId", call.field("userId")))));
    }

    /**
     * Stores the record as the session's user's, stamped now unless it has a time.
     */
    static void log(LockBackend backend, LockBackend.Call call, JsonObject record) {
        record.addProperty("id", backend.nextId());
        record.addProperty("userId", call.userId());
        record.add("userName", call.user().get("name"));
        if (!record.has("createTime") || record.get("createTime").getAsLong() == 0) {
            record.addProperty("createTime", System.currentTimeMillis());
        }
        // An opening logged by the app carries how the lock was opened; the server words it and
        // adds its time of day.
        if (!record.has("description")) {
            int way = record.has("openLockType") ? record.get("openLockType").getAsInt() : 0;
            record.addProperty("description", OPEN_WAYS[way >= 0 && way < OPEN_WAYS.length ? way : 0]);
        }
        if (!record.has("time")) {
            record.addProperty("time", new SimpleDateFormat("HH:mm:ss", Locale.US)
                    .format(new Date(record.get("createTime").getAsLong())));
        }
        JsonObject key = record.has("keyId") ? backend.keys.get(record.get("keyId").getAsLong()) : null;
        if (key != null) {
            record.add("keyName", key.get("keyName"));
        }
        backend.records.add(record);
        JsonObject lock = record.has("lockId") ? backend.lockById(record.get("lockId").getAsString()) : null;
        if (lock != null) {
            JsonObject extras = new JsonObject();
            extras.addProperty("forward", "openLock_" + lock.get("mac").getAsString());
            backend.notifyAdmins(lock.get("mac").getAsString(), call.account(), "openLockMsg",
                    record.get("description").getAsString(), extras);
        }
    }

    /**
     * The records whose field has the value, newest first.
     */
    private static List<JsonObject> matching(LockBackend backend, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : backend.records) {
            if (record.has(field) && record.get(field).getAsString().equals(value)) {
                list.add(record);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }
}
