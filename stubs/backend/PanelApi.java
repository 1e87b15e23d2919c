// Stand-in for the lock backend, not the real service: the panels (locks of the panel types) that
// a user has, and their association with a lock, over the locks and keys of LockBackend.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class PanelApi {
    /** EnumCollection.LockType's panels: MOBILEPANELA/B, RECESSEDPANELA/B. */
    private static final List<Integer> PANEL_TYPES = Arrays.asList(31, 32, 33, 34);

    static void register(LockBackend backend) {
        // The panels the session's user administers; panelStatus 1 when one is associated already.
        backend.route("api/lock/listUserPanelLock", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject lock : backend.locks.values()) {
                if (PANEL_TYPES.contains(lock.get("type").getAsInt()) && backend.manages(call, lock.get("mac").getAsString())) {
                    list.add(panel(backend, lock));
                }
            }
            return ok(list);
        });

        backend.route("api/lock/listBindPanelLock", call -> {
            JsonObject lock = backend.lockById(call.field("lockId"));
            if (lock == null || !backend.manages(call, lock.get("mac").getAsString())) {
                return fail(404, "No such lock");
            }
            JsonArray list = new JsonArray();
            for (JsonObject panel : backend.locks.values()) {
                if (call.field("lockId").equals(backend.panels.get(panel.get("id").getAsString()))) {
                    list.add(panel(backend, panel));
                }
            }
            return ok(list);
        });

        backend.route("api/lock/bindPanel", call -> {
            JsonObject lock = backend.lockById(call.field("lockId"));
            JsonObject panel = backend.lockById(call.field("panelId"));
            if (lock == null || panel == null || !PANEL_TYPES.contains(panel.get("type").getAsInt())
                    || !backend.manages(call, lock.get("mac").getAsString())
                    || !backend.manages(call, panel.get("mac").getAsString())) {
                return fail(404, "No such lock or panel");
            }
            if (backend.panels.containsKey(call.field("panelId"))) {
                return fail(400, "This panel is associated with a lock already");
            }
            backend.panels.put(call.field("panelId"), call.field("lockId"));
            return ok();
        });

        backend.route("api/lock/unbindPanel", call -> {
            JsonObject lock = backend.lockById(call.field("lockId"));
            if (lock == null || !backend.manages(call, lock.get("mac").getAsString())
                    || !backend.panels.remove(call.field("panelId"), call.field("lockId"))) {
                return fail(404, "This panel is not associated with the lock");
            }
            return ok();
        });
    }

    private static JsonObject panel(LockBackend backend, JsonObject lock) {
        JsonObject panel = lock.deepCopy();
        panel.addProperty("panelStatus", backend.panels.containsKey(lock.get("id").getAsString()) ? 1 : 0);
        return panel;
    }
}
