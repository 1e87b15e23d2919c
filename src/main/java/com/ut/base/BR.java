package com.ut.base;

/**
 * Binding variable ids of this module. They are the app's ids, as the app's mapper
 * (com.ut.cloudlock.DataBinderMapperImpl) numbers them: alphabetical from 1, _all = 0. Names
 * that its table lacks follow it, alphabetical from 41.
 */
public class BR {
  public static final int _all = 0;
  /**
   * Each value must equal the app mapper's id for that name, or a binding sets the wrong variable.
   */
  public static final int title = 33;
  public static final int handler = 45;
  public static final int message = 53;
  public static final int params = 55;
}
