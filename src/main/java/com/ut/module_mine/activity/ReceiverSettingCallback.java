/*
 * Bridges ReceiverSettingViewModel's request outcome back to its activity: success and failure
 * both hide the loading indicator that the submit click showed.
 */
package com.ut.module_mine.activity;

import com.ut.module_mine.viewModel.ReceiverSettingViewModel;

class ReceiverSettingCallback implements ReceiverSettingViewModel.OnRequestListener {
    final ReceiverSettingActivity activity;

    ReceiverSettingCallback(ReceiverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideLoading();
    }

    @Override
    public void onFailure() {
        activity.hideLoading();
    }
}
