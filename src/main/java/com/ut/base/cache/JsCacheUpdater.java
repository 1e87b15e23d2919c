package com.ut.base.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's cached file (the backend's certificate that the HTTP client pins) in the app's files
 * folder.
 */
public class JsCacheUpdater {
    private static final String CACHE_FILE = "js_cache";

    /**
     * The cached bytes, or null when there is no cache.
     */
    public static ByteArrayOutputStream readCacheFile(Context context) {
        File file = new File(context.getFilesDir(), CACHE_FILE);
        // A missing file, or a directory with that name, counts as no cache.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the file, which ends the loop. With this 4096-byte
            // buffer it never returns 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out;
        } catch (IOException e) {
            // A read error counts as no cache, the same as a missing file.
            return null;
        }
    }

    /**
     * Reads the cache off the main thread before a request goes out; emits whether there is one.
     */
    public static Observable<Boolean> syncCache(Context context) {
        // The bytes are read and then dropped; only whether they could be read is emitted. The
        // result arrives on the io thread unless the caller adds observeOn.
        return Observable.fromCallable(() -> readCacheFile(context) != null).subscribeOn(Schedulers.io());
    }
}
