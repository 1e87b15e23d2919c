package com.example.net;

import com.example.config.UrlConstants;
import com.example.api.LockApiService;
import com.example.config.UrlConstants;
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
import retrofit2.http.Field;

/**
 * Static entry points over LockApiService. Most calls go through RxHelper.schedule. The ones that
 * do not return the service Observable or Call as is, and the caller chooses the threads.
 */
public class ApiClient {
    /**
     * Assigned elsewhere; nothing in this class reads it.
     */
    public static String baseUrl;
    /**
     * The type ids are appended directly to this query string by getFirmwareVersions.
     */
    public static String versionInfoUrl = "http://lockcloud.example/versionuser/api/app/getVersionInfos?typeIds=";
    public static String lockInstructionUrl = "https://lockcloud.example/realtimeadmin/api/buss/executeBackString?scriptName=lockinstructionlist";
    /**
     * setApiService must run before any call here. Until then service() returns null and every
     * method throws NullPointerException.
     */
    private static LockApiService apiService;
    /**
     * Shared Gson used to turn lists into JSON strings sent as single parameters.
     */
    private static Gson gson = new Gson();

    public static void setApiService(LockApiService service) {
        apiService = service;
    }

    public static LockApiService service() {
        return apiService;
    }

    public static Observable<Result<User>> loginByPhone(String phone, String password, String code, String deviceId) {
        return RxHelper.schedule(service().login(phone, password, code, deviceId));
    }

    public static Observable<Result<User>> loginByPassword(String phone, String password, String code, String deviceId) {
        // Not passed through RxHelper.schedule; the caller must pick the threads.
        return service().loginByVerifyCode(phone, password, code, deviceId);
    }

    public static Observable<Result<User>> getUserInfo(String phone) {
        return RxHelper.schedule(service().getUserInfoByMobile(phone));
    }

    public static Observable<Result<Void>> updateUserAvatar(long deviceId, String alias) {
        return RxHelper.schedule(service().updateGroupName(deviceId, alias));
    }

    public static Observable<Result<Void>> updatePushToken(String pushToken, String previousDeviceId) {
        return RxHelper.schedule(service().updateLockName(pushToken, previousDeviceId));
    }

    public static Observable<Result<User>> getCurrentUser() {
        // Returned without scheduling, like clearSession below.
        return service().getUserInfo();
    }

    public static Observable<Result<Void>> clearSession() {
        return service().deleteUser();
    }

    public static Observable<Result<Void>> updateUserPhone(String alias, String phone) {
        return RxHelper.schedule(service().updateCardCommunicationVersion(alias, phone));
    }

    public static Observable<Result<Long>> getServerTime(String deviceId) {
        return RxHelper.schedule(service().createLockGroup(deviceId));
    }

    public static Observable<Result<VersionInfo>> getVersionInfo() {
        return RxHelper.schedule(service().getNewVersion());
    }

    public static Observable<Results<LockKey>> getLockKeys(int page, int size) {
        // Paging arguments are handed over unchanged; this class does not check their range.
        return service().pageUserLocks(page,size);
    }

    public static Observable<Results<LockKey>> getLockKeyPage(int page,int size,String keyword) {
        return service().pageUserLocksByName(page,size,keyword);
    }

    public static Observable<Result<Void>> getLockById(long lockId) {
        return RxHelper.schedule(service().cancelKeyAuth(lockId));
    }

    public static Observable<Result<Void>> deleteLock(String lockId) {
        return RxHelper.schedule(service().getForgetPasswordVerifyCode(lockId));
    }

    public static Observable<Result<NearScanLock>> getNearScanLock(String mac) {
        return RxHelper.schedule(service().getLockInfo(mac));
    }

    public static Observable<Result<List<LockGroup>>> getLockGroups() {
        // Returned without scheduling.
        return service().getLockGroups();
    }

    public static Observable<Result<IoTCard>> addIoTCard(String userId, String name, String code, String mac, String expired, String deviceId, String factoryInfo, String slotCode, int deviceType) {
        return RxHelper.schedule(service().bindCard(userId, name, code, mac, expired, deviceId, factoryInfo, slotCode, deviceType));
    }

