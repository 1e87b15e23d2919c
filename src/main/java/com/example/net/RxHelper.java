package com.example.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threads of the backend calls: the request runs on the io scheduler and the reply arrives on the
 * main thread.
 */
public class RxHelper {
    public static <T> Observable<T> schedule(Observable<T> observable) {
        // Apply this before subscribing; both items and errors then arrive on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
