/*
 * Keeps one process-wide Stack of activities, created on the first getInstance call and reached
 * only through it. The finish methods call finish() on the stored activities and drop them from
 * the stack at once, so the stack already reflects what is closing before each onDestroy runs.
 */
package com.jalvedex.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, in start order: BaseActivity adds each one in onCreate and removes it in
 * onDestroy, so screens can close other screens or the whole app.
 */
public class AppActivityStack {
    private static AppActivityStack instance;
    /**
     * Stack is a Vector, so the same activity added twice is held twice, and remove drops only its
     * first copy.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppActivityStack getInstance() {
        if (instance == null) {
            instance = new AppActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Walks a copy because removing from the Stack while iterating it would throw
        // ConcurrentModificationException. The class must match exactly, so subclasses of cls stay
        // open.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void finishAll(Context context) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * exitApp and appExit both only call finishAll.
     */
    public void exitApp(Context context) {
        finishAll(context);
    }

    public void appExit(Context context) {
        finishAll(context);
    }
}
