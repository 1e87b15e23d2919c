// Stand-in for the lock backend, not the real service: the faults a lock can be reported for (the
// catalogue that the server's admin keeps, see LockBackend.addFaultCode) and the log of the
// faults reported.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class FaultApi {
    static void register(LockBackend backend) {
        backend.route("api/faultCode/list", call -> {
            JsonArray list = new JsonArray();
            backend.faultCodes.forEach(list::add);
            return ok(list);
        });

        // The report of a fault of a lock that the reporter holds a key to, as the app sends it.
        backend.route("api/faultLog/add", call -> {
            JsonObject lock = backend.lockById(call.field("lockId"));
            if (lock == null || backend.keyOf(call.account(), lock.get("mac").getAsString()) == null) {
                return fail(404, "No such lock");
            }
            JsonObject fault = new JsonObject();
            for (Map.Entry<String, String> field : call.fields.entrySet()) {
                fault.addProperty(field.getKey(), field.getValue());
            }
            fault.addProperty("createTime", System.currentTimeMillis());
            backend.faults.add(fault);
            return ok();
        });
    }
}
