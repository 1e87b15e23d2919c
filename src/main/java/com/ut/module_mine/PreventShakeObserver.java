/*
 * Debounces LiveData updates. Each onChanged posts the value to a main-looper handler 50 ms later,
 * tagged with a rising counter, and the handler calls the subclass's accept only if no newer value
 * arrived in the meantime.
 */
package com.ut.module_mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * 防抖监听
 */
public abstract class PreventShakeObserver<T> implements Observer<T>, ValueCallback<T> {

    private PreventShakeObserver<T>.DelayedHandler handler;

    private int sequence;

    public PreventShakeObserver() {
        handler = new DelayedHandler(Looper.getMainLooper());
    }

    @Override
    public void onChanged(@Nullable T t) {
        // Example: changes at 0 ms and 20 ms get ids 1 and 2; at 50 ms id 1 no longer matches
        // sequence and is dropped, and at 70 ms id 2 is delivered.
        int seq = ++sequence;
        Message message = Message.obtain(handler, seq, t);
        handler.sendMessageDelayed(message, 50L);
    }

    private class DelayedHandler extends Handler{

        public DelayedHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // only the latest change within the delay is delivered
            if (msg.what == sequence) {
                accept((T)msg.obj);
            }
        }
    }
}
