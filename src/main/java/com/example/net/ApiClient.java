/*
 * Offers static shortcuts over a LockApiService that setApiService keeps in shared static state.
 * Each request method hands its values to one service method and returns what comes back; most
 * pass the Observable through RxHelper.schedule, and some return it as is. A few do work first:
 * encoding key or record lists as JSON with the shared Gson, building full addresses for endpoints
 * taken by URL, or spreading a DeviceKey into separate fields. Three methods return Retrofit Calls
 * that the caller executes or enqueues itself. setApiService has to run before any request,
 * because service() returns the stored field, which is null until set.
 */
package com.example.net;

import com.example.config.UrlConstants;
import com.example.api.LockApiService;
import com.example.entity.base.GradeResults;
import com.example.entity.base.Result;
import com.example.entity.base.Results;
import com.example.entity.entity.Cloudlockenterpriseinfo;
import com.example.entity.entity.FirmwareVersionInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ut.database.entity.ApplyMessage;
import com.ut.database.entity.AssociatedPanel;
import com.ut.database.entity.BlackListData;
import com.ut.database.entity.BlackMenu;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.Failure;
import com.ut.database.entity.GradeKeyData;
import com.ut.database.entity.HelpLock;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.InnerKeyPage;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.IoTCardFound;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockMessage;
import com.ut.database.entity.LockMessageInfo;
import com.ut.database.entity.LockOfflinePasswordRecord;
import com.ut.database.entity.LockUser;
import com.ut.database.entity.LockUserKey;
import com.ut.database.entity.MessageCount;
import com.ut.database.entity.NearScanLock;
import com.ut.database.entity.Record;
import com.ut.database.entity.User;
import com.ut.database.entity.VersionInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

public class ApiClient {
    public static String baseUrl;
    /**
     * Ends with the typeIds key and no value, so getFirmwareVersions can append the ids. The field
     * is public and not final, so changing it changes every later firmware query.
     */
    public static String versionInfoUrl = "http://lockcloud.example/versionuser/api/app/getVersionInfos?typeIds=";
    /**
     * Passed to getHelpLocks exactly as stored, without the UrlConstants.onBackend step used for
     * the firmware and enterprise-info addresses.
     */
    public static String lockInstructionUrl = "https://lockcloud.example/realtimeadmin/api/buss/executeBackString?scriptName=lockinstructionlist";
    /**
     * Read by every request method through service(). It is null until setApiService stores an
     * instance.
     */
    private static LockApiService apiService;
    /**
     * Default Gson, used here just to encode lists of keys and records as JSON strings that are
     * then sent as ordinary parameters.
     */
    private static Gson gson = new Gson();

    /**
     * Replaces the service for calls made afterwards. An Observable or Call already returned was
     * built from the service stored at that time.
     */
    public static void setApiService(LockApiService service) {
        apiService = service;
    }

    public static LockApiService service() {
        return apiService;
    }

    /**
     * Scheduled through RxHelper.schedule, while loginByVerifyCode below hands back the service
     * Observable unchanged.
     */
    public static Observable<Result<User>> login(String account, String password, String deviceCode, String regId) {
        return RxHelper.schedule(service().login(account, password, deviceCode, regId));
    }

    public static Observable<Result<User>> loginByVerifyCode(String account, String verifyCode, String deviceCode, String regId) {
        return service().loginByVerifyCode(account, verifyCode, deviceCode, regId);
    }

    public static Observable<Result<User>> getUserInfoByMobile(String mobile) {
        return RxHelper.schedule(service().getUserInfoByMobile(mobile));
    }

    public static Observable<Result<Void>> updateGroupName(long groupId, String groupName) {
        return RxHelper.schedule(service().updateGroupName(groupId, groupName));
    }

    /**
     * Calls updateLockName. updateLockNameByMac further down takes the same two arguments but
     * calls a different service method, so matching signatures do not make the two
     * interchangeable.
     */
    public static Observable<Result<Void>> updateLockName(String mac, String lockName) {
        return RxHelper.schedule(service().updateLockName(mac, lockName));
    }

