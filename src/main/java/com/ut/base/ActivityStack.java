/*
 * Keeps one process-wide stack of BaseActivity instances, newest last, so other code can read the
 * top page and close pages one at a time, by class, or all but one. getInstance creates both the
 * instance and the shared stack on its first call, so it must run before any other method. push
 * keeps one entry per concrete class by dropping an older entry of the same class and appending
 * the new one. The finishing methods call Activity.finish and drop the entries, except finishTop,
 * which finishes without removing.
 */
package com.ut.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 作为页面管理类..
 */

public class ActivityStack {

    private static ActivityStack instance;

    private static Stack<BaseActivity> activities;


    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            activities = new Stack<>();
        }
        return instance;
    }

    /**
     * 页面进栈
     */
    public void push(BaseActivity activity) {
        boolean hasSameActivity = false;

        BaseActivity act = null;
        // Scans from the bottom and stops at the first entry whose runtime class equals the new
        // one's; subclasses do not count as the same class.
        for (Iterator itr = activities.iterator(); itr.hasNext(); ) {
            act = (BaseActivity) itr.next();
            if (act != null && act.getClass().equals(activity.getClass())) {
                hasSameActivity = true;
                break;
            }
        }
        if (hasSameActivity) {
            // Removing and then appending moves the page to the top: with stack [A, B, C] and a
            // new A, the result is [B, C, newA].
            activities.remove(act);
            activities.add(activity);
        } else {
            activities.add(activity);
        }
    }

    /**
     * 获取栈顶页面
     * return 如果栈中无Activity则返回null .
     */
    public BaseActivity peek() {
        if (!activities.empty()) {
            return activities.lastElement();
        }
        return null;
    }

    /**
     * 结束栈顶的Activity
     */
    public void finishTop() {
        // lastElement throws NoSuchElementException on an empty stack, and the finished page stays
        // in the stack.
        Activity activity = activities.lastElement();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 结束指定Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        Stack<Activity> tempStack = new Stack<>();
        // Iterates over a copy because finishActivity removes from the shared stack, which would
        // break iteration over the live collection.
        tempStack.addAll(activities);
        for (Activity activity : tempStack) {
            if (activity != null && activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
        tempStack.clear();
    }


    /**
     * 仅保留传入类的Activity
     */
    public void keepOnlyClass(Class<?> cls) {
        if (activities == null) {
            return;
        }
        BaseActivity baseActivity = null;
        Stack<BaseActivity> tempStack = new Stack<>();
        tempStack.addAll(activities);
        for (BaseActivity activity : tempStack) {
            if (activity == null) {
                continue;
            }
            // When several pages share the class, the last one found, nearest the top, is the one
            // kept.
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            } else {
                baseActivity = activity;
            }
        }
        tempStack.clear();
        activities.clear();
        activities.add(baseActivity);
    }


    /**
     * 仅保留指定简单类名
     */
    public void keepOnlySimpleName(String simpleName) {
        if (activities == null) {
            return;
        }
        BaseActivity baseActivity = null;
        Stack<BaseActivity> tempStack = new Stack<>();
        tempStack.addAll(activities);
        for (BaseActivity activity : tempStack) {
            if (activity == null) {
                continue;
            }
            // Matches on the simple name only, ignoring the package.
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                finishActivity(activity);
            } else {
                baseActivity = activity;
            }
        }
        tempStack.clear();
        activities.clear();
        activities.add(baseActivity);
    }
}
