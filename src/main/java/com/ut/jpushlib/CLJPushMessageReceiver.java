package com.ut.jpushlib;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Hands JPush's alias results to JPushManager, which drops a confirmed operation and retries a
 * failed one.
 */
public class CLJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Only alias results are overridden; the other JPush callbacks keep the base receiver's
     * behaviour.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        JPushManager.getInstance().handleResult(context, message);
    }
}