    public static Observable<Result<User>> getCurrentUser() {
        // Returned without scheduling, like deleteUser below.
        return service().getUserInfo();
    }

    public static Observable<Result<Void>> deleteUser() {
        return service().deleteUser();
    }

    public static Observable<Result<Void>> updateCardCommunicationVersion(String bleMac, String communicationVersion) {
        return RxHelper.schedule(service().updateCardCommunicationVersion(bleMac, communicationVersion));
    }

    public static Observable<Result<Long>> createLockGroup(String name) {
        return RxHelper.schedule(service().createLockGroup(name));
    }

    /**
     * Uses the service's getNewVersion endpoint with no argument, not the fixed versionInfoUrl
     * that getFirmwareVersions builds on.
     */
    public static Observable<Result<VersionInfo>> getVersionInfo() {
        return RxHelper.schedule(service().getNewVersion());
    }

    /**
     * page and size go straight to pageUserLocks, and the Observable is returned unscheduled.
     * getLockKeyPage adds a keyword through pageUserLocksByName.
     */
    public static Observable<Results<LockKey>> getLockKeys(int page, int size) {
        return service().pageUserLocks(page,size);
    }

    public static Observable<Results<LockKey>> getLockKeyPage(int page,int size,String keyword) {
        return service().pageUserLocksByName(page,size,keyword);
    }

    /**
     * Takes the numeric key id; authorizeKey, freezeKey and unfreezeKey further down use the same
     * id type.
     */
    public static Observable<Result<Void>> cancelKeyAuth(long keyId) {
        return RxHelper.schedule(service().cancelKeyAuth(keyId));
    }

    /**
     * One of several verify-code requests. getRegisterVerifyCode, sendLoginVerifyCode,
     * sendMobileCode and getAdminVerifyCode each call their own endpoint.
     */
    public static Observable<Result<Void>> getForgetPasswordVerifyCode(String mobile) {
        return RxHelper.schedule(service().getForgetPasswordVerifyCode(mobile));
    }

    public static Observable<Result<NearScanLock>> getNearScanLock(String mac) {
        return RxHelper.schedule(service().getLockInfo(mac));
    }

    /**
     * Takes no arguments and is not scheduled. The groups come back as a list inside one Result.
     */
    public static Observable<Result<List<LockGroup>>> getLockGroups() {
        return service().getLockGroups();
    }

    /**
     * The nine arguments reach bindCard in this order. Eight of them are Strings, so a swapped
     * pair still compiles; keep both signatures in step.
     */
    public static Observable<Result<IoTCard>> addIoTCard(String bleMac, String cardName, String adminPwd, String blueKey, String encryptType, String encryptKey, String cardVersion, String communicationVersion, int appType) {
        return RxHelper.schedule(service().bindCard(bleMac, cardName, adminPwd, blueKey, encryptType, encryptKey, cardVersion, communicationVersion, appType));
    }

    /**
     * Unscheduled. The lock id is a String here, while getLockRecords takes a long lockId.
     */
    public static Observable<Result<List<LockOfflinePasswordRecord>>> getOfflinePasswordRecords(String lockId, int page, int size) {
        return service().listOfflinePasswordLogs(lockId, page, size);
    }

    /**
     * Takes no paging arguments, so whatever listIoTCards returns arrives in one Results.
     */
    public static Observable<Results<IoTCard>> getIoTCards() {
        return RxHelper.schedule(service().listIoTCards());
    }

    /**
     * The Result carries a String payload; deleteCloudLockInner and updateCloudLockInnerName also
     * return Result<String>.
     */
    public static Observable<Result<String>> bindCloudLockInner(String mac, String identifier) {
        return RxHelper.schedule(service().bindCloudLockInner(mac, identifier));
    }

    public static Observable<Result<Void>> updateKeyName(long keyId, String keyName) {
        return RxHelper.schedule(service().updateKeyName(keyId, keyName));
    }

    public static Observable<Result<String>> checkLockAdminPassword(String mac, String password) {
        return RxHelper.schedule(service().checkLockAdminPassword(mac, password));
    }

