package com.ut.module_mine.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.User;

/**
 * The receiver of an admin hand-over: the account typed (or picked from the address book) is looked
 * up on the server; the user found is the receiver.
 */
public class ReceiverSettingViewModel extends BaseViewModel {
    /** The receiver's account (phone number), as the screen's field shows it. */
    public final ObservableField<String> account = new ObservableField<>();
    /**
     * Starts false. It follows every change of account, so the button is enabled only while the
     * field is not empty.
     */
    public final MutableLiveData<Boolean> nextStepEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<User> receiver = new MutableLiveData<>();

    public ReceiverSettingViewModel(@NonNull Application application) {
        super(application);
        account.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                nextStepEnabled.setValue(!TextUtils.isEmpty(account.get()));
            }
        });
    }

    /**
     * Looks the receiver up; returns 1 when the request went out (the listener then hears how it
     * ended), 0 when there is no account to look up.
     */
    public int submit(OnRequestListener listener) {
        String mobile = account.get();
        if (TextUtils.isEmpty(mobile)) {
            return 0;
        }
        // Spaces are stripped, so a number formatted with spaces (as from the address book) is
        // looked up as digits only.
        disposables.add(ApiClient.getUserInfoByMobile(mobile.replace(" ", "")).subscribe(result -> {
            // A success without data counts as not found and shows the server's message.
            if (result.isSuccess() && result.data != null) {
                receiver.setValue(result.data);
                listener.onSuccess();
            } else {
                message.setValue(result.msg);
                listener.onFailure();
            }
        }, e -> {
            // The listener hears of exceptions too, so the screen can end its waiting state
            // whichever way the call ends.
            new ErrorConsumer().accept(e);
            listener.onFailure();
        }));
        return 1;
    }

    public interface OnRequestListener {
        void onSuccess();

        void onFailure();
    }
}
