/*
 * Declares the HTTP API of a lock service as a Retrofit interface. Each method maps one endpoint
 * path and its form fields, and Retrofit generates the implementation at runtime, resolving
 * relative paths against the configured base URL. Most methods return an RxJava Observable, which
 * sends its request when subscribed and emits the decoded body. A few return a Call instead, run
 * with execute() or enqueue(). Bodies decode into one of several envelope types (Result, Results,
 * GradeResults) or raw Gson trees, chosen per endpoint, and nothing here keeps state between
 * calls.
 */
package com.example.api;

import com.example.entity.base.GradeResults;
import com.example.entity.base.Result;
import com.example.entity.base.Results;
import com.example.entity.entity.Cloudlockenterpriseinfo;
import com.example.entity.entity.FirmwareVersionInfo;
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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface LockApiService {

    // ==================== 用户认证相关 ====================

    @FormUrlEncoded
    @POST("api/user/login?json&mobileType=android")
    Observable<Result<User>> login(@Field("account") String account,
                                                  @Field("password") String password,
                                                  @Field("deviceCode") String deviceCode,
                                                  @Field("regId") String regId);

    /**
     * Returns the same Result<User> as login but sends verifyCode in place of password. The query
     * flags written into the path go out unchanged on every call, while the four fields travel in
     * the form-encoded body.
     */
    @FormUrlEncoded
    @POST("api/user/loginByVerifyCodeWithDeviceCode?json&mobileType=android")
    Observable<Result<User>> loginByVerifyCode(@Field("account") String account,
                                                              @Field("verifyCode") String verifyCode,
                                                              @Field("deviceCode") String deviceCode,
                                                              @Field("regId") String regId);

    /**
     * The verifyCode parameter reaches the server under the field name veriCode. That name is the
     * one that must match the server.
     */
    @FormUrlEncoded
    @POST("api/user/registerUser?json")
    Observable<Result<Void>> registerUser(@Field("mobile") String mobile,
                                         @Field("password") String password,
                                         @Field("veriCode") String verifyCode);

    /**
     * The newPassword parameter is sent as the field named password, and verifyCode as veriCode,
     * the same names registerUser uses.
     */
    @FormUrlEncoded
    @POST("api/user/resetPwd?json")
    Observable<Result<Void>> resetPassword(@Field("mobile") String mobile,
                                          @Field("password") String newPassword,
                                          @Field("veriCode") String verifyCode);

    /**
     * A GET with no parameters. The built request holds only the path and its json query flag.
     */
    @GET("api/user/logout?json")
    Observable<Result<Void>> logout();

    /**
     * Decodes into the same Result<User> envelope as the two login calls, so one handler can read
     * the user from any of them.
     */
    @GET("api/user/getUserInfo?json")
    Observable<Result<User>> getUserInfo();

    // ==================== 钥匙申请相关 ====================

    @FormUrlEncoded
    @POST("api/key/pageKey?json")
    Observable<Result<List<Key>>> pageKeys(@Field("userId") long userId,
                                                          @Field("mac") String mac,
                                                          @Field("currentPage") int currentPage,
                                                          @Field("pageSize") int pageSize);

    /**
     * Returns Results rather than Result, so callers must read the page through that wrapper.
     * pageUserLocksByName further down posts to the same path with an extra keyName field.
     */
    @FormUrlEncoded
    @POST("api/lock/pageUserLock?json")
    Observable<Results<LockKey>> pageUserLocks(@Field("currentPage") int currentPage,
                                                                    @Field("pageSize") int pageSize);

    /**
     * Sends only the key id as a long. Because it is primitive, a zero id is still sent as the
     * text 0 rather than omitted.
     */
    @FormUrlEncoded
    @POST("api/key/toAuth?json")
    Observable<Result<Void>> authorizeKey(@Field("keyId") long keyId);

    /**
     * Both ids are primitive longs, so both fields are always present in the body.
     */
    @FormUrlEncoded
    @POST("api/key/ignore?json")
    Observable<Result<Void>> ignoreKeyApply(@Field("userId") long userId,
                                                           @Field("applyId") long applyId);

    // ==================== 钥匙管理 ====================

    @FormUrlEncoded
    @POST("api/key/delKey?json")
    Observable<Result<Void>> deleteKey(@Field("keyId") long keyId,
                                                      @Field("isRelation") int isRelation);

    /**
     * freezeKey and unfreezeKey differ only in their path. Each sends the key id alone and expects
     * an empty Result payload.
     */
    @FormUrlEncoded
    @POST("api/key/frozenKey?json")
    Observable<Result<Void>> freezeKey(@Field("keyId") long keyId);

    @FormUrlEncoded
    @POST("api/key/unFrozenKey?json")
    Observable<Result<Void>> unfreezeKey(@Field("keyId") long keyId);

    /**
     * Like the freeze pair, this acts on a key id and returns Result<Void>, so success is read
     * from the envelope alone.
     */
    @FormUrlEncoded
    @POST("api/key/cancelAuth?json")
    Observable<Result<Void>> cancelKeyAuth(@Field("keyId") long keyId);

    /**
     * ruleType is sent as its decimal text. identifiers is typed as one String, so any list of
     * identifiers must be flattened into a single string before the call.
     */
    @FormUrlEncoded
    @POST("api/key/add?json")
    Observable<Result<Void>> addKey(@Field("userId") long userId,
                                                   @Field("mac") String mac,
                                                   @Field("reason") String reason,
                                                   @Field("ruleType") int ruleType,
                                                   @Field("applyUserName") String applyUserName,
                                                   @Field("identifiers") String identifiers);

    /**
     * The payload type is JsonElement, so Gson leaves it as an untyped tree and the caller must
     * inspect its shape itself.
     */
    @FormUrlEncoded
    @POST("api/key/isAuth?json")
    Observable<Result<JsonElement>> checkKeyAuth(@Field("mac") String mac);

    /**
     * Returns a bare JsonObject with no Result envelope, so any status must be read from its
     * fields directly. A body that is not a JSON object fails Gson decoding and reaches the
     * subscriber as onError.
     */
    @FormUrlEncoded
    @POST("api/key/checkStatus?json")
    Observable<JsonObject> checkKeyApplyStatus(@Field("applyId") long applyId);

    /**
     * Unlike most key endpoints, the path carries no json query flag, so the request URL is
     * exactly the path resolved against the base URL.
     */
    @FormUrlEncoded
    @POST("api/key/updateKeyName")
    Observable<Result<Void>> updateKeyName(@Field("keyId") long keyId,
                                                          @Field("keyName") String keyName);

    /**
     * Every rule field is a String, availNum included. For example, calling with null weeks,
     * startTimeRange and endTimeRange sends only mac, keyId, startTime, endTime and availNum, with
     * availNum also left out if it is null.
     */
    @FormUrlEncoded
    @POST("api/key/modifyKeyRule?json")
    Observable<Result<Void>> modifyKeyRule(@Field("mac") String mac,
                                                          @Field("keyId") long keyId,
                                                          @Field("startTime") String startTime,
                                                          @Field("endTime") String endTime,
                                                          @Field("weeks") String weeks,
                                                          @Field("startTimeRange") String startTimeRange,
                                                          @Field("endTimeRange") String endTimeRange,
                                                          @Field("availNum") String availNum);

    /**
     * Takes thirteen fields, of which only ruleType is primitive. isAdmin and offlineOpen are
     * passed as strings, and lockInnerIds as one combined string. The payload decodes as an
     * Integer inside Result.
     */
    @FormUrlEncoded
    @POST("api/lock/sendKey?json")
    Observable<Result<Integer>> sendKey(@Field("mobile") String mobile,
                                                           @Field("mac") String mac,
                                                           @Field("ruleType") int ruleType,
                                                           @Field("keyName") String keyName,
                                                           @Field("isAdmin") String isAdmin,
                                                           @Field("startTime") String startTime,
                                                           @Field("endTime") String endTime,
                                                           @Field("weeks") String weeks,
                                                           @Field("startTimeRange") String startTimeRange,
                                                           @Field("endTimeRange") String endTimeRange,
                                                           @Field("availNum") String availNum,
                                                           @Field("lockInnerIds") String lockInnerIds,
                                                           @Field("offlineOpen") String offlineOpen);

    /**
     * Acts on a whole lock, identified by mac, rather than on a single key id like the other key
     * calls.
     */
    @FormUrlEncoded
    @POST("api/key/clearKey?json")
    Observable<Result<Void>> clearKeys(@Field("mac") String mac);

    // ==================== 锁管理相关 ====================

    @FormUrlEncoded
    @POST("api/lock/addAdminLock?json")
    Observable<Result<Void>> addAdminLock(@Field("mac") String mac,
                                                         @Field("lockName") String lockName,
                                                         @Field("adminPwd") String adminPwd,
                                                         @Field("blueKey") String blueKey,
                                                         @Field("encryptType") String encryptType,
                                                         @Field("encryptKey") String encryptKey,
                                                         @Field("lockVersion") String lockVersion,
                                                         @Field("communicationVersion") String communicationVersion,
                                                         @Field("appType") int appType,
                                                         @Field("cardSupport") int cardSupport,
                                                         @Field("classifyKeyTypes") String classifyKeyTypes);

    /**
     * Keyed by mac alone, like the add call above it.
     */
    @FormUrlEncoded
    @POST("api/lock/delAdminLock?json")
    Observable<Result<Void>> deleteAdminLock(@Field("mac") String mac);

    /**
     * The result decodes into NearScanLock, the same entity type used for scanned locks. Only the
     * mac is sent.
     */
    @FormUrlEncoded
    @POST("api/lock/getLockInfo?json")
    Observable<Result<NearScanLock>> getLockInfo(@Field("mac") String mac);

    /**
     * Sends mac and lockName to updateLockName with the json flag.
     */
    @FormUrlEncoded
    @POST("api/lock/updateLockName?json")
    Observable<Result<Void>> updateLockName(@Field("mac") String mac,
                                           @Field("lockName") String lockName);

    /**
     * Same path, fields and flag as updateLockName, so the two methods build identical requests.
     */
    @FormUrlEncoded
    @POST("api/lock/updateLockName?json")
    Observable<Result<Void>> updateLockNameByMac(@Field("mac") String mac,
                                                @Field("lockName") String lockName);

    /**
     * All four values are primitive ints and are always sent together. One of them cannot be sent
     * alone through this method.
     */
    @FormUrlEncoded
    @POST("api/lock/saveSound")
    Observable<Result<String>> saveLockSound(@Field("mac") String mac,
                                           @Field("beeper") int beeper,
                                           @Field("doorBell") int doorBell,
                                           @Field("volume") int volume,
                                           @Field("alarmVol") int alarmVol);

    /**
     * Sends only openVal to its own path. saveLockSettings can carry the same value together with
     * the rest.
     */
    @FormUrlEncoded
    @POST("api/lock/saveOpen")
    Observable<Result<String>> saveLockOpen(@Field("mac") String mac,
                                          @Field("openVal") int openVal);

    /**
     * Carries just pryVal. The combined saveLockSettings call below also includes it.
     */
    @FormUrlEncoded
    @POST("api/lock/savePry")
    Observable<Result<String>> savePryValue(@Field("mac") String mac,
                                          @Field("pryVal") int pryVal);

    /**
     * Sends the union of the fields of saveLockSound, saveLockOpen and savePryValue (six ints) in
     * one request.
     */
    @FormUrlEncoded
    @POST("api/lock/saveSettings")
    Observable<Result<String>> saveLockSettings(@Field("mac") String mac,
                                               @Field("openVal") int openVal,
                                               @Field("beeper") int beeper,
                                               @Field("doorBell") int doorBell,
                                               @Field("volume") int volume,
                                               @Field("pryVal") int pryVal,
                                               @Field("alarmVol") int alarmVol);

    /**
     * The payload is an untyped JsonElement. The next method posts the same fields to the same
     * path.
     */
    @FormUrlEncoded
    @POST("api/lock/updateCommuVersion")
    Observable<Result<JsonElement>> updateCommunicationVersion(@Field("mac") String mac,
                                                             @Field("communicationVersion") String communicationVersion);

    /**
     * Same request as updateCommunicationVersion, but as a Call. Each Call instance can run once
     * through execute() or enqueue(), so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("api/lock/updateCommuVersion")
    Call<Result<JsonElement>> updateCommunicationVersionCall(@Field("mac") String mac,
                                                             @Field("communicationVersion") String communicationVersion);

    /**
     * Both macs are Strings. A null for either leaves that field out of the request entirely.
     */
    @FormUrlEncoded
    @POST("api/lock/replaceLock")
    Observable<Result<Void>> replaceLock(@Field("oldMac") String oldMac,
                                        @Field("newMac") String newMac);

    /**
     * The electric value is an int, always sent. The payload comes back as a String.
     */
    @FormUrlEncoded
    @POST("api/lock/updateElectric")
    Observable<Result<String>> updateLockElectric(@Field("mac") String mac,
                                                  @Field("electric") int electric);

    /**
     * cardSupport is sent as an int. It has the same field name that addAdminLock uses.
     */
    @FormUrlEncoded
    @POST("api/lock/updateCardSupport")
    Observable<Result<Void>> updateLockCardSupport(@Field("mac") String mac,
                                                   @Field("cardSupport") int cardSupport);

    /**
     * The field is named macs, and all target locks travel in that single string together with the
     * new admin mobile and a veriCode.
     */
    @FormUrlEncoded
    @POST("api/lock/changeLockAdmin?json")
    Observable<Result<Void>> changeLockAdmin(@Field("macs") String macs,
                                            @Field("mobile") String mobile,
                                            @Field("veriCode") String veriCode);

    /**
     * Returns the code inside Result<String>. The mac is the only input.
     */
    @FormUrlEncoded
    @POST("api/lock/getAdminVeriCode")
    Observable<Result<String>> getAdminVerifyCode(@Field("mac") String mac);

    /**
     * Keyed by mac only. Like the other setting calls it returns Result<String>.
     */
    @FormUrlEncoded
    @POST("api/lock/resetLock")
    Observable<Result<String>> resetLock(@Field("mac") String mac);

    /**
     * The Java parameter is named password but is sent under the field name verifyCode.
     */
    @FormUrlEncoded
    @POST("api/lock/checkLockAdminPwdVeri")
    Observable<Result<String>> checkLockAdminPassword(@Field("mac") String mac,
                                                      @Field("verifyCode") String password);

    /**
     * A GET with no arguments. Its Result<Void> carries no code, only the envelope status.
     */
    @GET("api/lock/getChangeAdminCode?json")
    Observable<Result<Void>> getChangeAdminCode();

    // ==================== 锁分组相关 ====================

    @GET("api/lockGroup/getGroup?json")
    Observable<Result<List<LockGroup>>> getLockGroups();

    /**
     * groupId is a primitive long, so it is always sent, even when it is zero.
     */
    @FormUrlEncoded
    @POST("api/lockGroup/changeGroup?json")
    Observable<Result<Void>> changeLockGroup(@Field("mac") String mac,
                                            @Field("groupId") long groupId);

    /**
     * Renames by group id, while changeLockGroup addresses the lock by mac.
     */
    @FormUrlEncoded
    @POST("api/lockGroup/updateGroupName?json")
    Observable<Result<Void>> updateGroupName(@Field("groupId") long groupId,
                                            @Field("groupName") String groupName);

    /**
     * The new group's id comes back as a Long inside the Result envelope.
     */
    @FormUrlEncoded
    @POST("api/lockGroup/newGroup?json")
    Observable<Result<Long>> createLockGroup(@Field("name") String name);

    /**
     * Only the group id is sent. The payload is empty.
     */
    @FormUrlEncoded
    @POST("api/lockGroup/delGroup?json")
    Observable<Result<Void>> deleteLockGroup(@Field("groupId") long groupId);

    /**
     * lockId is typed as a String here, while the log calls take lockId as a long. Each method's
     * type has to be used as declared.
     */
    @FormUrlEncoded
    @POST("api/lock/setLockDelayTime")
    Observable<Result<Void>> setLockDelayTime(@Field("lockId") String lockId,
                                             @Field("delayTime") int delayTime);

    // ==================== 卡管理相关 ====================

    @POST("api/card/list")
    Observable<Results<IoTCard>> listIoTCards();

    /**
     * Card endpoints identify a card by bleMac rather than by mac or key id.
     */
    @FormUrlEncoded
    @POST("api/card/unBind")
    Observable<Result<Void>> unbindCard(@Field("bleMac") String bleMac);

    /**
     * Mirrors updateLockElectric, but for a card keyed by bleMac.
     */
    @FormUrlEncoded
    @POST("api/card/updateElectric")
    Observable<Result<Void>> updateCardElectric(@Field("bleMac") String bleMac,
                                             @Field("electric") int electric);

    /**
     * Only the bleMac is sent, and nothing comes back beyond the envelope status.
     */
    @FormUrlEncoded
    @POST("api/card/hasSync")
    Observable<Result<Void>> markCardSynced(@Field("bleMac") String bleMac);

    /**
     * Returns an IoTCardFound rather than the IoTCard that bindCard yields.
     */
    @FormUrlEncoded
    @POST("api/card/checkCardInfo")
    Observable<Result<IoTCardFound>> checkCardInfo(@Field("bleMac") String bleMac);

    /**
     * Sends the same pairing fields as addAdminLock (adminPwd, blueKey, encryptType, encryptKey,
     * communicationVersion, appType), with cardName and cardVersion in place of the lock-specific
     * ones. The bound card comes back in the Result.
     */
    @FormUrlEncoded
    @POST("api/card/bind")
    Observable<Result<IoTCard>> bindCard(@Field("bleMac") String bleMac,
                                              @Field("cardName") String cardName,
                                              @Field("adminPwd") String adminPwd,
                                              @Field("blueKey") String blueKey,
                                              @Field("encryptType") String encryptType,
                                              @Field("encryptKey") String encryptKey,
                                              @Field("cardVersion") String cardVersion,
                                              @Field("communicationVersion") String communicationVersion,
                                              @Field("appType") int appType);

    /**
     * The card path ends in updateCommuVer, which differs from the lock path updateCommuVersion.
     * The two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/card/updateCommuVer")
    Observable<Result<Void>> updateCardCommunicationVersion(@Field("bleMac") String bleMac,
                                                         @Field("communicationVersion") String communicationVersion);

    /**
     * reportCardLoss and cancelCardLoss form a pair. Both take only the bleMac.
     */
    @FormUrlEncoded
    @POST("api/card/toLoss")
    Observable<Result<Void>> reportCardLoss(@Field("bleMac") String bleMac);

    /**
     * Takes the same single bleMac field as reportCardLoss.
     */
    @FormUrlEncoded
    @POST("api/card/cancelLoss")
    Observable<Result<Void>> cancelCardLoss(@Field("bleMac") String bleMac);

    /**
     * Returns a single BlackListData wrapped in Result. The many-lock variant below returns
     * Results.
     */
    @FormUrlEncoded
    @POST("api/card/blackList/simpleList")
    Observable<Result<BlackListData>> listBlackListSimple(@Field("lockId") String lockId,
                                                                               @Field("currentPage") int currentPage,
                                                                               @Field("pageSize") int pageSize);

    /**
     * lockIds is one string carrying several locks. The response is read through the Results
     * wrapper, unlike the single-lock call.
     */
    @FormUrlEncoded
    @POST("api/card/blackList/manySimpleList")
    Observable<Results<BlackListData>> listManyBlackListSimple(@Field("lockIds") String lockIds,
                                                                                    @Field("currentPage") int currentPage,
                                                                                    @Field("pageSize") int pageSize);

    /**
     * The three filters isSync, actSync and operType are Strings, so a null leaves that filter out
     * of the body. The page fields are ints and are always present.
     */
    @FormUrlEncoded
    @POST("api/card/blackList/list")
    Observable<Results<BlackMenu>> listBlackMenus(@Field("lockId") String lockId,
                                                                      @Field("isSync") String isSync,
                                                                      @Field("actSync") String actSync,
                                                                      @Field("operType") String operType,
                                                                      @Field("currentPage") int currentPage,
                                                                      @Field("pageSize") int pageSize);

    // ==================== 日志相关 ====================

    @FormUrlEncoded
    @POST("api/log/addLog?json")
    Call<Result<Void>> addOperationLog(@Field("lockId") long lockId,
                                                            @Field("keyId") long keyId,
                                                            @Field("type") int type,
                                                            @Field("openLockType") int openLockType,
                                                            @Field("electric") int electric,
                                                            @Field("createTime") long createTime,
                                                            @Field("openFailType") int openFailType,
                                                            @Field("longitude") String longitude,
                                                            @Field("latitude") String latitude,
                                                            @Field("mobileSysVersion") String mobileSysVersion,
                                                            @Field("appVersion") String appVersion,
                                                            @Field("lineType") int lineType,
                                                            @Field("lockInnerUserRelId") long lockInnerUserRelId);

    /**
     * Posts to the same addLog path as addOperationLog but returns an Observable. It has no
     * createTime field and adds a lockInnerId string.
     */
    @FormUrlEncoded
    @POST("api/log/addLog?json")
    Observable<Result<Void>> addOperationLogWithInnerLock(@Field("lockId") long lockId,
                                                         @Field("keyId") long keyId,
                                                         @Field("type") int type,
                                                         @Field("openLockType") int openLockType,
                                                         @Field("electric") int electric,
                                                         @Field("openFailType") int openFailType,
                                                         @Field("longitude") String longitude,
                                                         @Field("latitude") String latitude,
                                                         @Field("mobileSysVersion") String mobileSysVersion,
                                                         @Field("appVersion") String appVersion,
                                                         @Field("lineType") int lineType,
                                                         @Field("lockInnerId") String lockInnerId,
                                                         @Field("lockInnerUserRelId") long lockInnerUserRelId);

    /**
     * The volist field carries a whole batch of log entries as one string rather than as separate
     * fields.
     */
    @FormUrlEncoded
    @POST("api/log/addLogs?json")
    Observable<Result<Void>> addLogs(@Field("volist") String volist);

    /**
     * The Call form of addLogs, with the same path and field. It can run once per instance through
     * execute() or enqueue().
     */
    @FormUrlEncoded
    @POST("api/log/addLogs?json")
    Call<Result<Void>> addLogsCall(@Field("volist") String volist);

    /**
     * Paged by lock id. The page and size ints are always sent.
     */
    @FormUrlEncoded
    @POST("api/log/pageLockLog?json")
    Observable<Result<List<Record>>> pageLockLogs(@Field("lockId") long lockId,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize);

    /**
     * Note the field order: lockId comes after the paging fields. Positional arguments must follow
     * the declared order, not the path.
     */
    @FormUrlEncoded
    @POST("api/log/pageKeyLog?json")
    Observable<Result<List<Record>>> pageKeyLogs(@Field("keyId") long keyId,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize,
                                                                   @Field("lockId") long lockId);

    /**
     * Paged by user id. Results come back in the same List<Record> shape as the lock and key logs.
     */
    @FormUrlEncoded
    @POST("api/log/pageUserLog?json")
    Observable<Result<List<Record>>> pageUserLogs(@Field("userId") long userId,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize);

    // ==================== 消息相关 ====================

    @FormUrlEncoded
    @POST("api/key/pageList")
    Observable<Result<List<ApplyMessage>>> pageApplyMessages(@Field("currentPage") int currentPage,
                                                                        @Field("pageSize") int pageSize);

    /**
     * The payload is a List of LockMessage. The path has no json flag.
     */
    @FormUrlEncoded
    @POST("api/lockMessage/pageMessage")
    Observable<Result<List<LockMessage>>> pageLockMessages(@Field("currentPage") int currentPage,
                                                                        @Field("pageSize") int pageSize);

    @POST("api/lockMessage/getNewMsgCount")
    Observable<Result<MessageCount>> getNewMessageCount();

    /**
     * Marks messages for one lock, identified by lockMac rather than by a message id.
     */
    @FormUrlEncoded
    @POST("api/lockMessage/readMessage?json")
    Observable<Result<Void>> markMessageRead(@Field("lockMac") String lockMac);

    /**
     * Pages one lock's message details using the same lockMac field as markMessageRead.
     */
    @FormUrlEncoded
    @POST("api/lockMessage/pageMessageDetail")
    Observable<Result<List<LockMessageInfo>>> pageLockMessageDetails(@Field("lockMac") String lockMac,
                                                                                      @Field("currentPage") int currentPage,
                                                                                      @Field("pageSize") int pageSize);

    // ==================== 离线密码相关 ====================

    @FormUrlEncoded
    @POST("api/lock/getOfflinePassword")
    Observable<Result<LockOfflinePasswordRecord>> getOfflinePassword(@Field("lockId") String lockId);

    /**
     * lockId is a String, as in getOfflinePassword. The list holds the same
     * LockOfflinePasswordRecord type.
     */
    @FormUrlEncoded
    @POST("api/lock/listOfflinePasswordCreatedLog")
    Observable<Result<List<LockOfflinePasswordRecord>>> listOfflinePasswordLogs(@Field("lockId") String lockId,
                                                                                               @Field("currentPage") int currentPage,
                                                                                               @Field("pageSize") int pageSize);

    // ==================== 用户相关 ====================

    @FormUrlEncoded
    @POST("api/user/getForgetPwdVeriCode?json")
    Observable<Result<Void>> getForgetPasswordVerifyCode(@Field("mobile") String mobile);

    /**
     * Only the password field is sent, and success is read from the empty Result.
     */
    @FormUrlEncoded
    @POST("api/user/veriPassword?json")
    Observable<Result<Void>> verifyPassword(@Field("password") String password);

    /**
     * Sends the new name as a single field.
     */
    @FormUrlEncoded
    @POST("api/user/updateName?json")
    Observable<Result<Void>> updateUserName(@Field("name") String name);

    /**
     * Both configType and operVal are Strings, so numeric settings must be converted to text by
     * the caller.
     */
    @FormUrlEncoded
    @POST("api/user/changeUserConfig?json")
    Observable<Result<Void>> changeUserConfig(@Field("configType") String configType,
                                                                   @Field("operVal") String operVal);

    /**
     * Takes only the mobile number.
     */
    @FormUrlEncoded
    @POST("api/user/getRegisterVeriCode?json")
    Observable<Result<Void>> getRegisterVerifyCode(@Field("mobile") String mobile);

    /**
     * Also takes only the mobile number, posted to a different path from getRegisterVerifyCode.
     */
    @FormUrlEncoded
    @POST("api/user/sendMobileCode?json")
    Observable<Result<Void>> sendMobileCode(@Field("mobile") String mobile);

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment of the base URL. The userAccount parameter is sent as account.
     */
    @FormUrlEncoded
    @POST("/api/user/sendLoginVerifyCode")
    Observable<Result<Void>> sendLoginVerifyCode(@Field("account") String userAccount);

    /**
     * Sends one mobile field. The user comes back in Result<User>.
     */
    @FormUrlEncoded
    @POST("api/user/getUserInfoByMobile?json")
    Observable<Result<User>> getUserInfoByMobile(@Field("mobile") String mobile);

    @Multipart
    @PUT("api/user/uploadImg?json")
    Observable<Result<String>> uploadUserImage(@Part MultipartBody.Part file);

    /**
     * Takes the image as a URL string in the imgUrl field rather than as file bytes.
     */
    @FormUrlEncoded
    @POST("api/user/uploadHead?json")
    Observable<Result<String>> uploadUserHead(@Field("imgUrl") String imgUrl);

    /**
     * A parameterless GET. Nothing in the request names which user is deleted.
     */
    @GET("api/user/delUser")
    Observable<Result<Void>> deleteUser();

    // ==================== 版本相关 ====================

    @GET("api/version/getNewVersion?json&typeId=1004")
    Observable<Result<VersionInfo>> getNewVersion();

    /**
     * Sends two strings, contact and text. Either is omitted when null.
     */
    @FormUrlEncoded
    @POST("api/version/feedBack")
    Observable<Result<Void>> submitFeedback(@Field("contact") String contact,
                                                             @Field("text") String text);

    @GET
    Observable<Results<FirmwareVersionInfo>> getFirmwareVersionInfo(@Url String url);

    // ==================== 其他 ====================

    @GET("api/innerLock/checkTime?json")
    Observable<Result<Long>> getServerTime();

    /**
     * volist again bundles many entries into one string, this time key info for locks.
     */
    @FormUrlEncoded
    @POST("api/innerLock/updateKeyInfo?json")
    Observable<Result<Void>> updateInnerLockKeyInfo(@Field("volist") String volist);

    /**
     * type is an int and lockId a String. The list comes back through Results.
     */
    @FormUrlEncoded
    @POST("api/innerLock/getListByType?json")
    Observable<Results<DeviceKey>> getInnerLockListByType(@Field("type") int type,
                                                                       @Field("lockId") String lockId);

    /**
     * localKeys is an int and is always sent, so a zero is transmitted rather than omitted.
     */
    @FormUrlEncoded
    @POST("api/innerLock/delKeyInfo?json")
    Observable<Result<Void>> deleteInnerKeyInfo(@Field("lockId") String lockId,
                                                                @Field("localKeys") int localKeys);

    /**
     * Posts a batched volist string, like addLogs, but to the innerLock path.
     */
    @FormUrlEncoded
    @POST("api/innerLock/insertInnerLockLog?json")
    Observable<Result<Void>> insertInnerLockLog(@Field("volist") String volist);

    /**
     * Sends lockId together with a volist batch in one request.
     */
    @FormUrlEncoded
    @POST("api/innerLock/init?json")
    Observable<Result<Void>> initInnerLock(@Field("lockId") String lockId,
                                                          @Field("volist") String volist);

    /**
     * Field names such as keyID and lockID differ in case from keyInId and authId, and the server
     * sees them exactly as written. Every field except name and timeICtl is primitive, so all of
     * those are always sent.
     */
    @FormUrlEncoded
    @POST("api/innerLock/addKey")
    Observable<Result<String>> addInnerLockKey(@Field("name") String name,
                                                  @Field("keyType") int keyType,
                                                  @Field("keyCfg") int keyCfg,
                                                  @Field("keyInId") int keyInId,
                                                  @Field("authId") int authId,
                                                  @Field("keyID") int keyID,
                                                  @Field("lockID") long lockID,
                                                  @Field("openLockCnt") int openLockCnt,
                                                  @Field("timeICtl") String timeICtl,
                                                  @Field("timeStart") long timeStart,
                                                  @Field("timeEnd") long timeEnd,
                                                  @Field("openLockCntUsed") int openLockCntUsed,
                                                  @Field("keyStatus") int keyStatus,
                                                  @Field("keyAuthType") int keyAuthType,
                                                  @Field("isAuthKey") int isAuthKey,
                                                  @Field("deviceId") long deviceId);

    /**
     * relativeIds and duration are each passed as one String. They go out together with the mac.
     */
    @FormUrlEncoded
    @POST("api/key/saveClassifyKey")
    Observable<Result<Void>> saveClassifyKey(@Field("mac") String mac,
                                            @Field("relativeIds") String relativeIds,
                                            @Field("duration") String duration);

    /**
     * Uses a third envelope, GradeResults, so the response cannot be read as Result or Results.
     */
    @FormUrlEncoded
    @POST("api/key/listClassifyKey")
    Observable<GradeResults<GradeKeyData>> listClassifyKeys(@Field("mac") String mac);

    /**
     * canOpen is an int rather than a boolean. The caller chooses its numeric value.
     */
    @FormUrlEncoded
    @POST("api/key/setCanOpen?json")
    Observable<Result<Void>> setKeyCanOpen(@Field("keyId") long keyId,
                                          @Field("canOpen") int canOpen);

    /**
     * cardEnable is passed as an int, alongside the key id.
     */
    @FormUrlEncoded
    @POST("api/key/updateCardEnable")
    Observable<Result<Void>> updateKeyCardEnable(@Field("keyId") long keyId,
                                                @Field("cardEnable") int cardEnable);

    /**
     * Twelve fields. groupId, reportType, keyId and keyType are primitive and always present,
     * while the String fields drop out when null.
     */
    @FormUrlEncoded
    @POST("api/faultLog/add?json")
    Observable<Result<Void>> addFaultLog(@Field("lockId") String lockId,
                                        @Field("lockName") String lockName,
                                        @Field("flowNo") String flowNo,
                                        @Field("groupId") long groupId,
                                        @Field("reportName") String reportName,
                                        @Field("reportType") int reportType,
                                        @Field("keyId") long keyId,
                                        @Field("keyType") int keyType,
                                        @Field("faultId") String faultId,
                                        @Field("faultCode") String faultCode,
                                        @Field("faultName") String faultName,
                                        @Field("msg") String msg);

    /**
     * Keyed by a String lockId. The list comes back in Result.
     */
    @FormUrlEncoded
    @POST("api/faultCode/list?json")
    Observable<Result<List<Failure>>> getFaultCodeList(@Field("lockId") String lockId);

    /**
     * Decodes the body directly as a JSON list of HelpLock, with no envelope. The URL comes whole
     * from the caller.
     */
    @GET
    Observable<List<HelpLock>> getHelpLocks(@Url String url);

    /**
     * Also takes a caller-supplied URL and returns the bare entity with no Result wrapper.
     */
    @GET
    Observable<Cloudlockenterpriseinfo> getCloudLockEnterpriseInfo(@Url String url);

    /**
     * Lists inner locks for one mac through the Results wrapper.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/listInner")
    Observable<Results<IndustryLockMsg>> listInnerLocks(@Field("mac") String mac);

    /**
     * lockInnerId is a long, but lockInnerUserRelIds and isRelation are Strings, so the ids go out
     * as one combined string.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/delInnerKey")
    Observable<Result<String>> deleteInnerKey(@Field("mac") String mac,
                                             @Field("lockInnerId") long lockInnerId,
                                             @Field("lockInnerUserRelIds") String lockInnerUserRelIds,
                                             @Field("isRelation") String isRelation);

    /**
     * Takes the mac plus one identifier string and returns a single IndustryLockMsg.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/getInnerInfo")
    Observable<Result<IndustryLockMsg>> getInnerLockInfo(@Field("mac") String mac,
                                                                     @Field("identifier") String identifier);

    /**
     * Sends the same mac and identifier pair as getInnerLockInfo, but to the bind path, and
     * returns a String.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/bind")
    Observable<Result<String>> bindCloudLockInner(@Field("mac") String mac,
                                                 @Field("identifier") String identifier);

    /**
     * Pages one inner lock's keys by its long id. Reads through Results.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/pageInnerKey")
    Observable<Results<InnerKeyPage>> pageInnerKeys(@Field("lockInnerId") long lockInnerId,
                                                                   @Field("currentPage") int currentPage,
                                                                   @Field("pageSize") int pageSize);

    /**
     * The Java parameter macs is sent under the field name mac. Several lockInnerIds travel in one
     * string.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/delete")
    Observable<Result<String>> deleteCloudLockInner(@Field("mac") String macs,
                                                    @Field("lockInnerIds") String lockInnerIds,
                                                    @Field("isRelation") String isRelation);

    /**
     * Renames by the long inner-lock id, not by mac.
     */
    @FormUrlEncoded
    @POST("api/cloudLockInner/updateName")
    Observable<Result<String>> updateCloudLockInnerName(@Field("lockInnerId") long lockInnerId,
                                                        @Field("lockInnerName") String lockInnerName);

    /**
     * A POST with no fields, so Retrofit sends an empty body.
     */
    @POST("api/lock/listUserPanelLock")
    Observable<Result<List<AssociatedPanel>>> listUserPanelLocks();

    /**
     * bindPanel and unbindPanel take the same pair of fields, a String lockId and a long panelId.
     */
    @FormUrlEncoded
    @POST("api/lock/bindPanel")
    Observable<Result<Void>> bindPanel(@Field("lockId") String lockId,
                                      @Field("panelId") long panelId);

    /**
     * Mirrors bindPanel with an identical field pair.
     */
    @FormUrlEncoded
    @POST("api/lock/unbindPanel")
    Observable<Result<Void>> unbindPanel(@Field("lockId") String lockId,
                                        @Field("panelId") long panelId);

    /**
     * Lists panels for one lock, using the same AssociatedPanel type as listUserPanelLocks.
     */
    @FormUrlEncoded
    @POST("api/lock/listBindPanelLock")
    Observable<Result<List<AssociatedPanel>>> listBindPanelLocks(@Field("lockId") String lockId);

    /**
     * Sends only the mac. The payload is empty.
     */
    @FormUrlEncoded
    @POST("api/lock/setLockCalibratedStatus")
    Observable<Result<Void>> setLockCalibratedStatus(@Field("mac") String mac);

    /**
     * The Java parameter name is sent as the field keyName, on the same path as pageUserLocks. A
     * null name leaves it out and sends the same fields as pageUserLocks.
     */
    @FormUrlEncoded
    @POST("api/lock/pageUserLock?json")
    Observable<Results<LockKey>> pageUserLocksByName(@Field("currentPage") int currentPage,
                                                                       @Field("pageSize") int pageSize,
                                                                       @Field("keyName") String name);

    /**
     * Paged like the other list calls, returning LockUser entries inside Result.
     */
    @FormUrlEncoded
    @POST("api/lock/pageLockUser?json")
    Observable<Result<List<LockUser>>> pageLockUsers(@Field("currentPage") int currentPage,
                                                                    @Field("pageSize") int pageSize);

    /**
     * Pages one user's keys. The userId comes first, before the paging ints.
     */
    @FormUrlEncoded
    @POST("api/lock/pageLockUserKey?json")
    Observable<Result<List<LockUserKey>>> pageLockUserKeys(@Field("userId") long userId,
                                                          @Field("currentPage") int currentPage,
                                                          @Field("pageSize") int pageSize);

}