    public static Observable<Result<Void>> resetPassword(String mobile, String newPassword, String verifyCode) {
        return RxHelper.schedule(service().resetPassword(mobile, newPassword, verifyCode));
    }

    /**
     * Returned unscheduled, unlike updateLockCardSupport just below.
     */
    public static Observable<Result<Void>> setLockCalibratedStatus(String mac) {
        return service().setLockCalibratedStatus(mac);
    }

    /**
     * Sends imgUrl as a plain string; uploadImage sends a multipart part instead.
     */
    public static Observable<Result<String>> uploadUserHead(String imgUrl) {
        return RxHelper.schedule(service().uploadUserHead(imgUrl));
    }

    public static Observable<Result<Void>> updateLockCardSupport(String mac, int cardSupport) {
        return RxHelper.schedule(service().updateLockCardSupport(mac, cardSupport));
    }

    public static Observable<Result<Void>> sendMobileCode(String mobile) {
        return RxHelper.schedule(service().sendMobileCode(mobile));
    }

    /**
     * uploadLogs calls this same addLogs service method, while addLogsCall uses a separate service
     * method that returns a Call.
     */
    public static Observable<Result<Void>> addLogs(String volist) {
        return RxHelper.schedule(service().addLogs(volist));
    }

    public static Observable<Result<Void>> updateCardElectric(String bleMac, int electric) {
        return RxHelper.schedule(service().updateCardElectric(bleMac, electric));
    }

    public static Observable<Result<Void>> deleteAdminLock(String mac) {
        return RxHelper.schedule(service().deleteAdminLock(mac));
    }

    /**
     * All three values, including macs, pass through as single strings, unchanged.
     */
    public static Observable<Result<Void>> changeLockAdmin(String macs, String mobile, String veriCode) {
        return RxHelper.schedule(service().changeLockAdmin(macs, mobile, veriCode));
    }

    /**
     * Unscheduled single-record counterpart of getOfflinePasswordRecords, calling
     * getOfflinePassword with just the lock id.
     */
    public static Observable<Result<LockOfflinePasswordRecord>> getOfflinePasswordRecord(String lockId) {
        return service().getOfflinePassword(lockId);
    }

    /**
     * The Part must already carry its form name and file body, because it is forwarded to
     * uploadUserImage unchanged.
     */
    public static Observable<Result<String>> uploadImage(MultipartBody.Part imageFile) {
        return RxHelper.schedule(service().uploadUserImage(imageFile));
    }

    public static Observable<Results<IndustryLockMsg>> getIndustryLockMsgs(String lockMac) {
        return RxHelper.schedule(service().listInnerLocks(lockMac));
    }

    /**
     * The answer comes wrapped in GradeResults, a different container from the Result and Results
     * used elsewhere.
     */
    public static Observable<GradeResults<GradeKeyData>> getGradeKeys(String mac) {
        return RxHelper.schedule(service().listClassifyKeys(mac));
    }

    /**
     * Unscheduled. The type selector comes before the lock id, in the order getInnerLockListByType
     * takes them.
     */
    public static Observable<Results<DeviceKey>> getDeviceKeys(int type,String lockId) {
        return service().getInnerLockListByType(type,lockId);
    }

    /**
     * pn is passed in the page position, between mac and size.
     */
    public static Observable<Result<List<Key>>> getKeyList(long userId,String mac,int pn,int size) {
        return RxHelper.schedule(service().pageKeys(userId,mac,pn,size));
    }

    /**
     * Takes one lock id. getBlackListPage sends lockIds as one string to a separate endpoint.
     */
    public static Observable<Result<BlackListData>> getBlackList(String lockId,int startPage,int size) {
        return RxHelper.schedule(service().listBlackListSimple(lockId,startPage,size));
    }

    /**
     * The three filter values are Strings passed as given, and the call is unscheduled.
     * currentPage and pageSize close the argument list.
     */
    public static Observable<Results<BlackMenu>> getBlackMenus(String lockId,String isSync,String actSync,String operType,int currentPage,int pageSize) {
        return service().listBlackMenus(lockId,isSync,actSync,operType,currentPage,pageSize);
    }

