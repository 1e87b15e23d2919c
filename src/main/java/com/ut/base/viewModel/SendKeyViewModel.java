/*
 * Backs the key-sending screens: form fields and status flags are exposed as public LiveData for
 * binding, and each send method maps its arguments onto the positional slots of postKeyRequest
 * with a numeric key type. postKeyRequest shows progress through loading, reports the outcome
 * through requestSuccess and resultMsg, and shows errors as toasts. Two TextWatchers keep
 * snapshots of the typed text. emojiFilterWatcher strips a just-inserted span that contains a
 * disallowed character and publishes the result through filteredText, and restoreInput
 * re-publishes both snapshots.
 */
package com.ut.base.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.base.customView.ForbidEmojiEditText;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.unilink.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendKeyViewModel extends AndroidViewModel {

    public MutableLiveData<String> industryList = new MutableLiveData<>();
    public MutableLiveData<String> lockNameInput = new MutableLiveData<>();
    public MutableLiveData<String> resultMsg = new MutableLiveData<>();
    /**
     * Receives true after the server accepts a key, and false after a rejection or a request
     * error.
     */
    public MutableLiveData<Boolean> requestSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> inputText = new MutableLiveData<>();
    public MutableLiveData<String> filteredText = new MutableLiveData<>();
    public MutableLiveData<Boolean> isAdmin = new MutableLiveData<>();
    public boolean enabled = true;

    public MutableLiveData<String> nameInput = new MutableLiveData<>();
    public MutableLiveData<String> phoneInput = new MutableLiveData<>();
    public MutableLiveData<String> codeInput = new MutableLiveData<>();
    public MutableLiveData<String> remarkInput = new MutableLiveData<>();
    public MutableLiveData<String> keyNameInput = new MutableLiveData<>();

    public MutableLiveData<String> startTime = new MutableLiveData<>();
    public MutableLiveData<String> endTime = new MutableLiveData<>();

    public MutableLiveData<String> passwordInput = new MutableLiveData<>();

    /**
     * Lock passed to the batch screen by openCylinderLockBatch; it stays null until a caller
     * assigns it.
     */
    public LockKey lockKey = null;
    public String pendingKey;
    /**
     * Stored as the enum ordinal, so reordering the UserType constants changes this value.
     */
    public int userType = EnumCollection.UserType.ADMIN.ordinal();
    public SendKeyViewModel(@NonNull Application application) {
        super(application);
    }

    public void openCylinderLockBatch(int isOpen) {
        // The admin extra is true only when isAdmin holds TRUE and isOpen is 1; a null isAdmin
        // counts as false, so isOpen 1 with isAdmin unset still gives false. Navigation starts
        // from the activity ActivityStack.peek returns, with request code 11 for its result.
        ARouter.getInstance()
                .build("/lock/cylinderLockBatch")
                .withParcelable("extra_lock_key", lockKey)
                .withInt("open_industry", 11)
                .withBoolean("extra_isadmin", Boolean.TRUE.equals(isAdmin.getValue()) && isOpen == 1)
                .withString("extra_industry_list", industryList.getValue())
                .navigation(ActivityStack.getInstance().peek(), 11);
    }

    // 通过id获取密钥
    public LiveData<LockKey> getLockKey(String lockId) {
        // Returns the repository's LiveData directly, so the lock key arrives asynchronously to
        // observers rather than as an immediate value.
        return LockKeyRepository.getInstance().getKeyByCode(lockId);
    }

    public void sendKey(String mobileNumber, String nickName, String remark, boolean isAdmin, String pwd, boolean isOutDoorLock) {
        // Type 1 key: the booleans are sent as "1" or "0", the password fills the extraValue slot,
        // and every time and date slot is null.
        postKeyRequest(mobileNumber, nickName, remark, 1, isAdmin ? "1" : "0", null, null, null, null, null, null, pwd, isOutDoorLock ? "1" : "0");
    }

    @SuppressLint("CheckResult")
    public void postKeyRequest(String mobileNumber,
                               String nickName,
                               String remark,
                               int type,
                               String isAdmin,
                               String startTime,
                               String endTime,
                               String startDate,
                               String endDate,
                               String weekDays,
                               String validity,
                               String extraValue,
                               String isOutDoorLock) {
        // loading is raised before the request and lowered on success, rejection and error alike.
        loading.postValue(true);
        ApiClient.sendKey(mobileNumber, nickName, type, remark, isAdmin, startTime, endTime, startDate, endDate, weekDays, validity, extraValue, isOutDoorLock)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        resultMsg.postValue(result.getMsg());
                        // setValue, unlike postValue, may only be called on the main thread, so
                        // this subscriber must run there; loading uses postValue and has no such
                        // limit.
                        requestSuccess.setValue(true);
                    } else {
                        ToastUtils.showError(getApplication(), result.getMsg());
                        requestSuccess.setValue(false);
                    }
                    loading.postValue(false);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The base consumer handles the error first; then the screen is told the
                        // request failed and progress stops.
                        super.accept(throwable);
                        requestSuccess.setValue(false);
                        loading.postValue(false);
                    }
                });
    }

    public void sendTempKey(String mobileNumber,
                            String keyName,
                            String remark,
                            String currentTime,
                            String startTime,
                            String vaildity,
                            String isOutDoorLock) {
        // Type 2 key: currentTime fills the startTime slot, startTime fills the endTime slot,
        // vaildity goes to validity and isOutDoorLock to extraValue, leaving the last slot null.
        postKeyRequest(mobileNumber, keyName, remark, 2, null, currentTime, startTime, null, null, null, vaildity, isOutDoorLock, null);
    }

    public void sendPeriodKey(String mobileNumber,
                              String keyName,
                              String outDoorLock,
                              String vaildity,
                              String date,
                              String startDate,
                              String endDate,
                              String startDate1,
                              String endDate1) {
        // Type 4 key, passed by position: outDoorLock lands in remark, vaildity and date in the
        // start and end time slots, startDate and endDate in the date slots, startDate1 in
        // weekDays and endDate1 in extraValue.
        postKeyRequest(mobileNumber, keyName, outDoorLock, 4, null, vaildity, date, startDate, endDate, startDate1, null, endDate1, null);

    }

    public void sendPasswordKey(String mobileNumber, String vaildity, String date, String startDate) {
        // Type 3 key, passed by position: vaildity is sent as the nick name, date as the remark
        // and startDate as extraValue; all other slots are null.
        postKeyRequest(mobileNumber, vaildity, date, 3, null, null, null, null, null, null, null, startDate, null);
    }

    // 用于比较的字符串
    private String inputSnapshot = "";
    /**
     * Last text published by emojiFilterWatcher, kept so that restoreInput can send it again.
     */
    private String filteredSnapshot = "";
    /**
     * Mirrors every edit without filtering: after each change the full text is stored and posted
     * to inputText.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 更新快照
            inputSnapshot = s.toString();
            // 更新LiveData（自动通知观察者）
            inputText.postValue(inputSnapshot);
        }
    };
    public TextWatcher emojiFilterWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.log("-------onTextChanged-------" + s.toString() + "  start=" + start + "   before=" + before + "  count=" + count);
            // 过滤特殊字符
            if (!TextUtils.isEmpty(s.toString())) {
                // The pattern is rebuilt on every keystroke. A match that is not a CJK character
                // means the inserted span contains a character outside the allowed set.
                Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");   // 允许字母、数字、部分常用符号及中文
                // start and count from onTextChanged mark the characters just inserted, so only
                // that span is checked, not the whole text.
                Matcher matcher = pattern.matcher(s.toString().substring(start, start + count));
                // 查找不符合条件的字符
                if (hasForbiddenChar(matcher)) {
                    // The inserted span is cut out. For s = "abXY" with start 2 and count 2, the
                    // head is "ab" and the tail is empty, so the result is "ab".
                    filteredSnapshot = s.toString().substring(0, start) + s.toString().substring(start + count, s.length());
                    Logger.log(filteredSnapshot.length() + "-------afterTextChanged4333------" + s.toString().substring(0, start) + s.toString().substring(start + count, s.length()));
                    // 更新LiveData（自动通知观察者）
                    filteredText.postValue(filteredSnapshot);
                } else {
                    // The inserted span has no disallowed character, so the text is published as
                    // it is.
                    filteredSnapshot = s.toString();
                    // 更新LiveData（自动通知观察者）
                    filteredText.postValue(filteredSnapshot);
                }
            } else {
                // Empty text skips the pattern check and is published unchanged.
                filteredSnapshot = s.toString();
                // 更新LiveData（自动通知观察者）
                filteredText.postValue(filteredSnapshot);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Scans each run of characters outside the allowed class and returns true at the first one for
     * which ForbidEmojiEditText.containsCjk is false; if nothing matches, it returns false.
     */
    private static boolean hasForbiddenChar(Matcher matcher) {
        while (matcher.find()) {
            if (!ForbidEmojiEditText.containsCjk(matcher.group())) {
                return true;
            }
        }
        return false;
    }

    // 手动恢复数据的方法
    public void restoreInput() {
        // Re-posts the stored snapshots so observers get the last values again; both start as
        // empty strings before any edit.
        inputText.postValue(inputSnapshot);
        filteredText.postValue(filteredSnapshot);
    }

}
