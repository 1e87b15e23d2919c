// Stand-in for the lock backend, not the real service: the temporary (offline) passwords of a
// lock. Each is worked out from the lock's secret key, its id and the moment it is asked for, and
// the lock's log of them lists each one given, newest first.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OfflinePasswordApi {
    /** How long a temporary password opens the lock, in minutes. */
    private static final String VALID_MINUTES = "10";

    static void register(LockBackend backend) {
        backend.route("api/lock/getOfflinePassword", call -> {
            JsonObject lock = heldLock(backend, call);
            if (lock == null) {
                return fail(404, "No such lock");
            }
            long now = System.currentTimeMillis();
            JsonObject record = new JsonObject();
            record.addProperty("password", password(lock, now));
            record.addProperty("createTime", now);
            record.addProperty("validDuration", VALID_MINUTES);
            backend.offlinePasswords.computeIfAbsent(call.field("lockId"), id -> new ArrayList<>()).add(0, record);
            return ok(record);
        });

        backend.route("api/lock/listOfflinePasswordCreatedLog", call -> {
            if (heldLock(backend, call) == null) {
                return fail(404, "No such lock");
            }
            List<JsonObject> made = backend.offlinePasswords.getOrDefault(call.field("lockId"), new ArrayList<>());
            return ok(call.page(made));
        });
    }

    /** The lock the call's lockId names, when the session's user holds a key to it. */
    private static JsonObject heldLock(LockBackend backend, LockBackend.Call call) {
        JsonObject lock = backend.lockById(call.field("lockId"));
        return lock != null && backend.keyOf(call.account(), lock.get("mac").getAsString()) != null ? lock : null;
    }

    /** Six digits of an HMAC of the lock's id and the time, under the lock's secret key. */
    private static String password(JsonObject lock, long time) {
        try {
            String secret = lock.get("encryptKey").isJsonNull() ? lock.get("mac").getAsString()
                    : lock.get("encryptKey").getAsString();
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal((lock.get("id").getAsString() + ":" + time).getBytes(StandardCharsets.UTF_8));
            long value = ((hash[0] & 0x7FL) << 24) | ((hash[1] & 0xFFL) << 16) | ((hash[2] & 0xFFL) << 8) | (hash[3] & 0xFFL);
            return String.format("%06d", value % 1000000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