    public static Observable<Results<BlackListData>> getBlackListPage(String lockIds,int startPage,int size) {
        return RxHelper.schedule(service().listManyBlackListSimple(lockIds,startPage,size));
    }

    public static Observable<Result<IoTCardFound>> getIoTCardFound(String cardMac) {
        return RxHelper.schedule(service().checkCardInfo(cardMac));
    }

    public static Observable<Result<Void>> unbindCard(String bleMac) {
        return RxHelper.schedule(service().unbindCard(bleMac));
    }

    /**
     * Counterpart of reportCardLoss below; both take only the card's bleMac.
     */
    public static Observable<Result<Void>> cancelCardLoss(String bleMac) {
        return RxHelper.schedule(service().cancelCardLoss(bleMac));
    }

    public static Observable<Result<Void>> reportCardLoss(String bleMac) {
        return RxHelper.schedule(service().reportCardLoss(bleMac));
    }

    public static Observable<Result<MessageCount>> getMessageCount() {
        return RxHelper.schedule(service().getNewMessageCount());
    }

    /**
     * Pages through messages. getLockMessages lists one lock's details by mac and is returned
     * unscheduled.
     */
    public static Observable<Result<List<LockMessage>>> getLockMessageList(int page, int size) {
        return RxHelper.schedule(service().pageLockMessages(page, size));
    }

    public static Observable<Result<List<LockMessageInfo>>> getLockMessages(String lockMac, int page, int size) {
        return service().pageLockMessageDetails(lockMac, page, size);
    }

    public static Observable<Result<Void>> markMessageRead(String lockMac) {
        return RxHelper.schedule(service().markMessageRead(lockMac));
    }

    public static Observable<Result<Void>> updateLockNameByMac(String mac, String lockName) {
        return RxHelper.schedule(service().updateLockNameByMac(mac, lockName));
    }

    public static Observable<Result<Void>> sendLoginVerifyCode(String userAccount) {
        return RxHelper.schedule(service().sendLoginVerifyCode(userAccount));
    }

    public static Observable<Result<Void>> markCardSynced(String bleMac) {
        return RxHelper.schedule(service().markCardSynced(bleMac));
    }

    public static Observable<Result<List<LockUser>>> getLockUserList(int page, int size) {
        return RxHelper.schedule(service().pageLockUsers(page, size));
    }

    public static Observable<Result<Void>> logout() {
        return RxHelper.schedule(service().logout());
    }

    /**
     * relativeIds and duration are Strings, so their format is left to the caller and the server.
     */
    public static Observable<Result<Void>> saveClassifyKey(String mac, String relativeIds, String duration) {
        return RxHelper.schedule(service().saveClassifyKey(mac, relativeIds, duration));
    }

    /**
     * Unscheduled, while setKeyCanOpen, which also takes a key id and an int, is scheduled.
     */
    public static Observable<Result<Void>> updateKeyCardEnable(long keyId, int cardEnable) {
        return service().updateKeyCardEnable(keyId, cardEnable);
    }

    public static Observable<Result<List<LockUserKey>>> getLockUserKeys(long userId, int page,int size) {
        return RxHelper.schedule(service().pageLockUserKeys(userId, page, size));
    }

    /**
     * isRelation is a String here and in deleteInnerKey, but an int in deleteKey. Keep each one
     * matched to its service method.
     */
    public static Observable<Result<String>> deleteCloudLockInner(String macs, String lockInnerIds, String isRelation) {
        return RxHelper.schedule(service().deleteCloudLockInner(macs, lockInnerIds, isRelation));
    }

    public static Observable<Result<Void>> setKeyCanOpen(long keyId, int canOpen) {
        return RxHelper.schedule(service().setKeyCanOpen(keyId, canOpen));
    }

    /**
     * Lists records for one lock. getRecordList takes a user id and queryRecords a key plus a lock
     * id; all three return the same Record list type.
     */
    public static Observable<Result<List<Record>>> getLockRecords(long lockId, int page, int size) {
        return RxHelper.schedule(service().pageLockLogs(lockId, page, size));
    }

