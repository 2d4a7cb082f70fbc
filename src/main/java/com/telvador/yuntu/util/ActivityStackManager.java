package com.telvador.yuntu.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：每个界面创建时入栈，退出程序或登录失效时一次关闭全部界面。
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 入栈。已关闭的界面在此时移出，栈里只留还开着的界面。
     */
    public void push(Activity activity) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing() || activityStack.get(i).isDestroyed()) {
                activityStack.remove(i);
            }
        }
        activityStack.push(activity);
    }

    /**
     * 关闭栈中所有界面并清空栈。
     */
    public void finishAll() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
