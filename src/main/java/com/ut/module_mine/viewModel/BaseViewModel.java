package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ut.base.BaseApplication;
import com.ut.database.entity.User;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the mine module's view models. The view models set loading and messages under several
 * names; each pair is one object, and the screens observe it as loadingLive and messageLive.
 */
public class BaseViewModel extends AndroidViewModel {
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Same object as disposables, so work added under either name is disposed in onCleared.
     */
    protected CompositeDisposable compositeDisposable = disposables;

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Aliases of one LiveData. Setting any of these names reaches observers of loadingLive.
     */
    public MutableLiveData<Boolean> showLoading = loading;
    public LiveData<Boolean> loadingLive = loading;

    public MutableLiveData<String> message = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = message;
    public LiveData<String> messageLive = message;

    /** The logged-in user, the same object the app holds, so changes show everywhere. */
    protected User user = BaseApplication.getCurrentUser();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends every request still running, so no result lands in a cleared model.
        disposables.dispose();
    }
}