    public static Observable<Result<List<Record>>> getRecordList(long userId, int page, int size) {
        return RxHelper.schedule(service().pageUserLogs(userId, page, size));
    }

    public static Observable<Result<Void>> authorizeKey(long keyId) {
        return RxHelper.schedule(service().authorizeKey(keyId));
    }

    public static Observable<Result<Void>> updateUserName(String name) {
        return RxHelper.schedule(service().updateUserName(name));
    }

    /**
     * Returns a Result<String>, where the other verify-code requests return Result<Void>.
     */
    public static Observable<Result<String>> getAdminVerifyCode(String mac) {
        return RxHelper.schedule(service().getAdminVerifyCode(mac));
    }

    public static Observable<Result<Void>> unfreezeKey(long keyId) {
        return RxHelper.schedule(service().unfreezeKey(keyId));
    }

    /**
     * lockInnerId is a single long here, while deleteCloudLockInner takes lockInnerIds as one
     * string.
     */
    public static Observable<Results<InnerKeyPage>> getInnerKeyPages(long lockInnerId, int page, int size) {
        return RxHelper.schedule(service().pageInnerKeys(lockInnerId, page, size));
    }

    public static Observable<Result<Void>> changeUserConfig(String configType, String operVal) {
        return RxHelper.schedule(service().changeUserConfig(configType, operVal));
    }

    /**
     * Maps to the service's getFaultCodeList; the lock id is a String.
     */
    public static Observable<Result<List<Failure>>> getFailureList(String lockId) {
        return RxHelper.schedule(service().getFaultCodeList(lockId));
    }

    /**
     * Returned unscheduled, unlike the other verify-code requests.
     */
    public static Observable<Result<Void>> getRegisterVerifyCode(String mobile) {
        return service().getRegisterVerifyCode(mobile);
    }

    public static Observable<Result<String>> updateCloudLockInnerName(long lockInnerId, String lockInnerName) {
        return RxHelper.schedule(service().updateCloudLockInnerName(lockInnerId, lockInnerName));
    }

    /**
     * Scheduled, while bindPanel further down returns its Observable unscheduled.
     */
    public static Observable<Result<Void>> unbindPanel(String lockId, long panelId) {
        return RxHelper.schedule(service().unbindPanel(lockId, panelId));
    }

    /**
     * The six arguments go to addKey in order; identifiers is one string passed as given.
     */
    public static Observable<Result<Void>> addKey(long userId, String mac, String reason, int ruleType, String applyUserName, String identifiers) {
        return RxHelper.schedule(service().addKey(userId, mac, reason, ruleType, applyUserName, identifiers));
    }

    public static Observable<Result<Void>> verifyPassword(String password) {
        return RxHelper.schedule(service().verifyPassword(password));
    }

    public static Observable<Result<Void>> changeLockGroup(String mac, long groupId) {
        return RxHelper.schedule(service().changeLockGroup(mac, groupId));
    }

    /**
     * The whole list is encoded with the shared Gson, so an empty list is sent as [] and a null
     * list as null. The result is returned unscheduled.
     */
    public static Observable<Result<Void>> initInnerLock(String lockId, List<DeviceKey> deviceKeys) {
        String json = gson.toJson(deviceKeys);
        return service().initInnerLock(lockId, json);
    }

    /**
     * Encoded the same way as initInnerLock, but scheduled, and sent to insertInnerLockLog.
     */
    public static Observable<Result<Void>> uploadRecords(List<Record> recordList) {
        String recordListJson = gson.toJson(recordList);
        return RxHelper.schedule(service().insertInnerLockLog(recordListJson));
    }

    public static Observable<Result<Void>> registerUser(String mobile, String password, String verifyCode) {
        return RxHelper.schedule(service().registerUser(mobile, password, verifyCode));
    }

    /**
     * Takes the same mac and identifier pair as bindCloudLockInner.
     */
    public static Observable<Result<IndustryLockMsg>> getIndustryLockMsg(String mac, String identifier) {
        return RxHelper.schedule(service().getInnerLockInfo(mac, identifier));
    }