    public static Observable<Result<List<LockOfflinePasswordRecord>>> getOfflinePasswordRecords(String lockMac, int page, int size) {
        // Returned without scheduling.
        return service().listOfflinePasswordLogs(lockMac, page, size);
    }

    public static Observable<Results<IoTCard>> getIoTCards() {
        return RxHelper.schedule(service().listIoTCards());
    }

    public static Observable<Result<String>> getLockVersion(String mac, String adminVer) {
        return RxHelper.schedule(service().bindCloudLockInner(mac, adminVer));
    }

    public static Observable<Result<Void>> updateLockName(long lockId, String name) {
        return RxHelper.schedule(service().updateKeyName(lockId, name));
    }

    public static Observable<Result<String>> updateRemark(String mac, String remark) {
        return RxHelper.schedule(service().checkLockAdminPassword(mac, remark));
    }

    public static Observable<Result<Void>> updateUserInfo(String alias, String headImageUrl, String timeZone) {
        return RxHelper.schedule(service().resetPassword(alias, headImageUrl, timeZone));
    }

    public static Observable<Result<Void>> checkVersionUpdate(String mac) {
        // Returned without scheduling.
        return service().setLockCalibratedStatus(mac);
    }

    public static Observable<Result<String>> checkLockSecret(String lockMac) {
        return RxHelper.schedule(service().uploadUserHead(lockMac));
    }

    public static Observable<Result<Void>> setLockSwitch(String lockMac, int secret) {
        return RxHelper.schedule(service().updateLockCardSupport(lockMac, secret));
    }

    public static Observable<Result<Void>> deleteIndustryMsg(String lockMac) {
        return RxHelper.schedule(service().sendMobileCode(lockMac));
    }

    public static Observable<Result<Void>> deleteFace(String key) {
        return RxHelper.schedule(service().addLogs(key));
    }

    public static Observable<Result<Void>> setLockAutoLock(String keyId, int lockFlags) {
        return RxHelper.schedule(service().updateCardElectric(keyId, lockFlags));
    }

    public static Observable<Result<Void>> getOfflineRecord(String lockMac) {
        return RxHelper.schedule(service().deleteAdminLock(lockMac));
    }

    public static Observable<Result<Void>> addAdmin(String keyId, String adminAlias, String authId) {
        return RxHelper.schedule(service().changeLockAdmin(keyId, adminAlias, authId));
    }

    public static Observable<Result<LockOfflinePasswordRecord>> getOfflinePasswordRecord(String lockId) {
        // Returned without scheduling.
        return service().getOfflinePassword(lockId);
    }

    public static Observable<Result<String>> uploadImage(MultipartBody.Part imageFile) {
        return RxHelper.schedule(service().uploadUserImage(imageFile));
    }

    public static Observable<Results<IndustryLockMsg>> getIndustryLockMsgs(String lockMac) {
        return RxHelper.schedule(service().listInnerLocks(lockMac));
    }

    public static Observable<GradeResults<GradeKeyData>> getGradeKeys(String mac) {
        return RxHelper.schedule(service().listClassifyKeys(mac));
    }

    public static Observable<Results<DeviceKey>> getDeviceKeys(int lockId,String searchType) {
        // Returned without scheduling.
        return service().getInnerLockListByType(lockId,searchType);
    }

    public static Observable<Result<List<Key>>> getKeyList(long lockId,String keyType,int pn,int size) {
        return RxHelper.schedule(service().pageKeys(lockId,keyType,pn,size));
    }

    public static Observable<Result<BlackListData>> getBlackList(String condition,int startPage,int size) {
        return RxHelper.schedule(service().listBlackListSimple(condition,startPage,size));
    }

    public static Observable<Results<BlackMenu>> getBlackMenus(String mobile,String lockMac,String startTime,String endTime,int type,int status) {
        // Returned without scheduling.
        return service().listBlackMenus(mobile,lockMac,startTime,endTime,type,status);
    }

    public static Observable<Results<BlackListData>> getBlackListPage(String condition,int startPage,int size) {
        return RxHelper.schedule(service().listManyBlackListSimple(condition,startPage,size));
    }

