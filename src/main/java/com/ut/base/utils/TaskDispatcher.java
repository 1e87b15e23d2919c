/*
 * Keeps one dispatcher per token hash, all sharing a single background HandlerThread. Each
 * dispatcher also offers a throttle that runs an action only when enough time has passed since the
 * last run. Queued work is represented by PendingTask objects carried in Message.obj and tracked
 * in pendingTasks by their token.
 */
package com.ut.base.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TaskDispatcher {
    /**
     * Keyed by hashCode, so distinct tokens with equal hashes share one dispatcher, and a null
     * token throws; the map has no synchronization.
     */
    private static Map<Integer, TaskDispatcher> instances = new HashMap<>();

    public static TaskDispatcher getInstance(Object token) {
        TaskDispatcher instance = instances.get(token.hashCode());
        if (instance == null) {
            instance = new TaskDispatcher();
            instances.put(token.hashCode(), instance);
        }
        return instance;
    }

    private class PendingTask {
        public Object token;
        public Runnable action;
    }

    private Map<Object, PendingTask> pendingTasks = new HashMap<>();

    private static HandlerThread workerThread;

    @SuppressLint("HandlerLeak")
    public TaskDispatcher() {
        // All dispatchers share one HandlerThread, started by the first dispatcher.
        synchronized (TaskDispatcher.class) {
            if (workerThread == null) {
                workerThread = new HandlerThread(TaskDispatcher.class.getSimpleName());
                workerThread.start();
            }
        }
        Handler mWorkerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                executeMessage(msg);
            }
        };
        Handler mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                executeMessage(msg);
            }
        };
    }

    /**
     * Messages without obj are ignored; otherwise obj must be a PendingTask. It is removed from
     * pendingTasks before its action runs, so an entry added under the same token during the
     * action is kept.
     */
    private void executeMessage(@NonNull Message msg) {
        Object token = msg.obj;
        if (token == null) {
            return;
        }
        PendingTask task = (PendingTask) token;
        pendingTasks.remove(task.token);
        task.action.run();
    }

    /**
     * Static, so one throttle window is shared by every dispatcher and every caller.
     */
    public static long lastRunTime = 0L;

    /**
     * Runs action synchronously on the caller's thread. Example: with interval 1000 and a last run
     * at t, a call at t+500 is skipped and one at t+1001 runs. lastRunTime is updated only after
     * action returns normally.
     */
    public void runThrottled(int interval, Runnable action) {
        long now = System.currentTimeMillis();
        if (now - lastRunTime > interval) {
            action.run();
            lastRunTime = now;
        }
    }
}
