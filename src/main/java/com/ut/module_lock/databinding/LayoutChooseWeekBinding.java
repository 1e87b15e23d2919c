/*
 * Base type of the weekday picker binding, which keeps the seven CheckBox views, one per day,
 * passed in by the subclass, and binds no variable.
 */
package com.ut.module_lock.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of layout_choose_week: one box a weekday, Monday first.
 */
public abstract class LayoutChooseWeekBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkFri;

  @NonNull
  public final CheckBox checkMon;

  @NonNull
  public final CheckBox checkSat;

  @NonNull
  public final CheckBox checkSun;

  @NonNull
  public final CheckBox checkThu;

  @NonNull
  public final CheckBox checkTue;

  @NonNull
  public final CheckBox checkWed;

  /**
   * The parameters come in alphabetical order of field name, Friday first, rather than in week
   * order; the subclass maps each one to its slot.
   */
  protected LayoutChooseWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkFri, CheckBox checkMon, CheckBox checkSat, CheckBox checkSun, CheckBox checkThu, CheckBox checkTue, CheckBox checkWed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkFri = checkFri;
    this.checkMon = checkMon;
    this.checkSat = checkSat;
    this.checkSun = checkSun;
    this.checkThu = checkThu;
    this.checkTue = checkTue;
    this.checkWed = checkWed;
  }
}