    public static Observable<Result<IoTCardFound>> getIoTCardFound(String cardMac) {
        return RxHelper.schedule(service().checkCardInfo(cardMac));
    }

    public static Observable<Result<Void>> disconnectBle(@Field("bleMac") String bleMac) {
        return RxHelper.schedule(service().unbindCard(bleMac));
    }

    public static Observable<Result<Void>> getBleLockInfo(@Field("bleMac") String bleMac) {
        return RxHelper.schedule(service().cancelCardLoss(bleMac));
    }

    public static Observable<Result<Void>> getLockDetail(@Field("bleMac") String bleMac) {
        return RxHelper.schedule(service().reportCardLoss(bleMac));
    }

    public static Observable<Result<MessageCount>> getMessageCount() {
        return RxHelper.schedule(service().getNewMessageCount());
    }

    public static Observable<Result<List<LockMessage>>> getLockMessageList(int page, int size) {
        return RxHelper.schedule(service().pageLockMessages(page, size));
    }

    public static Observable<Result<List<LockMessageInfo>>> getLockMessages(String lockMac, int page, int size) {
        // Returned without scheduling.
        return service().pageLockMessageDetails(lockMac, page, size);
    }

    public static Observable<Result<Void>> deleteLockInfo(String lockMac) {
        return RxHelper.schedule(service().markMessageRead(lockMac));
    }

    public static Observable<Result<Void>> changePassword(String originalPassword, String newPassword) {
        return RxHelper.schedule(service().updateLockNameByMac(originalPassword, newPassword));
    }

    public static Observable<Result<Void>> removeLockUser(String lockMac) {
        return RxHelper.schedule(service().sendLoginVerifyCode(lockMac));
    }

    public static Observable<Result<Void>> unbindBle(@Field("bleMac") String bleMac) {
        return RxHelper.schedule(service().markCardSynced(bleMac));
    }

    public static Observable<Result<List<LockUser>>> getLockUserList(int page, int size) {
        return RxHelper.schedule(service().pageLockUsers(page, size));
    }

    public static Observable<Result<Void>> getAllConfig() {
        return RxHelper.schedule(service().logout());
    }

    public static Observable<Result<Void>> sendVerifyCode(String phoneNumber, String countryCode, String name) {
        return RxHelper.schedule(service().saveClassifyKey(phoneNumber, countryCode, name));
    }

    public static Observable<Result<Void>> getLockUsers(long lockId, int page) {
        // Returned without scheduling.
        return service().updateKeyCardEnable(lockId, page);
    }

    public static Observable<Result<List<LockUserKey>>> getLockUserKeys(long lockId, int page,int size) {
        return RxHelper.schedule(service().pageLockUserKeys(lockId, page, size));
    }

    public static Observable<Result<String>> getNoticeInfo(String oldPwd, String newPwd, String confirmPwd) {
        return RxHelper.schedule(service().deleteCloudLockInner(oldPwd, newPwd, confirmPwd));
    }

    public static Observable<Result<Void>> updateDeviceAuth(long lockId, int userCode) {
        return RxHelper.schedule(service().setKeyCanOpen(lockId, userCode));
    }

    public static Observable<Result<List<Record>>> getLockRecords(long lockId, int page, int size) {
        return RxHelper.schedule(service().pageLockLogs(lockId, page, size));
    }

    public static Observable<Result<List<Record>>> getRecordList(long lockId, int page, int size) {
        return RxHelper.schedule(service().pageUserLogs(lockId, page, size));
    }

    public static Observable<Result<Void>> deleteUserKey(long lockId) {
        return RxHelper.schedule(service().authorizeKey(lockId));
    }

    public static Observable<Result<Void>> deleteUser(String lockMac) {
        return RxHelper.schedule(service().updateUserName(lockMac));
    }

    public static Observable<Result<String>> getDeviceToken(String hardwareId) {
        return RxHelper.schedule(service().getAdminVerifyCode(hardwareId));
    }

    public static Observable<Result<Void>> deleteGroup(long groupId) {
        return RxHelper.schedule(service().unfreezeKey(groupId));
    }

    public static Observable<Results<InnerKeyPage>> getInnerKeyPages(long groupId, int page, int size) {
        return RxHelper.schedule(service().pageInnerKeys(groupId, page, size));
    }

