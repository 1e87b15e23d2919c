/*
 * A LiveData that hands each value to at most one observer, once. Every set raises a shared
 * pending flag, and the first wrapped observer that consumes the value clears it.
 */
package com.ut.module_lock.utils;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet lets only the first observer that sees a change deliver it; an
                // observer that re-attaches later finds the flag cleared and gets no replay.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void postValue(T value) {
        // LiveData.postValue later calls setValue on the main thread, so posted values raise the
        // pending flag too.
        super.postValue(value);
    }

    // 每个新值只分发一次
    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        pending.set(true); // 设置标志，表示有新的值
        super.setValue(t);
    }
}
