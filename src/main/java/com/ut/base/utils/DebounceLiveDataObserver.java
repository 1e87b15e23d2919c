/*
 * Debounces LiveData updates: each onChanged cancels the pending delivery and posts the new value
 * to a main-looper handler 500 ms later. Only the last value of a burst reaches onDebounced, on
 * the main thread.
 */
package com.ut.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/**
 * livedata 数据订阅回调消抖
 */

public abstract class DebounceLiveDataObserver<T> implements Observer<T> {
    private static final int WHAT_DEBOUNCE = 100;
    private static final int DEBOUNCE_TIME = 500;
    private DebounceHandler debounceHandler = new DebounceHandler(Looper.getMainLooper());

    @Override
    public void onChanged(T t) {
        if(debounceHandler.hasMessages(WHAT_DEBOUNCE)){
            debounceHandler.removeMessages(WHAT_DEBOUNCE);
        }
        // Example: values at 0, 200 and 800 ms; the 0 ms message is removed at 200 ms, the 200 ms
        // value is delivered at 700 ms, and the 800 ms value at 1300 ms.
        Message message = Message.obtain(debounceHandler,WHAT_DEBOUNCE,t);
        debounceHandler.sendMessageDelayed(message,DEBOUNCE_TIME);
    }

    /**
     * 调用了订阅的livedata 数据时，500毫秒之内的回调都会被忽略，最后只取最后一次回调
     */
    public abstract void onDebounced(T data);


    private class DebounceHandler extends Handler{
        public DebounceHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == WHAT_DEBOUNCE){
                DebounceLiveDataObserver.this.onDebounced((T) msg.obj);
            }
        }
    }
}
