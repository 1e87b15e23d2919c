/*
 * Relays the view model's finish signal back to the confirm screen, so the confirm screen's
 * loading indicator is hidden once the change-permission request finishes.
 */
package com.ut.module_mine.activity;

import com.ut.module_mine.viewModel.ConfirmChangePermissionViewModel;

class ChangePermissionConfirmCallback implements ConfirmChangePermissionViewModel.OnFinishListener {
    final ChangePermissionConfirmActivity activity;

    ChangePermissionConfirmCallback(ChangePermissionConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
