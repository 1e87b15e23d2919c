// Stand-in for the lock backend, not the real service: the grade authorisation of a lock (which of
// its keys the grade schedule names, for how many hours, and who set it last) over the keys and
// device keys of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class GradeKeyApi {
    /** EnumCollection.DeviceKeyType.BLUETOOTH: a user's key, as the grade list types it. */
    private static final int BLUETOOTH = 3;

    static void register(LockBackend backend) {
        // Every key of the lock (the users' keys, then its device keys), each marked when the
        // grade names it; the list carries the grade's hours and the user who saved it.
        backend.route("api/key/listClassifyKey", call -> {
            String mac = call.field("mac");
            JsonObject lock = backend.locks.get(mac);
            if (lock == null || !backend.manages(call, mac)) {
                return fail(404, "No such lock");
            }
            JsonObject grade = backend.grades.get(mac);
            Set<String> chosen = new HashSet<>();
            if (grade != null) {
                chosen.addAll(Arrays.asList(grade.get("relativeIds").getAsString().split(",")));
            }
            JsonArray list = new JsonArray();
            for (JsonObject key : backend.keys.values()) {
                if (key.get("mac").getAsString().equals(mac)) {
                    JsonObject user = backend.userByAccount(key.get("account").getAsString());
                    list.add(row(chosen, "k" + key.get("keyId").getAsLong(), key.get("keyId").getAsInt(),
                            key.get("userName").getAsString(), BLUETOOTH, 0, user.get("id").getAsLong(),
                            key.get("userType").getAsInt() == LockBackend.USER_ADMIN));
                }
            }
            Iterable<JsonObject> deviceKeys = backend.deviceKeys.containsKey(lock.get("id").getAsString())
                    ? backend.deviceKeys.get(lock.get("id").getAsString()).values() : new HashSet<>();
            for (JsonObject key : deviceKeys) {
                int id = key.get("keyID").getAsInt();
                list.add(row(chosen, "d" + id, id, key.get("name").getAsString(), key.get("keyType").getAsInt(), id, 0,
                        key.has("isAdmin") && key.get("isAdmin").getAsInt() == 1));
            }
            JsonObject reply = ok(list);
            reply.addProperty("duration", grade == null ? 0 : grade.get("duration").getAsFloat());
            reply.addProperty("lastUpdateUserId", grade == null ? 0 : grade.get("lastUpdateUserId").getAsLong());
            return reply;
        });

        backend.route("api/key/saveClassifyKey", call -> {
            String mac = call.field("mac");
            if (!backend.locks.containsKey(mac) || !backend.manages(call, mac)) {
                return fail(403, "Only the lock's admin can do this");
            }
            JsonObject grade = new JsonObject();
            grade.addProperty("relativeIds", call.field("relativeIds"));
            grade.addProperty("duration", Float.parseFloat(call.field("duration")));
            grade.addProperty("lastUpdateUserId", call.userId());
            backend.grades.put(mac, grade);
            return ok();
        });
    }

    private static JsonObject row(Set<String> chosen, String relativeId, int keyId, String name, int keyType,
            int localKey, long userId, boolean admin) {
        JsonObject row = new JsonObject();
        row.addProperty("relativeId", relativeId);
        row.addProperty("keyID", keyId);
        row.addProperty("keyName", name);
        row.addProperty("keyType", keyType);
        row.addProperty("localKey", localKey);
        row.addProperty("userId", userId);
        row.addProperty("isAdminKey", admin ? 1 : 0);
        row.addProperty("selected", chosen.contains(relativeId) ? 1 : 0);
        return row;
    }
}
