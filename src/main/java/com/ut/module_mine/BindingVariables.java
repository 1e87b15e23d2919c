package com.ut.module_mine;

/** The binding variable ids under the names that some screens and bindings of this module use. */
public class BindingVariables {
  /**
   * Each is BR's own number rather than a new one, so a binding's setVariable accepts either name.
   */
  public static final int _all = BR._all;
  public static final int amount = BR.amount;
  /** item_key's variable, which ItemKeyBindingImpl names keyEntry. */
  public static final int key = BR.keyEntry;
  public static final int lockGroup = BR.lockGroup;
  public static final int lockUser = BR.lockUser;
  public static final int lockUserItem = BR.lockUserItem;
  public static final int viewModel = BR.viewModel;
}
