// Stand-in for the lock backend, not the real service: its account endpoints (codes, register,
// log in and out, the user's profile and settings) over the state of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import cn.jpush.android.api.JPushCloud;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

final class UserApi {
    /**
     * changeUserConfig's configType → the user's field it switches.
     */
    private static final Map<String, String> CONFIGS = new HashMap<>();

    static {
        CONFIGS.put("01", "enableWebLogin");
        CONFIGS.put("02", "enableSound");
        CONFIGS.put("04", "openLockMsg");
        CONFIGS.put("05", "lockKeyMsg");
        CONFIGS.put("06", "keyApplyMsg");
    }

    static void register(LockBackend backend) {
        backend.publicRoute("api/user/getRegisterVeriCode", call -> backend.sendCode(call.field("mobile")));
        backend.publicRoute("api/user/getForgetPwdVeriCode", call -> backend.sendCode(call.field("mobile")));
        backend.publicRoute("api/user/sendMobileCode", call -> backend.sendCode(call.field("mobile")));
        backend.publicRoute("api/user/sendLoginVerifyCode", call -> backend.sendCode(call.field("account")));

        // Registering sets the password of a new account, or of one that a first code login
        // opened without a password.
        backend.publicRoute("api/user/registerUser", call -> {
            String mobile = call.field("mobile");
            if (backend.passwords.containsKey(mobile)) {
                return fail(400, "This account is already registered");
            }
            if (!backend.takeCode(mobile, call.field("veriCode"))) {
                return fail(400, "Wrong verification code");
            }
            if (backend.userByAccount(mobile) == null) {
                newUser(backend, mobile);
            }
            backend.passwords.put(mobile, call.field("password"));
            return ok();
        });

        backend.publicRoute("api/user/resetPwd", call -> {
            String mobile = call.field("mobile");
            if (backend.userByAccount(mobile) == null || !backend.takeCode(mobile, call.field("veriCode"))) {
                return fail(400, "Wrong verification code");
            }
            backend.passwords.put(mobile, call.field("password"));
            return ok();
        });

        // A password login from a device the account has not used yet asks for an SMS code (411).
        backend.publicRoute("api/user/login", call -> {
            String account = call.field("account");
            JsonObject user = backend.userByAccount(account);
            if (user == null || !call.field("password").equals(backend.passwords.get(account))) {
                return fail(400, "Wrong account or password");
            }
            if (!backend.devices.get(account).isEmpty() && !backend.devices.get(account).contains(call.field("deviceCode"))) {
                return fail(411, "New device: verify with an SMS code");
            }
            return logIn(backend, call, user);
        });

        // A code login verifies the device by itself. The first one of an unknown account opens the
        // account without a password and asks for one (201011); the code stays valid for that.
        backend.publicRoute("api/user/loginByVerifyCodeWithDeviceCode", call -> {
            String account = call.field("account");
            String code = call.field("verifyCode");
            if (code == null || !code.equals(backend.codes.get(account))) {
                return fail(400, "Wrong verification code");
            }
            JsonObject user = backend.userByAccount(account);
            if (user == null) {
                user = newUser(backend, account);
            }
            if (!backend.passwords.containsKey(account)) {
                return fail(201011, "Set a password for your account");
            }
            backend.takeCode(account, code);
            return logIn(backend, call, user);
        });

        backend.route("api/user/logout", call -> {
            backend.sessions.remove(call.token);
            return ok();
        });
        backend.route("api/user/getUserInfo", call -> ok(call.user()));
        backend.route("api/user/getUserInfoByMobile", call -> {
            JsonObject user = backend.userByAccount(call.field("mobile"));
            return user == null ? fail(404, "No user with this mobile") : ok(user);
        });
        backend.route("api/user/updateName", call -> {
            call.user().addProperty("name", call.field("name"));
            return ok();
        });
        backend.route("api/user/changeUserConfig", call -> {
            String field = CONFIGS.get(call.field("configType"));
            if (field == null) {
                return fail(400, "Unknown setting");
            }
            call.user().addProperty(field, Integer.parseInt(call.field("operVal")));
            return ok();
        });
        backend.route("api/user/veriPassword", call -> call.field("password").equals(backend.passwords.get(call.account()))
                ? ok() : fail(400, "Wrong password"));
        backend.route("api/user/delUser", call -> {
            String account = call.account();
            for (JsonObject key : backend.keys.values()) {
                if (key.get("account").getAsString().equals(account) && key.get("userType").getAsInt() == LockBackend.USER_ADMIN) {
                    return fail(200011, "Unbind your locks before deleting the account");
                }
            }
            long id = call.userId();
            backend.keys.values().removeIf(key -> key.get("account").getAsString().equals(account));
            backend.sessions.values().removeIf(user -> user == id);
            backend.users.remove(id);
            backend.passwords.remove(account);
            return ok();
        });
    }

    private static JsonObject newUser(LockBackend backend, String account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", backend.nextId());
        user.addProperty("account", account);
        user.addProperty("name", account);
        user.addProperty("telNo", account);
        user.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        user.addProperty("enableSound", 1);
        user.addProperty("enableWebLogin", 0);
        user.addProperty("openLockMsg", 1);
        user.addProperty("lockKeyMsg", 1);
        user.addProperty("keyApplyMsg", 1);
        backend.users.put(user.get("id").getAsLong(), user);
        backend.devices.put(account, new HashSet<>());
        return user;
    }

    /**
     * Binds the call's session token to the user and remembers the device; the phones of the
     * account hear of the log-in by push (code 521 to the alias of the user's id, with the device
     * logged in on, which that phone itself ignores).
     */
    private static JsonObject logIn(LockBackend backend, LockBackend.Call call, JsonObject user) {
        backend.devices.get(user.get("account").getAsString()).add(call.field("deviceCode"));
        backend.sessions.put(call.token, user.get("id").getAsLong());
        JsonObject remoteLogin = new JsonObject();
        remoteLogin.addProperty("code", 521);
        remoteLogin.addProperty("deviceCode", call.field("deviceCode"));
        JPushCloud.pushMessage(user.get("id").getAsString(), remoteLogin.toString());
        return ok(user);
    }
}
