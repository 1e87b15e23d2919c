/*
 * Shows a toast for network failures passed in as an RxJava error callback: a timeout gets one
 * message, a refused connection or unresolved host gets another, and every other Throwable is
 * ignored without feedback.
 */
package com.ut.base;

import com.ut.commoncomponent.ToastUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(R.string.base_connect_over_time));
        }else if(throwable instanceof ConnectException|| throwable instanceof UnknownHostException){
            ToastUtils.showToast(BaseApplication.getAppContext(),BaseApplication.getAppContext().getString(R.string.base_network_connect_fail));
        }
    }
}
