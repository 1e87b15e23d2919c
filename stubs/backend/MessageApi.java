// Stand-in for the lock backend, not the real service: its message endpoints (the lock messages of
// each account, read marks, the unread count) and the key applications (apply for a key to someone's
// lock, the applications to one's locks, ignore one) over the state of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {

    /** A message about the lock to the account, unread, newest first. */
    static void post(LockBackend backend, String account, String mac, String name, String description) {
        JsonObject lock = backend.locks.get(mac);
        JsonObject message = new JsonObject();
        message.addProperty("id", backend.nextId());
        message.addProperty("account", account);
        message.addProperty("lockMac", mac);
        message.addProperty("lockName", lock == null ? mac : lock.get("name").getAsString());
        message.addProperty("name", name);
        message.addProperty("description", description);
        message.addProperty("createTime", System.currentTimeMillis());
        message.addProperty("read", false);
        backend.messages.add(0, message);
        JsonObject extras = new JsonObject();
        extras.addProperty("forward", "message");
        backend.pushTo(account, null, name, extras);
    }

    static void register(LockBackend backend) {
        // One row per lock: its newest message and how many of its messages are unread.
        backend.route("api/lockMessage/pageMessage", call -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject message : messagesOf(backend, call, null)) {
                JsonObject row = rows.get(message.get("lockMac").getAsString());
                if (row == null) {
                    row = message.deepCopy();
                    row.addProperty("unReadCount", 0);
                    rows.put(message.get("lockMac").getAsString(), row);
                }
                if (!message.get("read").getAsBoolean()) {
                    row.addProperty("unReadCount", row.get("unReadCount").getAsInt() + 1);
                }
            }
            return ok(call.page(new ArrayList<>(rows.values())));
        });
        backend.route("api/lockMessage/pageMessageDetail",
                call -> ok(call.page(messagesOf(backend, call, call.field("lockMac")))));
        backend.route("api/lockMessage/readMessage", call -> {
            for (JsonObject message : messagesOf(backend, call, call.field("lockMac"))) {
                message.addProperty("read", true);
            }
            return ok();
        });
        backend.route("api/lockMessage/getNewMsgCount", call -> {
            int unread = 0;
            for (JsonObject message : messagesOf(backend, call, null)) {
                unread += message.get("read").getAsBoolean() ? 0 : 1;
            }
            JsonObject count = new JsonObject();
            count.addProperty("msgCount", unread);
            return ok(count);
        });

        // The session's user applies for a key to someone's lock: the application goes to the
        // lock's admins; identifiers names the cylinders asked for, comma-separated.
        backend.route("api/key/add", call -> {
            String mac = call.field("mac");
            JsonObject lock = backend.locks.get(mac);
            if (lock == null) {
                return fail(404, "No such lock");
            }
            if (backend.keyOf(call.account(), mac) != null) {
                return fail(400, "You have a key to this lock already");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", backend.nextId());
            apply.addProperty("mac", mac);
            apply.addProperty("lockName", lock.get("name").getAsString());
            apply.addProperty("account", call.account());
            apply.addProperty("mobile", call.account());
            apply.addProperty("userName", call.user().get("name").getAsString());
            apply.addProperty("applyUserName", call.field("applyUserName"));
            apply.addProperty("reason", call.field("reason"));
            apply.addProperty("ruleType", Integer.parseInt(call.field("ruleType")));
            apply.addProperty("applyTime", System.currentTimeMillis());
            JsonArray cylinders = new JsonArray();
            String identifiers = call.field("identifiers");
            if (identifiers != null && !identifiers.isEmpty()) {
                for (String identifier : identifiers.split(",")) {
                    JsonObject cylinder = new JsonObject();
                    cylinder.addProperty("identifier", identifier);
                    cylinders.add(cylinder);
                }
                apply.addProperty("hint", identifiers);
            }
            apply.add("identifierList", cylinders);
            backend.applications.add(0, apply);
            JsonObject extras = new JsonObject();
            extras.addProperty("forward", "apply");
            extras.addProperty("objId", apply.get("id").getAsString());
            backend.notifyAdmins(mac, call.account(), "keyApplyMsg", call.field("reason"), extras);
            return ok();
        });
        // The applications to the locks the user administers, while the applicant has no key yet.
        backend.route("api/key/pageList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject apply : backend.applications) {
                String mac = apply.get("mac").getAsString();
                if (backend.manages(call, mac) && backend.keyOf(apply.get("account").getAsString(), mac) == null) {
                    list.add(apply);
                }
            }
            return ok(call.page(list));
        });
        backend.route("api/key/ignore", call -> {
            for (JsonObject apply : backend.applications) {
                if (apply.get("id").getAsLong() == call.longField("applyId")
                        && backend.manages(call, apply.get("mac").getAsString())) {
                    backend.applications.remove(apply);
                    return ok();
                }
            }
            return fail(403, "Only the lock's admin can do this");
        });
    }

    /** The account's messages, newest first; of one lock when mac is given. */
    private static List<JsonObject> messagesOf(LockBackend backend, LockBackend.Call call, String mac) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : backend.messages) {
            if (message.get("account").getAsString().equals(call.account())
                    && (mac == null || message.get("lockMac").getAsString().equals(mac))) {
                list.add(message);
            }
        }
        return list;
    }
}
