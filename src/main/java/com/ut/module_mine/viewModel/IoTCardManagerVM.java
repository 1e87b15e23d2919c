/*
 * Backs the IoT card screen. It mirrors the card stored in the database into ioTCard, labels the
 * card's state through a binding adapter, lifts a loss report on the server, and refreshes the
 * stored card from the server list. The database stream started in the constructor feeds ioTCard
 * on the main thread, while liftCardLoss and unbindCard write to the repository rather than to
 * ioTCard.
 */
package com.ut.module_mine.viewModel;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.IoTCard;
import com.ut.module_mine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IoTCardManagerVM extends BaseViewModel {

    public IoTCardManagerVM(@NonNull Application application) {
        // Field initialisers run before the constructor body, so ioTCard already exists when
        // subscribeCard runs even though it is declared below.
        super(application);
        subscribeCard();
    }

    public MutableLiveData<IoTCard> ioTCard = new MutableLiveData<>();

    @BindingAdapter("cardTypeText")
    public static void setCardTypeText(TextView text, IoTCard ioTCard) {
        if (ioTCard == null) {
            text.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored first because an earlier binding may have hidden the view. Loss
        // wins when both flags hold, and a card with neither flag hides the view again.
        if (text.getVisibility() == View.GONE) {
            text.setVisibility(View.VISIBLE);
        }
        if (ioTCard.isHadLoss()) {
            text.setText(text.getContext().getString(R.string.card_lossing));
        } else if (ioTCard.isHadNeedSync()) {
            text.setText(text.getContext().getString(R.string.card_need_sync));
        } else {
            text.setVisibility(View.GONE);
        }
    }

    private void subscribeCard() {
        // Stream errors are ignored, and the subscription is kept in disposables.
        Disposable disposable = DatabaseManager.getInstance().getIoTCardRepository().getCardFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iotCard -> ioTCard.setValue(iotCard), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }

    public void liftCardLoss() {
        loading.setValue(true);
        // A card must already be loaded, since the MAC comes from ioTCard's current value. loading
        // is cleared on success, on failure and on error.
        Disposable disposable = ApiClient.cancelCardLoss(ioTCard.getValue().getBleMac())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    loading.postValue(false);
                    if (result.isSuccess()) {
                        message.postValue(getApplication().getString(R.string.card_loss_lift_success));
                        DatabaseManager.getInstance().getIoTCardRepository().updateType(1);
                    } else {
                        message.postValue(result.getMsg());
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        loading.postValue(false);
                    }
                });
        disposables.add(disposable);
    }

    public void unbindCard() {
        Disposable disposable = ApiClient.getIoTCards().observeOn(Schedulers.io()).doOnNext(results ->
        {
            if (results.isSuccess()) {
                // A null or empty list means no card is bound: the local card is deleted, the top
                // activity is closed and a toast is shown. Otherwise the first card returned
                // replaces the stored one. An unsuccessful result changes nothing.
                if (results.data == null || ((List) results.data).size() == 0) {
                    DatabaseManager.getInstance().getIoTCardRepository().deleteAll();
                    ActivityStack.getInstance().finishTop();
                    ToastUtils.show(getApplication(), getApplication().getString(R.string.card_unbind2));
                } else {
                    IoTCard ioTCard = (IoTCard) ((List) results.data).get(0);
                    DatabaseManager.getInstance().getIoTCardRepository().saveCard(ioTCard);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(results ->
                {
                    if (results.isSuccess()) {

                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    //判断是否正在挂失
    public boolean isLost() {
        // True only when a card is loaded and reports a loss.
        if (ioTCard.getValue() != null && ioTCard.getValue().isHadLoss()) {
            return true;
        }
        return false;
    }


}
