package com.example.callback2;

/**
 * 状态码为{@code 401}或者消息为{@code "还未登录"}时回调
 */

public interface LoginExpiredCallback {
    /**
     * Called from the response converter before msg is cleared.
     */
    void onLoginExpired();
}
