// Stand-in for the lock backend, not the real service: the endpoints of the "mine" screens (the
// users of the account's locks and their keys, handing locks' admin over, the user's photo,
// feedback) over the state of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MineApi {
    static void register(LockBackend backend) {
        // Everyone else who holds a key to a lock the session's user administers.
        backend.route("api/lock/pageLockUser", call -> {
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (JsonObject key : backend.keys.values()) {
                String account = key.get("account").getAsString();
                if (!account.equals(call.account()) && backend.manages(call, key.get("mac").getAsString())) {
                    JsonObject user = backend.userByAccount(account);
                    JsonObject row = new JsonObject();
                    row.add("userId", user.get("id"));
                    for (String field : new String[]{"name", "telNo", "headPic", "account", "createTime"}) {
                        row.add(field, user.get(field));
                    }
                    users.put(account, row);
                }
            }
            return ok(call.page(new ArrayList<>(users.values())));
        });

        // The user's keys to the locks the session's user administers.
        backend.route("api/lock/pageLockUserKey", call -> {
            JsonObject user = backend.users.get(call.longField("userId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject key : backend.keys.values()) {
                String mac = key.get("mac").getAsString();
                if (user != null && key.get("account").equals(user.get("account")) && backend.manages(call, mac)) {
                    JsonObject lock = backend.locks.get(mac);
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"keyId", "mac", "ruleType", "userType"}) {
                        row.add(field, key.get(field));
                    }
                    row.add("lockName", lock.get("name"));
                    row.add("lockType", lock.get("type"));
                    row.addProperty("keyStatus", key.get("status").getAsInt() == KeyApi.STATUS_FROZEN ? 2 : 0);
                    list.add(row);
                }
            }
            return ok(call.page(list));
        });

        // The SMS code that confirms a hand-over goes to the admin's own phone.
        backend.route("api/lock/getChangeAdminCode", call -> backend.sendCode(call.account()));

        // The admin's key to each lock (macs, comma-separated) becomes the receiver's, in place of
        // any key the receiver held to it: the locks are the receiver's, the giver keeps no key.
        backend.route("api/lock/changeLockAdmin", call -> {
            JsonObject receiver = backend.userByAccount(call.field("mobile"));
            if (receiver == null) {
                return fail(404, "No user with this mobile");
            }
            List<JsonObject> adminKeys = new ArrayList<>();
            for (String mac : call.field("macs").split(",")) {
                JsonObject key = backend.keyOf(call.account(), mac);
                if (key == null || key.get("userType").getAsInt() != LockBackend.USER_ADMIN) {
                    return fail(403, "Only the lock's admin can do this");
                }
                adminKeys.add(key);
            }
            if (!backend.takeCode(call.account(), call.field("veriCode"))) {
                return fail(400, "Wrong verification code");
            }
            for (JsonObject key : adminKeys) {
                JsonObject held = backend.keyOf(receiver.get("account").getAsString(), key.get("mac").getAsString());
                if (held != null) {
                    backend.keys.remove(held.get("keyId").getAsLong());
                }
                key.add("account", receiver.get("account"));
                key.add("mobile", receiver.get("account"));
                key.add("userName", receiver.get("name"));
            }
            return ok();
        });

        // A photo upload (multipart, one part) is kept and served at the address answered.
        backend.route("api/user/uploadImg", call -> {
            String path = "img/" + backend.nextId() + ".jpg";
            backend.files.put(path, filePart(call));
            return ok(new JsonPrimitive(call.url.resolve("/" + path).toString()));
        });
        backend.route("api/user/uploadHead", call -> {
            call.user().addProperty("headPic", call.field("imgUrl"));
            return ok(new JsonPrimitive(call.field("imgUrl")));
        });

        backend.route("api/version/feedBack", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("account", call.account());
            feedback.addProperty("contact", call.field("contact"));
            feedback.addProperty("text", call.field("text"));
            backend.feedback.add(feedback);
            return ok();
        });
    }

    /** The bytes of the multipart body's one part: between its headers and the closing boundary. */
    private static byte[] filePart(LockBackend.Call call) {
        byte[] body = call.body;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--", text.length() - 4);
        byte[] part = new byte[end - start];
        System.arraycopy(body, start, part, 0, part.length);
        return part;
    }
}
