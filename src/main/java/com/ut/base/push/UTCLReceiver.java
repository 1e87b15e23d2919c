/*
 * Routes this app's own broadcast actions. A remote-login notice from another device code reaches
 * the activity on top of the stack. Three forward actions open the "/lock/lockmain" route through
 * ARouter, carrying the same action string and an optional extra. A notification action calls
 * BaseApplication.enableSocketReconnect. Any other action is only logged.
 */
package com.ut.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ut.base.BaseActivity;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.helper.DeviceUtils;
import com.ut.unilink.util.Logger;

public class UTCLReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("------UTCLReceiver----onReceive-------"+action);
        // The action is read from the intent again here, which gives the same value as `action`. A
        // missing or empty device_code is ignored, and so is a code equal to this device's MAC
        // address.
        if("com.ut.cloudlock.remotelogin".equals(intent.getAction())){
            String abc = intent.getStringExtra("device_code");
            if(!TextUtils.isEmpty(abc)&&!abc.equals(DeviceUtils.getMacAddress())) {
                // Only the top activity is told about the remote login. If the stack is empty,
                // nothing happens.
                BaseActivity activity = ActivityStack.getInstance().peek();
                if(activity!=null) {
                    activity.onRemoteLogin();
                }
            }
        }else if("com.ut.cloudlock.forwardmessage".equals(action)){
            // NEW_TASK is needed to start an activity from a receiver context, which is not an
            // Activity. CLEAR_TOP removes the activities above an existing lock main screen.
            ARouter.getInstance().build("/lock/lockmain").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).withAction("com.ut.cloudlock.forwardmessage").navigation();
        }else if("com.ut.cloudlock.forwardapply".equals(action)){
            String id = intent.getStringExtra("applyId");
            // applyId is forwarded as read, and it is null if the broadcast did not carry it.
            ARouter.getInstance().build("/lock/lockmain").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).withString("applyId",id).withAction("com.ut.cloudlock.forwardapply").navigation();
        }else if("com.ut.cloudlock.forwardrecord".equals(action)){
            String mac = intent.getStringExtra("mac");
            ARouter.getInstance().build("/lock/lockmain").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).withString("mac",mac).withAction("com.ut.cloudlock.forwardrecord").navigation();
        }else if("com.ut.cloudlock.recevice_notification".equals(action)){
            Logger.log("------UTCLReceiver----initWebSocket-------"+action);
            // This action turns the socket's automatic reconnect back on.
            BaseApplication.enableSocketReconnect();
        }
    }
}
