// Stand-in for the JPush SDK's JCommonService, the service the app declares for the SDK to run
// in: the stand-in SDK runs nothing there.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
