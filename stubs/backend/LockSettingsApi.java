// Stand-in for the lock backend, not the real service: the endpoints of a lock's settings
// (the server's clock, normally-open, can-open, sounds, anti-pry, the settings read back from the lock, delay time,
// calibration, the SMS check before the admin password is reset, the IoT-card blacklist) over the
// locks and keys of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LockSettingsApi {
    private static final String[] SOUND_FIELDS = {"beeper", "doorBell", "volume", "alarmVol"};
    private static final String[] LOCK_SETTINGS = {"openVal", "beeper", "doorBell", "volume", "pryVal", "alarmVol"};

    /**
     * Changes the lock that the call's mac names, which the session's user administers.
     */
    private interface LockChange {
        void apply(JsonObject lock, LockBackend.Call call);
    }

    static void register(LockBackend backend) {
        setting(backend, "api/lock/saveOpen", (lock, call) -> copy(call, lock, "openVal"));
        setting(backend, "api/lock/saveSound", (lock, call) -> copy(call, lock, SOUND_FIELDS));
        setting(backend, "api/lock/savePry", (lock, call) -> copy(call, lock, "pryVal"));
        // What the app read back from the lock after writing to it.
        setting(backend, "api/lock/saveSettings", (lock, call) -> copy(call, lock, LOCK_SETTINGS));
        setting(backend, "api/lock/setLockCalibratedStatus", (lock, call) -> lock.addProperty("calibrated", "1"));

        backend.route("api/lock/setLockDelayTime", call -> {
            JsonObject lock = backend.lockById(call.field("lockId"));
            if (lock == null) {
                return fail(404, "No such lock");
            }
            if (!backend.manages(call, lock.get("mac").getAsString())) {
                return fail(403, "Only the lock's admin can do this");
            }
            lock.addProperty("delayTime", call.field("delayTime"));
            return ok();
        });

        // The holder of the key, or an admin of its lock, lets it open the lock or not.
        backend.route("api/key/setCanOpen", call -> {
            JsonObject key = backend.keys.get(call.longField("keyId"));
            if (key == null || !key.get("account").getAsString().equals(call.account())
                    && !backend.manages(call, key.get("mac").getAsString())) {
                return fail(404, "No such key");
            }
            key.addProperty("canOpen", Integer.parseInt(call.field("canOpen")));
            return ok();
        });

        // The admin password of a lock is reset only by its admin, after a code sent to their mobile.
        backend.route("api/lock/getAdminVeriCode", call -> {
            if (!admin(backend, call)) {
                return fail(403, "Only the lock's admin can do this");
            }
            return backend.sendCode(call.account());
        });
        backend.route("api/lock/checkLockAdminPwdVeri", call -> {
            if (!admin(backend, call)) {
                return fail(403, "Only the lock's admin can do this");
            }
            return backend.takeCode(call.account(), call.field("verifyCode")) ? ok() : fail(400, "Wrong verification code");
        });

        // The cards blacklisted on a lock, newest first; all of them for a pageSize below 1.
        backend.route("api/card/blackList/list", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject card : backend.blackList) {
                if (card.get("lockId").getAsString().equals(call.field("lockId"))) {
                    list.add(0, card);
                }
            }
            if (call.longField("pageSize") < 1) {
                JsonArray all = new JsonArray();
                list.forEach(all::add);
                return ok(all);
            }
            return ok(call.page(list));
        });
    }

    /**
     * Puts an IoT card of the account on the blacklist of the lock (as reporting it lost does).
     */
    static void blacklist(LockBackend backend, String mac, String account, String rfid) {
        JsonObject card = new JsonObject();
        card.addProperty("id", backend.nextId());
        card.addProperty("lockId", backend.locks.get(mac).get("id").getAsString());
        card.addProperty("bleMac", mac);
        card.addProperty("account", account);
        JsonObject user = backend.userByAccount(account);
        card.addProperty("userName", user == null ? account : user.get("name").getAsString());
        card.addProperty("rfid", rfid);
        card.addProperty("createTime", System.currentTimeMillis());
        backend.blackList.add(card);
        // each change makes a new version of the lock's blacklist, which the lock list carries
        JsonObject lock = backend.locks.get(mac);
        lock.addProperty("cardBlackListVer", lock.has("cardBlackListVer") ? lock.get("cardBlackListVer").getAsInt() + 1 : 1);
    }

    private static boolean admin(LockBackend backend, LockBackend.Call call) {
        JsonObject key = backend.keyOf(call.account(), call.field("mac"));
        return key != null && key.get("userType").getAsInt() == LockBackend.USER_ADMIN;
    }

    private static void copy(LockBackend.Call call, JsonObject lock, String... fields) {
        for (String field : fields) {
            lock.addProperty(field, Integer.parseInt(call.field(field)));
        }
    }

    private static void setting(LockBackend backend, String path, LockChange change) {
        backend.route(path, call -> {
            JsonObject lock = backend.locks.get(call.field("mac"));
            if (lock == null || !backend.manages(call, call.field("mac"))) {
                return fail(403, "Only the lock's admin can do this");
            }
            change.apply(lock, call);
            return ok();
        });
    }
}