    public static Observable<Result<String>> deleteInnerKey(String mac, long lockInnerId, String lockInnerUserRelIds, String isRelation) {
        return RxHelper.schedule(service().deleteInnerKey(mac, lockInnerId, lockInnerUserRelIds, isRelation));
    }

    public static Observable<Result<List<ApplyMessage>>> getApplyMessages(int page, int size) {
        return RxHelper.schedule(service().pageApplyMessages(page, size));
    }

    public static Observable<Result<Void>> deleteLockGroup(long groupId) {
        return RxHelper.schedule(service().deleteLockGroup(groupId));
    }

    /**
     * Spreads the key into sixteen separate arguments read through its getters, in the order
     * addInnerLockKey declares them. A null key throws NullPointerException before any request is
     * made, and the Observable is returned unscheduled.
     */
    public static Observable<Result<String>> addDeviceKey(DeviceKey deviceKey) {
        return service().addInnerLockKey(deviceKey.getName(), deviceKey.getKeyType(),
                deviceKey.getKeyCfg(), deviceKey.getKeyInId(), deviceKey.getAuthId(), deviceKey.getKeyID(),
                deviceKey.getLockID(), deviceKey.getOpenLockCnt(), deviceKey.getTimeICtl(),
                deviceKey.getTimeStart(), deviceKey.getTimeEnd(), deviceKey.getOpenLockCntUsed(),
                deviceKey.getKeyStatus(), deviceKey.getKeyAuthType(), deviceKey.getIsAuthKey(),
                deviceKey.getDeviceId());
    }

    public static Observable<Result<Void>> deleteInnerKeyInfo(String lockId, int localKeys) {
        return RxHelper.schedule(service().deleteInnerKeyInfo(lockId, localKeys));
    }

    /**
     * Sends the fixed lockInstructionUrl as the full address and gets back a bare list of HelpLock
     * rather than a Result wrapper.
     */
    public static Observable<List<HelpLock>> getHelpLocks() {
        return RxHelper.schedule(service().getHelpLocks(lockInstructionUrl));
    }

    /**
     * getAssociatedPanelList below takes no lock id and calls listUserPanelLocks instead.
     */
    public static Observable<Result<List<AssociatedPanel>>> getAssociatedPanels(String lockId) {
        return RxHelper.schedule(service().listBindPanelLocks(lockId));
    }

    public static Observable<Result<List<AssociatedPanel>>> getAssociatedPanelList() {
        return RxHelper.schedule(service().listUserPanelLocks());
    }

    public static Observable<Result<Void>> replaceLock(String oldMac, String newMac) {
        return RxHelper.schedule(service().replaceLock(oldMac, newMac));
    }

    public static Observable<Result<Void>> bindPanel(String lockId, long panelId) {
        return service().bindPanel(lockId, panelId);
    }

    public static Observable<Result<Void>> freezeKey(long keyId) {
        return RxHelper.schedule(service().freezeKey(keyId));
    }

    /**
     * userId and applyId are both longs, so swapping them still compiles; keep them in this order.
     */
    public static Observable<Result<Void>> ignoreKeyApply(long userId, long applyId) {
        return RxHelper.schedule(service().ignoreKeyApply(userId, applyId));
    }

    public static Observable<Result<String>> resetLock(String mac) {
        return RxHelper.schedule(service().resetLock(mac));
    }

    /**
     * Has no createTime, unlike addOperationLog, and adds a String lockInnerId before the long
     * lockInnerUserRelId. The result is scheduled.
     */
    public static Observable<Result<Void>> addOperationLogWithInnerLock(long lockId, long keyId, int type, int openLockType, int electric, int openFailType, String longitude, String latitude, String mobileSysVersion, String appVersion, int lineType, String lockInnerId, long lockInnerUserRelId) {
        return RxHelper.schedule(service().addOperationLogWithInnerLock(lockId, keyId, type, openLockType, electric, openFailType, longitude, latitude, mobileSysVersion, appVersion, lineType, lockInnerId, lockInnerUserRelId));
    }

