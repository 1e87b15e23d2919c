// Stand-in for the lock backend, not the real service: the script endpoint (executeBackString)
// that the app reads its enterprise information from, served from LockBackend's state.
package backend;

import com.google.gson.JsonObject;

final class ScriptApi {
    static void register(LockBackend backend) {
        // Answers with the script's own JSON, not in the Result envelope; a script it doesn't
        // hold answers an empty object.
        backend.publicRoute("realtimeadmin/api/buss/executeBackString", call -> {
            JsonObject script = backend.scripts.get(call.field("scriptName"));
            return script == null ? new JsonObject() : script;
        });
    }
}
