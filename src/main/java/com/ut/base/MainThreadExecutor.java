/*
 * Runs each submitted task later on the Android main thread by posting it to a Handler bound to
 * the main Looper; execute returns at once.
 */
package com.ut.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
