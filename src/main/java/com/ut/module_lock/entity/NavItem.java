package com.ut.module_lock.entity;

/**
 * One item of the lock detail's feature grid: its title, icon and what a tap on it does.
 */
public class NavItem {

    public interface Action {
        void invoke();
    }

    public final String title;
    public final int iconRes;
    public final Action action;

    /**
     * The fields are final, so a different title, icon or action needs a new item.
     */
    public NavItem(String title, int iconRes, Action action) {
        this.title = title;
        this.iconRes = iconRes;
        this.action = action;
    }
}