    public static Observable<Result<Void>> setLockMode(String lockKey, String operationMode) {
        return RxHelper.schedule(service().changeUserConfig(lockKey, operationMode));
    }

    public static Observable<Result<List<Failure>>> getFailureList(String userCodes) {
        return RxHelper.schedule(service().getFaultCodeList(userCodes));
    }

    public static Observable<Result<Void>> uploadLockLog(String authCode) {
        // Returned without scheduling.
        return service().getRegisterVerifyCode(authCode);
    }

    public static Observable<Result<String>> getLockToken(long keyId, String lockName) {
        return RxHelper.schedule(service().updateCloudLockInnerName(keyId, lockName));
    }

    public static Observable<Result<Void>> updateKeyName(String oldName, long userId) {
        return RxHelper.schedule(service().unbindPanel(oldName, userId));
    }

    public static Observable<Result<Void>> addLockRecord(long authId, String deleteStr, String ownerName, int status, String region, String timeUnit) {
        return RxHelper.schedule(service().addKey(authId, deleteStr, ownerName, status, region, timeUnit));
    }

    public static Observable<Result<Void>> deleteAccount(String password) {
        return RxHelper.schedule(service().verifyPassword(password));
    }

    public static Observable<Result<Void>> updateLockGroup(String groupName, long groupId) {
        return RxHelper.schedule(service().changeLockGroup(groupName, groupId));
    }

    public static Observable<Result<Void>> batchUpdateKeys(String lockMac, List<DeviceKey> batchNumber) {
        // The whole key list travels as one JSON array string. An empty list is sent as "[]". The
        // Observable is returned without scheduling.
        String json = gson.toJson(batchNumber);
        return service().initInnerLock(lockMac, json);
    }

    public static Observable<Result<Void>> uploadRecords(List<Record> recordList) {
        // Records are serialized to one JSON array string before the call.
        String recordListJson = gson.toJson(recordList);
        return RxHelper.schedule(service().insertInnerLockLog(recordListJson));
    }

    public static Observable<Result<Void>> updateKeyStatus(String userId, String authId, String keyType) {
        return RxHelper.schedule(service().registerUser(userId, authId, keyType));
    }

    public static Observable<Result<IndustryLockMsg>> getIndustryLockMsg(String deviceId, String accessToken) {
        return RxHelper.schedule(service().getInnerLockInfo(deviceId, accessToken));
    }

    public static Observable<Result<String>> getRemoteCode(String lockKey, long lockType, String lockCode, String doorStatus) {
        return RxHelper.schedule(service().deleteInnerKey(lockKey, lockType, lockCode, doorStatus));
    }

    public static Observable<Result<List<ApplyMessage>>> getApplyMessages(int page, int size) {
        return RxHelper.schedule(service().pageApplyMessages(page, size));
    }

    public static Observable<Result<Void>> clearLockCache(long groupId) {
        return RxHelper.schedule(service().deleteLockGroup(groupId));
    }

    public static Observable<Result<String>> addDeviceKey(DeviceKey deviceKey) {
        // Each DeviceKey field is passed as a separate argument in this fixed order. A null
        // deviceKey throws before any request is made. Returned without scheduling.
        return service().addInnerLockKey(deviceKey.getName(), deviceKey.getKeyType(),
                deviceKey.getKeyCfg(), deviceKey.getKeyInId(), deviceKey.getAuthId(), deviceKey.getKeyID(),
                deviceKey.getLockID(), deviceKey.getOpenLockCnt(), deviceKey.getTimeICtl(),
                deviceKey.getTimeStart(), deviceKey.getTimeEnd(), deviceKey.getOpenLockCntUsed(),
                deviceKey.getKeyStatus(), deviceKey.getKeyAuthType(), deviceKey.getIsAuthKey(),
                deviceKey.getDeviceId());
    }

    public static Observable<Result<Void>> updateKeyType(String lockKey, int authId) {
        return RxHelper.schedule(service().deleteInnerKeyInfo(lockKey, authId));
    }

