/*
 * Backs the profile screen for the inherited current user. loadUserInfo copies the account, name,
 * head picture and creation date into observable fields, while updateName, uploadHeadImage and
 * logout call the server. A successful edit first updates the in-memory user, then saves it to the
 * database on a single background thread, and outcome messages are posted to resultMessage.
 */
package com.ut.module_mine.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.UserPreferences;
import com.ut.database.database.DatabaseManager;
import com.ut.jpushlib.JPushManager;
import com.ut.module_mine.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoViewModel extends BaseViewModel {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> createDate = new ObservableField<>();
    public ObservableField<String> account = new ObservableField<>();

    public MutableLiveData<String> headPic = new MutableLiveData<>();
    public MutableLiveData<String> resultMessage = new MutableLiveData<>();

    /**
     * A single thread runs every save one after another, in the order they were requested, away
     * from the caller's thread.
     */
    protected ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public EditUserInfoViewModel(@NonNull Application application) {
        super(application);
    }

    private void syncUserInfo() {
        executor.execute(() -> DatabaseManager.getInstance().getUserRepository().saveUser(user));
    }

    public void logout(Consumer<String> consumer) {
        ApiClient.deleteUser().subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // On success the local session is cleared in this order: user data, push
                    // registration, current user, login flag. The login screen then opens, every
                    // activity except LoginActivity is closed, and the consumer receives an empty
                    // string.
                    if (result.isSuccess()) {//跳转到登陆页面
                        BaseApplication.onPolicyAgreed();
                        BaseApplication.clearUserData();
                        JPushManager.getInstance().reset(getApplication());
                        BaseApplication.setCurrentUser(null);
                        UserPreferences.getInstance(getApplication()).putBoolean("is_user_login_success", false);
                        ARouter.getInstance().build("/login/login").navigation();
                        ActivityStack.getInstance().keepOnlySimpleName("LoginActivity");
                        consumer.accept("");
                    } else if (result.getCode() == 200011) {
                        consumer.accept(result.getMsg());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Consumer.accept declares Exception, so it is wrapped here. After a
                        // network error the consumer gets the same empty string as on success.
                        try {
                            consumer.accept("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public void updateName(final String username) {
        ApiClient.updateUserName(username).doOnNext(result -> {
            if (result == null) {
                throw new NullPointerException(getApplication().getString(R.string.serviceErr));
            }
            if (!result.isSuccess()) {
                throw new Exception(result.msg);
            }
        }).subscribe(result -> {
            // The name changes locally only after the server confirms it, and is then saved to the
            // database.
            name.set(username);
            user.setName(username);
            resultMessage.postValue(result.msg);
            syncUserInfo();
        }, e -> resultMessage.postValue(e.getMessage()));
    }

    public void loadUserInfo() {
        account.set(user.getAccount());
        name.set(user.getName());
        headPic.setValue(user.getHeadPic());
        if (!TextUtils.isEmpty(user.createTime)) {
            // createTime is parsed as epoch milliseconds and formatted as year/month/day; text
            // that is not a number makes parseLong throw.
            String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(Long.parseLong(user.getCreateTime())));
            createDate.set(date);
        }
    }


    public void uploadHeadImage(String path) {
        File file = new File(path);
        // If the file does not exist, the upload ends without any message.
        if (!file.exists()) {
            return;
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A one-slot array carries the uploaded image's address from the first call to the final
        // subscriber, since captured locals must be effectively final.
        String[] images = new String[]{""};
        ApiClient.uploadImage(body).doOnNext(result -> {
            if (result == null) {
                throw new NullPointerException(getApplication().getString(R.string.serviceErr));
            }
            if (!result.isSuccess()) {
                throw new Exception(result.msg);
            }
            images[0] = (String) result.data;
        }).flatMap(new Function<Result<String>, Observable<Result<String>>>() {
            @Override
            public Observable<Result<String>> apply(Result<String> result) throws Exception {
                return ApiClient.uploadUserHead((String) result.data);
            }
        }).doOnNext(result -> {
            if (result == null) {
                throw new NullPointerException(getApplication().getString(R.string.serviceErr));
            }
            if (!result.isSuccess()) {
                throw new Exception(result.msg);
            }
        }).subscribe(result -> {
            resultMessage.postValue(getApplication().getString(R.string.uploadHeadImgSuccess));
            user.setHeadPic(images[0]);
            syncUserInfo();
        }, e -> resultMessage.postValue(e.getMessage()));

    }
}
