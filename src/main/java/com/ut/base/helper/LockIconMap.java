package com.ut.base.helper;

import com.ut.module_lock.icons.LockIcons;

import java.util.Map;

/**
 * The icon of each lock type in lists: the lock module's list icons.
 */
public class LockIconMap {
    /**
     * The same map object, not a copy: a change through either name shows in both.
     */
    public static Map<Integer, Integer> lockIconMap = LockIcons.listIcons;
}
