/*
 * Singleton that sends JPush alias requests (set, delete, query) and retries failed ones. Each
 * request is recorded in pendingActions under its sequence number before the SDK call.
 * handleResult, fed the SDK's result, drops the entry on success; for error 6002 or 6014 while the
 * network is up, it posts a retry that the Handler runs 30 seconds later under a new sequence
 * number. setAlias and reset cancel any queued retry before sending.
 */
package com.ut.jpushlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.example.config.NetworkUtils;

public class JPushManager {
    private static JPushManager instance;
    /**
     * Holds the application context set by init, so the singleton does not keep an activity alive;
     * retries run only once it is set.
     */
    private Context appContext;
    /**
     * Only the retry handler increments it. reset and setAlias reuse the current value,
     * overwriting any pending entry under it.
     */
    public static int sequence = 1;

    // 按序列号保存待确认的别名操作
    private SparseArray<Object> pendingActions = new SparseArray<>();
    /**
     * Action codes follow executeAction's switch: 2 sets the alias, 3 deletes it and 5 queries it,
     * and alias is read only for 2. Any other code is recorded but makes no SDK call.
     */
    public static class TagAliasBean {
        public TagAliasBean(int action, String alias) {
            this.action = action;
            this.alias = alias;
        }

        int action;
        String alias;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", alias='" + alias + '\'' +
                    '}';
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * getInstance must first run on a thread with a Looper, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                final Object tagAliasBean = msg.obj;
                if (tagAliasBean != null && tagAliasBean instanceof TagAliasBean) {
                    // Incrementing gives the retry a number distinct from the failed one, whose
                    // entry stays in pendingActions. Example: request 1 fails with 6002; 30
                    // seconds later sequence becomes 2 and the same bean is stored and resent as
                    // 2.
                    sequence++;
                    final TagAliasBean bean = (TagAliasBean) tagAliasBean;
                    pendingActions.put(sequence, bean);
                    if (appContext != null) {
                        executeAction(appContext, sequence, bean);
                    }
                }
            }
        }
    };

    private JPushManager() {
    }

    private boolean scheduleRetry(final int errorCode, final TagAliasBean oldBean) {
        // When offline there is no retry, even for the retryable codes, and nothing reschedules it
        // once the network returns.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            return false;
        }
        if (errorCode != 6002 && errorCode != 6014) {// 仅对这两个错误码重试
            return false;
        }
        if (oldBean != null) {
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = oldBean;
            handler.sendMessageDelayed(msg, 1000 * 30);
            return true;
        }
        return false;
    }

    public static synchronized JPushManager getInstance() {
        if (instance == null) {
            instance = new JPushManager();
        }
        return instance;
    }

    public void init(final Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void reset(Context context) {
        JPushInterface.clearAllNotifications(context);
        handler.removeMessages(1);
        // Unlike setAlias, reset does not clear pendingActions, so earlier entries remain.
        executeAction(context, sequence, new TagAliasBean(3, null));
    }

    public void executeAction(final Context context, final int sequence, final TagAliasBean tagAliasBean) {
        init(context);
        if (tagAliasBean == null) {
            return;
        }
        // Recording the entry before the SDK call lets handleResult find it even when the result
        // arrives quickly.
        trackPending(sequence, tagAliasBean);
        switch (tagAliasBean.action) {
            case 2: // 设置别名
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case 3: // 删除别名
                JPushInterface.deleteAlias(context, sequence);
                break;
            case 5: // 查询别名
                JPushInterface.getAlias(context, sequence);
                break;
        }
    }

    public void handleResult(final Context context, final JPushMessage message) {
        final int sequence = message.getSequence();
        init(context);
        final Object pending = pendingActions.get(sequence);
        if (pending == null) {//没有记录
            return;
        }
        // trackPending accepts any Object, but only TagAliasBean values may be stored there, or
        // this cast throws.
        TagAliasBean oldBean = (TagAliasBean) pending;
        if (message.getErrorCode() == 0) {
            pendingActions.remove(sequence);
        } else {
            // On failure the entry is kept, so another failure result for the same sequence
            // schedules another retry.
            scheduleRetry(message.getErrorCode(), oldBean);
        }
    }

    public void trackPending(final int sequence, final Object tagAliasBean) {
        pendingActions.put(sequence, tagAliasBean);
    }

    public void setAlias(Context context, String alias) {
        // Resumes push first, then drops queued retries and all pending entries, so only this
        // alias request is tracked.
        JPushInterface.resumePush(context);
        handler.removeMessages(1);
        pendingActions.clear();
        executeAction(context, sequence, new TagAliasBean(2, alias));
    }
}