    /**
     * Returns a Call, not an Observable, so the caller executes or enqueues it. createTime is one
     * of the thirteen values passed in order.
     */
    public static Call<Result<Void>> addOperationLog(long lockId, long keyId, int type, int openLockType, int electric, long createTime, int openFailType, String longitude, String latitude, String mobileSysVersion, String appVersion, int lineType, long lockInnerUserRelId) {
        return service().addOperationLog(lockId, keyId, type, openLockType, electric, createTime, openFailType, longitude, latitude, mobileSysVersion, appVersion, lineType, lockInnerUserRelId);
    }

    /**
     * The payload is a raw JsonElement, so the caller has to read its fields itself.
     */
    public static Observable<Result<JsonElement>> checkKeyAuth(String mac) {
        return RxHelper.schedule(service().checkKeyAuth(mac));
    }

    public static Observable<Result<Void>> uploadLogs(String volist) {
        return RxHelper.schedule(service().addLogs(volist));
    }

    public static Observable<Cloudlockenterpriseinfo> getCloudLockEnterpriseInfo() {
        // The full script address is fixed here rather than taken from a field; the backend setting
        // moves it onto the backend it names.
        return RxHelper.schedule(service().getCloudLockEnterpriseInfo(UrlConstants.onBackend("https://lockcloud.example/realtimeadmin/api/buss/executeBackString?scriptName=cloudlockenterpriseinfo")));
    }

    /**
     * Observable form. updateCommunicationVersionCall below sends the same two arguments through a
     * separate Call-returning service method.
     */
    public static Observable<Result<JsonElement>> updateCommunicationVersion(String mac, String communicationVersion) {
        return RxHelper.schedule(service().updateCommunicationVersion(mac, communicationVersion));
    }

    public static Call<Result<JsonElement>> updateCommunicationVersionCall(String mac, String communicationVersion) {
        // Synchronous Call counterpart of updateCommunicationVersion.
        return service().updateCommunicationVersionCall(mac, communicationVersion);
    }

    public static Call<Result<Void>> addLogsCall(String volist) {
        return service().addLogsCall(volist);
    }

    public static Observable<Result<String>> updateLockElectric(String mac, int electric) {
        return RxHelper.schedule(service().updateLockElectric(mac, electric));
    }

    /**
     * Sends openVal alone; saveLockSettings below sends it together with the sound and pry values.
     */
    public static Observable<Result<String>> saveLockOpen(String mac, int openVal) {
        return RxHelper.schedule(service().saveLockOpen(mac, openVal));
    }

    /**
     * Combines the values that saveLockOpen, saveLockSound and savePryValue each send to their own
     * endpoint.
     */
    public static Observable<Result<String>> saveLockSettings(String mac, int openVal, int beeper, int doorBell, int volume, int pryVal, int alarmVol) {
        return RxHelper.schedule(service().saveLockSettings(mac, openVal, beeper, doorBell, volume, pryVal, alarmVol));
    }

    public static Observable<Result<String>> saveLockSound(String mac, int beeper, int doorBell, int volume, int alarmVol) {
        return RxHelper.schedule(service().saveLockSound(mac, beeper, doorBell, volume, alarmVol));
    }

    public static Observable<Result<String>> savePryValue(String mac, int pryVal) {
        return RxHelper.schedule(service().savePryValue(mac, pryVal));
    }

    public static Observable<Result<Void>> submitFeedback(String contact, String text) {
        return RxHelper.schedule(service().submitFeedback(contact, text));
    }

    /**
     * Takes no arguments, while changeLockAdmin takes mobile and veriCode.
     */
    public static Observable<Result<Void>> getChangeAdminCode() {
        return RxHelper.schedule(service().getChangeAdminCode());
    }

    public static Observable<Result<Void>> clearKeys(String mac) {
        return RxHelper.schedule(service().clearKeys(mac));
    }

    public static Observable<Result<Void>> deleteKey(long keyId, int isRelation) {
        return RxHelper.schedule(service().deleteKey(keyId, isRelation));
    }

