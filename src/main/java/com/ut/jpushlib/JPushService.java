/*
 * Empty subclass of JPush's JCommonService; all of its behavior comes from the SDK.
 */
package com.ut.jpushlib;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
