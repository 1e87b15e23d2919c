package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of include_dk_permission_cycle (DeviceKeyCycleFrag): a recurring key's dates,
 * daily times and, in the included layout_choose_week, its weekdays.
 */
public abstract class IncludeDkPermissionCycleBinding extends ViewDataBinding {
  /**
   * The binding of the included weekday boxes.
   */
  @NonNull
  public final LayoutChooseWeekBinding layoutWeek;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Order is layoutWeek, then end date, end time, start date and start time. The four TextViews
   * share a type, so a slip in their order compiles.
   */
  protected IncludeDkPermissionCycleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutChooseWeekBinding layoutWeek, TextView tvEndDate, TextView tvEndTime, TextView tvStartDate, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutWeek = layoutWeek;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
  }
}
