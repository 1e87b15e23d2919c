package com.ut.module_lock;

/**
 * Binding variable ids of this module. They are the app's ids, as the app's mapper
 * (com.ut.cloudlock.DataBinderMapperImpl) numbers them: alphabetical from 1, _all = 0. Names
 * that its table lacks follow it, alphabetical from 41.
 */
public class BR {
  /**
   * Notifying _all refreshes every bound variable of a binding at once.
   */
  public static final int _all = 0;
  /**
   * Each value must equal the app mapper's number for the name, or setVariable on a binding
   * reaches another variable.
   */
  public static final int black = 3;
  public static final int help = 9;
  public static final int industryLockMsg = 12;
  public static final int innerKeyPage = 13;
  public static final int keyItem = 15;
  public static final int lockGroup = 17;
  public static final int lockKey = 19;
  public static final int presenter = 31;
  public static final int pwdRecord = 32;
  public static final int title = 33;
  public static final int user = 36;
  public static final int viewModel = 38;
  /**
   * From here on are the names missing from the app's table; they must not reuse any id above.
   */
  public static final int enabled = 42;
  public static final int gradeLockType = 43;
  public static final int gradeTime = 44;
  public static final int handler = 45;
  public static final int item = 47;
  public static final int keyType = 49;
  public static final int listHandler = 59;
  public static final int lockMsg = 51;
  public static final int mode = 54;
  public static final int record = 56;
  public static final int guidePosition = 57;
  public static final int progress = 58;
}
