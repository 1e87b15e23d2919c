/*
 * Delays the search refresh: each edit stores the text as the activity's keyword at once, then
 * posts a message tagged with a new sequence number, due 300 ms later, to a SearchDelayHandler on
 * the main looper.
 */
package com.ut.module_lock.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final GradeAuthActivity activity;
  /**
   * Number of the newest edit, compared by the handler against each message's what.
   */
  int sequence;
  private Handler handler;

  SearchTextWatcher(GradeAuthActivity activity) {
    this.activity = activity;
    sequence = 0;
    handler = new SearchDelayHandler(this, this.activity.getMainLooper());
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.searchKeyword = s.toString();
    // Only the latest change refreshes the list once the delay has passed
    sequence++;
    Message message = handler.obtainMessage(sequence);
    handler.sendMessageDelayed(message, 300);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable s) {}
}
