package com.ut.module_msg;

/**
 * The binding variable ids of this module (its BR under another name): the app-wide ids, as the
 * app's mapper numbers them.
 */
public class MsgTypes {
  /** The variable applyMessage, of the key application screens. */
  public static final int applyType = 2;
}
