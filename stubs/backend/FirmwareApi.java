// Stand-in for the lock backend, not the real service: the firmware version service (the newest
// firmware published for each type id) with the firmware files it names, and the lock's
// communication version that the app reports after an update.
package backend;

import static backend.LockBackend.fail;
import static backend.LockBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class FirmwareApi {
    private static final int FILE_SIZE = 1000;

    static void register(LockBackend backend) {
        // typeIds: the firmware types asked for, comma-separated.
        backend.publicRoute("versionuser/api/app/getVersionInfos", call -> {
            JsonArray list = new JsonArray();
            for (String typeId : call.field("typeIds").split(",")) {
                JsonObject info = backend.firmware.get(typeId.trim());
                if (info != null) {
                    list.add(info);
                }
            }
            return ok(list);
        });

        backend.route("api/lock/updateCommuVersion", call -> {
            JsonObject lock = backend.locks.get(call.field("mac"));
            if (lock == null || !backend.manages(call, call.field("mac"))) {
                return fail(403, "Only the lock's admin can do this");
            }
            lock.addProperty("communicationVersion", call.field("communicationVersion"));
            return ok();
        });
    }

    /**
     * Offers the firmware as the newest of its type and serves its file at url: a first line
     * "UTFW <type id> <version>" (which a lock reads its new version from), padded with zeros.
     */
    static void publish(LockBackend backend, int typeId, String version, String path, String url) {
        JsonObject info = new JsonObject();
        info.addProperty("typeId", typeId);
        info.addProperty("version", version);
        info.addProperty("fileUrl", url);
        backend.firmware.put(String.valueOf(typeId), info);
        byte[] head = ("UTFW " + typeId + " " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        backend.files.put(path, Arrays.copyOf(head, FILE_SIZE));
    }
}
