/*
 * Runs a search refresh with auto-expand only when the message's what still equals the watcher's
 * latest sequence, so older edits are dropped.
 */
package com.ut.module_lock.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SearchDelayHandler extends Handler {
  final SearchTextWatcher watcher;

  SearchDelayHandler(SearchTextWatcher searchTextWatcher, Looper mainLooper) {
    super(mainLooper);
    this.watcher = searchTextWatcher;
  }

  @Override
  public void handleMessage(Message msg) {
    if (watcher.sequence == msg.what) {
      watcher.activity.refreshList(true);
    }
  }
}