    public static Observable<List<HelpLock>> getHelpLocks() {
        // Uses the full lockInstructionUrl as the request address rather than a path under the
        // base URL.
        return RxHelper.schedule(service().getHelpLocks(lockInstructionUrl));
    }

    public static Observable<Result<List<AssociatedPanel>>> getAssociatedPanels(String mac) {
        return RxHelper.schedule(service().listBindPanelLocks(mac));
    }

    public static Observable<Result<List<AssociatedPanel>>> getAssociatedPanelList() {
        return RxHelper.schedule(service().listUserPanelLocks());
    }

    public static Observable<Result<Void>> bindDevice(String deviceId, String accessToken) {
        return RxHelper.schedule(service().replaceLock(deviceId, accessToken));
    }

    public static Observable<Result<Void>> bindLockOwner(String accessToken, long userId) {
        // Returned without scheduling.
        return service().bindPanel(accessToken, userId);
    }

    public static Observable<Result<Void>> removeDevice(long ownerId) {
        return RxHelper.schedule(service().freezeKey(ownerId));
    }

    public static Observable<Result<Void>> unbindOwner(long ownerId, long userId) {
        return RxHelper.schedule(service().ignoreKeyApply(ownerId, userId));
    }

    public static Observable<Result<String>> getBleKey(String customUrl) {
        // The given string is passed straight to the service call.
        return RxHelper.schedule(service().resetLock(customUrl));
    }

    public static Observable<Result<Void>> addTimedLockKey(long timestamp, long pwdLen, int accNameLen, int pwdName, int pwdValue, int accCrypting, String flag, String lockId, String newPwdLen, String localKey, int faceState, String localUserId, long nextSecond) {
        return RxHelper.schedule(service().addOperationLogWithInnerLock(timestamp, pwdLen, accNameLen, pwdName, pwdValue, accCrypting, flag, lockId, newPwdLen, localKey, faceState, localUserId, nextSecond));
    }

    public static Call<Result<Void>> syncLockData(long kId, long pwdLen, int accNameLen, int pwdName, int pwdValue, long accCrypting, int delFlag, String flag, String lockId, String newPwdLen, String localKey, int faceState, long localUserId) {
        // Returns a Call. The caller must execute or enqueue it; nothing is sent until then.
        return service().addOperationLog(kId, pwdLen, accNameLen, pwdName, pwdValue, accCrypting, delFlag, flag, lockId, newPwdLen, localKey, faceState, localUserId);
    }

    public static Observable<Result<JsonElement>> getJsonByScript(String scriptUrl) {
        return RxHelper.schedule(service().checkKeyAuth(scriptUrl));
    }

    public static Observable<Result<Void>> uploadLogs(String newPassword) {
        return RxHelper.schedule(service().addLogs(newPassword));
    }

    public static Observable<Cloudlockenterpriseinfo> getCloudLockEnterpriseInfo() {
        // The full script address is fixed here rather than taken from a field; the backend setting
        // moves it onto the backend it names.
        return RxHelper.schedule(service().getCloudLockEnterpriseInfo(UrlConstants.onBackend("https://lockcloud.example/realtimeadmin/api/buss/executeBackString?scriptName=cloudlockenterpriseinfo")));
    }

    public static Observable<Result<JsonElement>> getJsonDeviceInfo(String salt, String credentials) {
        return RxHelper.schedule(service().updateCommunicationVersion(salt, credentials));
    }

    public static Call<Result<JsonElement>> getRemoteJson(String salt, String credentials) {
        // Synchronous Call counterpart of getJsonDeviceInfo.
        return service().updateCommunicationVersionCall(salt, credentials);
    }

    public static Call<Result<Void>> checkAccount(String loginName) {
        // Returns a Call; nothing is sent until the caller runs it.
        return service().addLogsCall(loginName);
    }

    public static Observable<Result<String>> getPasswordHash(String realName, int salt) {
        return RxHelper.schedule(service().updateLockElectric(realName, salt));
    }

    public static Observable<Result<String>> getLockState(String deviceId, int keyIndex) {
        return RxHelper.schedule(service().saveLockOpen(deviceId, keyIndex));
    }

