package com.ut.module_mine;

/**
 * Binding variable ids of this module. They are the app's ids, as the app's mapper
 * (com.ut.cloudlock.DataBinderMapperImpl) numbers them: alphabetical from 1, _all = 0. Names
 * that its table lacks follow it, from 41 (one app-wide number each).
 */
public class BR {
  /**
   * 0 is data binding's id for "every property changed".
   */
  public static final int _all = 0;
  public static final int lockGroup = 17;
  public static final int lockKey = 19;
  public static final int lockUser = 24;
  public static final int user = 36;
  public static final int viewModel = 38;
  /**
   * These names are not in the app mapper's table, so they are numbered from 41 on. Each number
   * must stay unique across the app, or setVariable would match the wrong variable.
   */
  public static final int amount = 41;
  public static final int iotCard = 46;
  public static final int keyEntry = 48;
  public static final int listener = 50;
  public static final int lockUserItem = 52;
  public static final int cardStatus = 60;
  public static final int cardInfo = 61;
  public static final int tipType = 62;
}
