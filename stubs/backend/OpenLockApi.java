// Stand-in for the lock backend, not the real service: the check the app makes before a user
// opens a lock with a key that is not an offline one (api/key/isAuth), over the keys of
// LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class OpenLockApi {
    private static final int RULE_TIME_LIMIT = 2;

    static void register(LockBackend backend) {
        // The session's user may open now: a key to the lock, not frozen, and inside its time
        // window when it has one.
        backend.route("api/key/isAuth", call -> {
            JsonObject key = backend.keyOf(call.account(), call.field("mac"));
            if (key == null) {
                return fail(403, "You have no key to this lock");
            }
            if (key.get("status").getAsInt() == KeyApi.STATUS_FROZEN) {
                return fail(403, "Your key to this lock is frozen");
            }
            long now = System.currentTimeMillis();
            if (key.get("ruleType").getAsInt() == RULE_TIME_LIMIT
                    && (now < time(key, "startTime", 0) || now > time(key, "endTime", Long.MAX_VALUE))) {
                return fail(403, "Your key is not valid at this time");
            }
            return ok();
        });
    }

    /** The key's time field as milliseconds; the fallback when it has none. */
    private static long time(JsonObject key, String field, long fallback) {
        if (!key.has(field) || key.get(field).isJsonNull() || key.get(field).getAsString().isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(key.get(field).getAsString()).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
