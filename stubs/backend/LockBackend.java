// Stand-in for the lock backend (the HTTP API behind LockApiService and the websocket that
// ApiClient2's ConnectionManager opens), not the real service: an in-memory server on 127.0.0.1
// that the tests and the launcher start. Every reply is computed from what earlier calls stored.
package backend;

import cn.jpush.android.api.JPushCloud;

import com.example.config.UrlConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * The server: a table of path → handler (each area of the API adds its rows in its own class),
 * the sessions that login binds to the session_token header, and the state of users, locks, keys,
 * groups and records.
 */
public class LockBackend extends Dispatcher {
    /**
     * Answers one call with the reply's JSON body.
     */
    public interface Handler {
        JsonElement handle(Call call);
    }

    /**
     * One request: its query and form fields, and the user its session is bound to.
     */
    public class Call {
        final String token;
        final Map<String, String> fields = new HashMap<>();
        final HttpUrl url;
        /** The body as sent, when it is not a form (whose fields are read above). */
        final byte[] body;

        Call(RecordedRequest request) {
            token = request.getHeader("session_token");
            url = request.getRequestUrl();
            for (String name : url.queryParameterNames()) {
                if (url.queryParameter(name) != null) {
                    fields.put(name, url.queryParameter(name));
                }
            }
            String contentType = request.getHeader("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : request.getBody().readUtf8().split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals > 0) {
                        fields.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                    }
                }
            }
            body = request.getBody().readByteArray();
        }

        String field(String name) {
            return fields.get(name);
        }

        long longField(String name) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }

        /**
         * The user the session is bound to; null when it isn't bound.
         */
        JsonObject user() {
            Long id = token == null ? null : sessions.get(token);
            return id == null ? null : users.get(id);
        }

        long userId() {
            return user().get("id").getAsLong();
        }

        String account() {
            return user().get("account").getAsString();
        }

        /**
         * The page that currentPage (from 1) and pageSize ask for; all rows without them or with a
         * pageSize below 1 (the lock list asks for -1 to have every lock).
         */
        JsonArray page(List<JsonObject> rows) {
            int size = fields.containsKey("pageSize") && Integer.parseInt(field("pageSize")) > 0
                    ? Integer.parseInt(field("pageSize")) : rows.size();
            int from = fields.containsKey("currentPage") ? (Integer.parseInt(field("currentPage")) - 1) * size : 0;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
                page.add(rows.get(i));
            }
            return page;
        }
    }

    static final int USER_ADMIN = 1;
    static final int USER_AUTH = 2;
    static final int USER_NORMAL = 3;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> publicPaths = new HashSet<>();
    private final MockWebServer server = new MockWebServer();
    private final Random random = new Random();
    private long lastId = 0;
    private boolean reachable = true;

    final Map<String, Long> sessions = new HashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Set<String>> devices = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> locks = new LinkedHashMap<>();
    /** The locks the factory made, by MAC: their type and name, known before anyone binds one. */
    final Map<String, JsonObject> products = new HashMap<>();
    final Map<Long, JsonObject> keys = new LinkedHashMap<>();
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final List<JsonObject> records = new ArrayList<>();
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, JsonObject> firmware = new HashMap<>();
    /** The device keys of each lock (by the lock's id), by their id on the lock. */
    final Map<String, Map<Integer, JsonObject>> deviceKeys = new HashMap<>();
    final List<JsonObject> blackList = new ArrayList<>();
    /** The lock cylinders (by lockInnerId): identifier, name and the lock (mac) they are bound to. */
    final Map<Long, JsonObject> cylinders = new LinkedHashMap<>();
    /** The keys that open a cylinder (by lockInnerUserRelId): lockInnerId and keyId. */
    final Map<Long, JsonObject> cylinderKeys = new LinkedHashMap<>();
    /** What the backend's scripts answer, by script name (executeBackString). */
    final Map<String, JsonObject> scripts = new HashMap<>();
    /** Each lock's grade authorisation (by MAC), the temporary passwords made (by lock id, newest
     * first), the panels' locks (panel id to lock id), the fault catalogue and the faults reported. */
    final Map<String, JsonObject> grades = new HashMap<>();
    final Map<String, List<JsonObject>> offlinePasswords = new HashMap<>();
    final Map<String, String> panels = new HashMap<>();
    final List<JsonObject> faultCodes = new ArrayList<>();
    final List<JsonObject> faults = new ArrayList<>();

    public LockBackend() {
        UserApi.register(this);
        LockApi.register(this);
        KeyApi.register(this);
        RecordApi.register(this);
        CardApi.register(this);
        MessageApi.register(this);
        MineApi.register(this);
        InnerLockApi.register(this);
        LockSettingsApi.register(this);
        LockAddApi.register(this);
        FirmwareApi.register(this);
        BlackListApi.register(this);
        OpenLockApi.register(this);
        ScriptApi.register(this);
        CylinderApi.register(this);
        GradeKeyApi.register(this);
        OfflinePasswordApi.register(this);
        PanelApi.register(this);
        FaultApi.register(this);
    }

    /**
     * Serves path (without its leading "/") to calls of a logged-in session.
     */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * Serves path to any call, with or without a session.
     */
    void publicRoute(String path, Handler handler) {
        routes.put(path, handler);
        publicPaths.add(path);
    }

    /**
     * Starts on 127.0.0.1 and points the app at this server (UrlConstants.BACKEND_PROPERTY);
     * returns its base URL. Start it before the app's HTTP client is first used.
     */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = "http://127.0.0.1:" + server.getPort();
        System.setProperty(UrlConstants.BACKEND_PROPERTY, url);
        return url;
    }

    /**
     * Registers an IoT card the factory made (by its Bluetooth MAC), so that checks of it find it.
     */
    public synchronized void makeCard(String mac) {
        CardApi.make(this, mac);
    }

    /**
     * Registers a lock as the factory made it: its MAC, the name it comes with and its type
     * (EnumCollection.LockType's code).
     */
    public synchronized void makeLock(String mac, String name, int type) {
        JsonObject product = new JsonObject();
        product.addProperty("name", name);
        product.addProperty("type", type);
        products.put(mac, product);
    }

    /**
     * With false the server drops every connection at once, as if the phone had no network.
     */
    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    /**
     * Publishes firmware of a type id (LockModelCodes) at a version ("1.2.0"): the version service
     * offers it as the newest of its type, and its file is served from here.
     */
    public synchronized void publishFirmware(int typeId, String version) {
        String path = "versionuser/firmware/" + typeId + "-" + version + ".bin";
        FirmwareApi.publish(this, typeId, version, path, server.url(path).toString());
    }

    /**
     * The last verification code sent to the mobile, as the user would read it from the SMS.
     */
    public synchronized String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    /**
     * The enterprise information the admin sets up: the service phone numbers and the help
     * topics, each a title and the page that answers it.
     */
    public synchronized void setEnterpriseInfo(List<String> servicePhones, Map<String, String> helps) {
        JsonObject info = new JsonObject();
        JsonArray phones = new JsonArray();
        servicePhones.forEach(phones::add);
        info.add("servicePhones", phones);
        JsonArray topics = new JsonArray();
        helps.forEach((title, url) -> {
            JsonObject topic = new JsonObject();
            topic.addProperty("title", title);
            topic.addProperty("url", url);
            topics.add(topic);
        });
        info.add("helps", topics);
        scripts.put("cloudlockenterpriseinfo", info);
    }

    /**
     * Puts the account's IoT card (rfid) on the blacklist of the lock, as reporting it lost does.
     */
    public synchronized void blacklistCard(String mac, String account, String rfid) {
        LockSettingsApi.blacklist(this, mac, account, rfid);
    }

    /**
     * A message about the lock to the account, as the server sends when something happens at the
     * lock (what other users and the lock itself do).
     */
    public synchronized void postLockMessage(String account, String mac, String name, String description) {
        MessageApi.post(this, account, mac, name, description);
    }

    /**
     * The feedback texts that the account has sent.
     */
    public synchronized List<String> feedbackFrom(String account) {
        List<String> texts = new ArrayList<>();
        for (JsonObject each : feedback) {
            if (each.get("account").getAsString().equals(account)) {
                texts.add(each.get("text").getAsString());
            }
        }
        return texts;
    }

    /**
     * Adds a fault to the catalogue that locks can be reported for, as the server's admin does.
     */
    public synchronized void addFaultCode(String code, String name) {
        JsonObject fault = new JsonObject();
        fault.addProperty("id", String.valueOf(nextId()));
        fault.addProperty("faultCode", code);
        fault.addProperty("faultName", name);
        faultCodes.add(fault);
    }

    /**
     * The faults reported for the lock (its id), oldest first, each with the fields it was sent with.
     */
    public synchronized List<JsonObject> faultsReported(String lockId) {
        List<JsonObject> reported = new ArrayList<>();
        for (JsonObject fault : faults) {
            if (lockId.equals(fault.get("lockId").getAsString())) {
                reported.add(fault.deepCopy());
            }
        }
        return reported;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if (!reachable) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        }
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new Connection(request.getHeader("session_token")));
        }
        String path = request.getRequestUrl().encodedPath().substring(1);
        if (files.containsKey(path)) {
            return new MockResponse().setBody(new Buffer().write(files.get(path)));
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            return new MockResponse().setResponseCode(404);
        }
        Call call = new Call(request);
        JsonElement reply = call.user() == null && !publicPaths.contains(path)
                ? fail(401, "Not logged in") : handler.handle(call);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8").setBody(reply.toString());
    }

    long nextId() {
        return ++lastId;
    }

    /**
     * A notification to the account's phones by push (JPush, to the alias of the user's id), unless
     * the user turned that kind off (setting: the user's switch for it, or null); extras as the
     * app reads them when it is opened.
     */
    void pushTo(String account, String setting, String title, JsonObject extras) {
        JsonObject user = userByAccount(account);
        if (user != null && (setting == null || user.get(setting).getAsInt() == 1)) {
            JPushCloud.pushNotification(user.get("id").getAsString(), title, extras.toString());
        }
    }

    /**
     * The same notification to each account that administers the lock, but the given one.
     */
    void notifyAdmins(String mac, String except, String setting, String title, JsonObject extras) {
        for (JsonObject key : keys.values()) {
            String account = key.get("account").getAsString();
            if (key.get("mac").getAsString().equals(mac) && key.get("userType").getAsInt() != USER_NORMAL
                    && !account.equals(except)) {
                pushTo(account, setting, title, extras);
            }
        }
    }

    /**
     * Issues a new six-digit code for the mobile.
     */
    JsonElement sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[lock backend] verification code for " + mobile + ": " + code);
        return ok();
    }

    /**
     * True when code is the one last sent to the mobile, which is then used up.
     */
    boolean takeCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    /** The lock with the id; null when there is none. */
    JsonObject lockById(String id) {
        for (JsonObject lock : locks.values()) {
            if (lock.get("id").getAsString().equals(id)) {
                return lock;
            }
        }
        return null;
    }

    JsonObject userByAccount(String account) {
        for (JsonObject user : users.values()) {
            if (user.get("account").getAsString().equals(account)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The key that the account holds for the lock; null when it holds none.
     */
    JsonObject keyOf(String account, String mac) {
        for (JsonObject key : keys.values()) {
            if (key.get("mac").getAsString().equals(mac) && key.get("account").getAsString().equals(account)) {
                return key;
            }
        }
        return null;
    }

    /**
     * True when the session's user administers the lock (as its admin or an authorised admin).
     */
    boolean manages(Call call, String mac) {
        JsonObject key = keyOf(call.account(), mac);
        return key != null && key.get("userType").getAsInt() != USER_NORMAL;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = fail(200, "Success");
        reply.add("data", data);
        return reply;
    }

    static JsonObject ok() {
        return ok(JsonNull.INSTANCE);
    }

    static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The long connection: a message {userId, uid} registers the session's user on it.
     */
    private class Connection extends WebSocketListener {
        private final String token;

        Connection(String token) {
            this.token = token;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (LockBackend.this) {
                long userId = JsonParser.parseString(text).getAsJsonObject().get("userId").getAsLong();
                Long sessionUser = token == null ? null : sessions.get(token);
                if (sessionUser == null || sessionUser != userId) {
                    socket.send(fail(401, "Not logged in").toString());
                    return;
                }
                socket.send(ok(new JsonPrimitive(userId)).toString());
            }
        }
    }
}
