/*
 * Receives JPush broadcast intents and turns them into the app's own broadcasts. A custom message
 * whose JSON code is 521 becomes a remote-login broadcast carrying the device code. A received
 * notification produces two notification broadcasts. A tapped notification is routed by the
 * "forward" field of its extra JSON to message, apply or open-record broadcasts. Broadcasts given
 * a component reach only UTCLReceiver in this package.
 */
package com.ut.jpushlib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
* Module: CLJPushReceiver.java
* Description: 极光推送接收广播
 */
public class CLJPushReceiver extends BroadcastReceiver {
	/**
	 * Used only by the PushLogger calls in dumpBundle; onReceive logs with its own literal tag.
	 */
	private static String TAG = "CLJPushReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = null;
		String action = intent.getAction();
		Log.i("CLJPushReceiver", "------CLJPushReceiver----onReceive-------" + action);
		if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
			// 自定义消息
			bundle = intent.getExtras();
			if (bundle != null) {
				String messagePush = bundle.getString("cn.jpush.android.MESSAGE");
				if (!TextUtils.isEmpty(messagePush)) {
					com.alibaba.fastjson.JSONObject jsonPush = JSON.parseObject(messagePush);
					// A missing "code" reads as 0, so only messages carrying 521 produce a
					// broadcast and every other code is dropped.
					int code = jsonPush.getIntValue("code");
					String deviceCode = jsonPush.getString("deviceCode");
					// code 521: 异地登录
					if (code == 521) {
						Intent intentPush = new Intent("com.ut.cloudlock.remotelogin");
						intentPush.putExtra("device_code", deviceCode);
						intentPush.setComponent(new ComponentName(context.getPackageName(), "com.ut.base.push.UTCLReceiver"));
						context.sendBroadcast(intentPush);
					}
				}
			}
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
		    // 收到通知
            bundle = intent.getExtras();
            String logs = "onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle);
            // Two broadcasts follow. The first is implicit and carries the notification id to any
            // receiver registered for the action. The second is explicit to UTCLReceiver and
            // carries no extras.
            if (bundle.containsKey("cn.jpush.android.NOTIFICATION_ID")) {
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // 发送收到通知的广播
                Intent intentPush = new Intent("com.ut.cloudlock.recevice_notification");
                intentPush.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId);
                context.sendBroadcast(intentPush);
                Intent intentPushReceiver = new Intent("com.ut.cloudlock.recevice_notification");
                intentPushReceiver.setComponent(new ComponentName(context.getPackageName(), "com.ut.base.push.UTCLReceiver"));
                context.sendBroadcast(intentPushReceiver);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
			// 推送点击跳转
			bundle = intent.getExtras();
			if (bundle != null) {
				// A missing EXTRA gives null from getString, which parses to null, so the tap is
				// ignored by the return below.
				com.alibaba.fastjson.JSONObject forwardPush = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
				if (forwardPush == null) {
					return;
				}
				String forward = forwardPush.getString("forward");
				String objId = forwardPush.getString("objId");
				if (!TextUtils.isEmpty(forward)) {
					// Example: "openLock_AA:BB" splits into two parts and sends the record
					// broadcast with mac AA:BB. "message" splits into one part and only meets the
					// first checks. A mac that itself holds an underscore gives more than two
					// parts and no record broadcast.
					String[] split = forward.split("_");
					// 消息界面、申请界面
					if ("message".equals(forward.toLowerCase())) {
						Intent intentPush = new Intent("com.ut.cloudlock.forwardmessage");
						intentPush.setComponent(new ComponentName(context.getPackageName(), "com.ut.base.push.UTCLReceiver"));
						context.sendBroadcast(intentPush);
					} else if ("apply".equals(forward.toLowerCase())) {
						Intent intentPush = new Intent("com.ut.cloudlock.forwardapply");
						// objId is passed through unchanged and is null when the extra JSON lacks
						// it.
						intentPush.putExtra("applyId", objId);
						intentPush.setComponent(new ComponentName(context.getPackageName(), "com.ut.base.push.UTCLReceiver"));
						context.sendBroadcast(intentPush);
					}
					// 开锁记录:需要openLock_mac
					if (split.length == 2 && "openLock".equals(split[0])) {
						Intent intentPush = new Intent("com.ut.cloudlock.forwardrecord");
						intentPush.putExtra("mac", split[1]);// 锁mac
						intentPush.setComponent(new ComponentName(context.getPackageName(), "com.ut.base.push.UTCLReceiver"));
						context.sendBroadcast(intentPush);
					}
				}
			}
        }
	}
	// 输出消息内容
	private static String dumpBundle(Bundle bundle) {
		// Each key is rendered with a getter suited to its known type. The extra JSON is expanded
		// into one line per inner key; an empty or unparsable extra adds nothing for that key.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				String extras = bundle.getString("cn.jpush.android.EXTRA");
				if (TextUtils.isEmpty(extras)) {
					PushLogger.debug(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = jsonObject.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + jsonObject.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					PushLogger.error(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
}