    public static Observable<Result<String>> addDeviceKey(String deviceId, int passCode, int fingerprintCode, int specialCharacterCode, int tempCode, int othersCode, int bleKey) {
        return RxHelper.schedule(service().saveLockSettings(deviceId, passCode, fingerprintCode, specialCharacterCode, tempCode, othersCode, bleKey));
    }

    public static Observable<Result<String>> createTempPassword(String deviceId, int startYear, int startMonth, int startDay, int endYear) {
        return RxHelper.schedule(service().saveLockSound(deviceId, startYear, startMonth, startDay, endYear));
    }

    public static Observable<Result<String>> getOpenLockToken(String deviceId, int lockStatus) {
        return RxHelper.schedule(service().savePryValue(deviceId, lockStatus));
    }

    public static Observable<Result<Void>> updateLockStatus(String name, String schemeType) {
        return RxHelper.schedule(service().submitFeedback(name, schemeType));
    }

    public static Observable<Result<Void>> uploadLoginDetails() {
        return RxHelper.schedule(service().getChangeAdminCode());
    }

    public static Observable<Result<Void>> resetPassword(String mac) {
        return RxHelper.schedule(service().clearKeys(mac));
    }

    public static Observable<Result<Void>> deleteKey(long ksID, int lockNo) {
        return RxHelper.schedule(service().deleteKey(ksID, lockNo));
    }

    public static Observable<Results<FirmwareVersionInfo>> getFirmwareVersions(String pathp) {
        // Builds the address by appending, so a pathp of "3,5" gives
        // "...getVersionInfos?typeIds=3,5". The value is appended without encoding. The version
        // service is on the backend that the backend setting names, when it names one.
        return RxHelper.schedule(service().getFirmwareVersionInfo(UrlConstants.onBackend(versionInfoUrl + pathp)));
    }

    public static Observable<Result<Void>> updateBleKeyFlag(String fileName, int hashCode) {
        // Returned without scheduling.
        return service().setLockDelayTime(fileName, hashCode);
    }

    public static Observable<Result<Void>> updateLockInfo(String mac, long id, String value1, String value2, String value3,
            String value4, String value5, String value6) {
        return RxHelper.schedule(service().modifyKeyRule(mac, id, value1, value2, value3, value4, value5, value6));
    }

    public static Observable<Result<Void>> submitLockData(String value1, String value2, String value3, long number1,
            String value4, int flag1, long number2, int flag2, String value5, String value6, String value7, String value8) {
        return RxHelper.schedule(service().addFaultLog(value1, value2, value3, number1, value4, flag1, number2, flag2,
                value5, value6, value7, value8));
    }

    public static Observable<Result<Integer>> saveLockConfig(String value1, String value2, int number, String value3,
            String value4, String value5, String value6, String value7, String value8, String value9, String value10,
            String value11, String value12) {
        return RxHelper.schedule(service().sendKey(value1, value2, number, value3, value4, value5, value6, value7,
                value8, value9, value10, value11, value12));
    }

    public static Observable<Result<Void>> uploadDeviceKey(DeviceKey deviceKey) {
        // A single key is wrapped in a one-element list so it is sent as a JSON array, in the same
        // form as batchUpdateKeys.
        List<DeviceKey> list = new ArrayList<>();
        list.add(deviceKey);
        String json = gson.toJson(list);
        // Returned without scheduling.
        return service().updateInnerLockKeyInfo(json);
    }

    public static Observable<Result<Void>> submitDeviceInfo(String value1, String value2, String value3, String value4,
            String value5, String value6, String value7, String value8, int number1, int number2, String value9) {
        return RxHelper.schedule(service().addAdminLock(value1, value2, value3, value4, value5, value6, value7, value8,
                number1, number2, value9));
    }

    public static Observable<JsonObject> getJsonObject(long id) {
        // The response is a bare JsonObject, not wrapped in Result.
        return RxHelper.schedule(service().checkKeyApplyStatus(id));
    }

    public static Observable<Result<Long>> getLongValue() {
        return RxHelper.schedule(service().getServerTime());
    }

    public static Observable<Result<List<Record>>> queryRecords(long lockId, int page, int size, long time) {
        return RxHelper.schedule(service().pageKeyLogs(lockId, page, size, time));
    }
}