    public static Observable<Results<FirmwareVersionInfo>> getFirmwareVersions(String typeIds) {
        // Builds the address by appending, so a typeIds of "3,5" gives
        // "...getVersionInfos?typeIds=3,5". The value is appended without encoding. The version
        // service is on the backend that the backend setting names, when it names one.
        return RxHelper.schedule(service().getFirmwareVersionInfo(UrlConstants.onBackend(versionInfoUrl + typeIds)));
    }

    /**
     * Unscheduled; delayTime is an int passed as given.
     */
    public static Observable<Result<Void>> setLockDelayTime(String lockId, int delayTime) {
        return service().setLockDelayTime(lockId, delayTime);
    }

    /**
     * All time and count fields are Strings, the same six that sendKey takes from startTime to
     * availNum.
     */
    public static Observable<Result<Void>> modifyKeyRule(String mac, long keyId, String startTime, String endTime, String weeks,
            String startTimeRange, String endTimeRange, String availNum) {
        return RxHelper.schedule(service().modifyKeyRule(mac, keyId, startTime, endTime, weeks, startTimeRange, endTimeRange, availNum));
    }

    /**
     * The twelve arguments go to addFaultLog in order. The three fault fields and msg are all
     * Strings, so their order needs care.
     */
    public static Observable<Result<Void>> addFaultLog(String lockId, String lockName, String flowNo, long groupId,
            String reportName, int reportType, long keyId, int keyType, String faultId, String faultCode, String faultName, String msg) {
        return RxHelper.schedule(service().addFaultLog(lockId, lockName, flowNo, groupId, reportName, reportType, keyId, keyType,
                faultId, faultCode, faultName, msg));
    }

    /**
     * Passes thirteen arguments in order, most of them Strings; the Result carries an Integer.
     */
    public static Observable<Result<Integer>> sendKey(String mobile, String mac, int ruleType, String keyName,
            String isAdmin, String startTime, String endTime, String weeks, String startTimeRange, String endTimeRange, String availNum,
            String lockInnerIds, String offlineOpen) {
        return RxHelper.schedule(service().sendKey(mobile, mac, ruleType, keyName, isAdmin, startTime, endTime, weeks,
                startTimeRange, endTimeRange, availNum, lockInnerIds, offlineOpen));
    }

    /**
     * Unscheduled and sent as JSON to updateInnerLockKeyInfo, where addDeviceKey sends the same
     * type field by field.
     */
    public static Observable<Result<Void>> uploadDeviceKey(DeviceKey deviceKey) {
        // A single key is wrapped in a one-element list so it is sent as a JSON array, in the same
        // form as initInnerLock.
        List<DeviceKey> list = new ArrayList<>();
        list.add(deviceKey);
        String json = gson.toJson(list);
        return service().updateInnerLockKeyInfo(json);
    }

    /**
     * The eleven arguments reach addAdminLock in order. The first nine line up with addIoTCard's,
     * with lock fields in place of card ones, and cardSupport and classifyKeyTypes follow.
     */
    public static Observable<Result<Void>> addAdminLock(String mac, String lockName, String adminPwd, String blueKey,
            String encryptType, String encryptKey, String lockVersion, String communicationVersion, int appType, int cardSupport, String classifyKeyTypes) {
        return RxHelper.schedule(service().addAdminLock(mac, lockName, adminPwd, blueKey, encryptType, encryptKey, lockVersion, communicationVersion,
                appType, cardSupport, classifyKeyTypes));
    }

    /**
     * Returns a bare JsonObject, which is never a Result, so the login-expiry check in
     * GsonResponseBodyConverter does not apply to it.
     */
    public static Observable<JsonObject> checkKeyApplyStatus(long applyId) {
        return RxHelper.schedule(service().checkKeyApplyStatus(applyId));
    }

    public static Observable<Result<Long>> getServerTime() {
        return RxHelper.schedule(service().getServerTime());
    }

    /**
     * The lock id comes last, after page and size, unlike in getLockRecords.
     */
    public static Observable<Result<List<Record>>> queryRecords(long keyId, int page, int size, long lockId) {
        return RxHelper.schedule(service().pageKeyLogs(keyId, page, size, lockId));
    }
}
