/*
 * Configures the app at start: fixed server endpoints are set, utility singletons are initialised,
 * and locale-dependent help and script URLs are derived from the current device locale. The locale
 * URLs are computed again whenever the configuration changes, so a language switch updates them
 * while the app runs.
 */
package com.ut.cloudlock;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.example.config.UrlConstants;
import com.example.net.ApiClient;
import com.example.net.ApiClient2;
import com.ut.base.BaseApplication;
import com.ut.base.cache.JsCacheUpdater;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.base.utils.SoundVibrator;

import java.util.Locale;

public class MyApplication extends BaseApplication {

    private void updateLocaleUrls() {
        Locale loc;
        // From API 24 the first entry of the user's locale list is used; earlier versions fall
        // back to the single default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            loc = LocaleList.getDefault().get(0);
        } else {
            loc = Locale.getDefault();
        }
        // Two forms of the same locale: for language zh and country CN, language is zh-CN for
        // ApiClient2 and serverF is zh_CN for the URLs. With an empty country, both end in a bare
        // dash or underscore.
        String language = loc.getLanguage() + "-" + loc.getCountry();
        String serverF = loc.getLanguage() + "_" + loc.getCountry();
        LogUtils.logMessage("======language:" + language);
        ApiClient2.language = language;
        UrlConstants.privateScriptUrl = "https://admin.backend.example/realtimeadmin/api/buss/executeBackString?scriptName=cloudlockprivate&lang=" + serverF;
        UrlConstants.infoScriptUrl = "https://admin.backend.example/realtimeadmin/api/buss/executeBackString?scriptName=cloudlockinfo&lang=" + serverF;
        UrlConstants.portalHelpUrl = "https://app.frontend.example/help/portal.html?lang=" + serverF;
        String helpUrl = "https://app.frontend.example/help/zh_CN/faq/?ver=1.0.0";
        // The fixed locale segment is swapped for the current one, so en_US gives the same FAQ
        // address with en_US in that place.
        UrlConstants.faqHelpUrl = helpUrl.replace("zh_CN", serverF);
        UrlConstants.helpBaseUrl = "https://app.frontend.example/help/" + serverF;
        UrlConstants.manualUrl = "https://app.frontend.example/u-lock-manual/index.html";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The locale may have changed, so the derived URLs are rebuilt after the base handling.
        updateLocaleUrls();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SoundVibrator.getInstance().init(this);
        UrlConstants.apiBaseUrl = "https://app.frontend.example:5003";
        UrlConstants.webSocketUrl = "wss://app.frontend.example:5200/websocket/userId";
        UrlConstants.appToken = "https://app.frontend.example/image/c9128cccc2de8af24cb28e4d6c30fa27.png";
        ApiClient.versionInfoUrl = "https://admin.backend.example/versionuser/api/app/getVersionInfos?typeIds=";
        ApiClient.baseUrl = "https://admin.backend.example/versionuser/api/advertising/list?typeId=4007";
        RxUnilinkManager.initialize(this);
        // Locale URLs are set before ApiClient2 is initialised; the second argument is true here
        // because appToken was just assigned a non-empty value.
        updateLocaleUrls();
        ApiClient2.getInstance().init(this, !TextUtils.isEmpty(UrlConstants.appToken), JsCacheUpdater.readCacheFile(this));
    }
}
