/*
 * Keeps a process-wide stack of activities, pushed by addActivity and removed by finishActivity,
 * so other code can find the top activity, close activities by class or all at once, and tell
 * whether the main screen is still present. The stack is static and created lazily on the first
 * add, and every reader treats a null stack as empty. Which activity counts as current depends
 * only on the order of add calls, since the last one added is the top.
 */
package com.welrelin.banban.base;

import android.app.Activity;
import android.content.Context;

import com.welrelin.banban.activity.MainActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // 移除已销毁或不属于当前应用实例的Activity（应用重新创建后遗留的）
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity a = iterator.next();
            // Prunes entries that are destroyed or belong to a different Application object than
            // the new activity, so leftovers from an earlier application instance no longer count
            // as current or as a present main screen.
            if (a.isDestroyed() || a.getApplication() != activity.getApplication()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束指定的Activity并从堆栈中移除
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Stack.remove drops the first entry equal to the argument; if none matches, the
                // stack is left unchanged and the finish check below still runs.
                activityStack.remove(activity);
            }
            // onDestroy 中调用时已销毁，不再 finish（配置变更重建时会误关新的实例）
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // 先复制一份，finishActivity 会修改堆栈
        Stack<Activity> activities = new Stack<Activity>();
        activities.addAll(activityStack);
        for (Activity activity : activities) {
            // The class must match exactly, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        Stack<Activity> activities = new Stack<Activity>();
        activities.addAll(activityStack);
        // The stack is emptied before the finish calls, so anything reading it while these
        // activities finish already sees it empty.
        activityStack.clear();
        for (Activity activity : activities) {
            // Activities already finishing are skipped; unlike finishActivity, destroyed ones are
            // not checked here.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 返回时是否需要先回到主页：堆栈中没有主页（如从推送直接打开的页面）
     */
    public boolean getStackToMain(Activity activity) {
        // For any non-main activity, the answer is true unless a non-finishing MainActivity is on
        // the stack. For example, a stack holding only [PageA] gives true, and a null or empty
        // stack also gives true.
        if (activity instanceof MainActivity) {
            return false;
        }
        if (activityStack != null) {
            for (Activity a : activityStack) {
                if (a instanceof MainActivity && !a.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 指定类的Activity是否在栈顶（当前显示）
     */
    public boolean isActivityTop(Context context, Class<?> cls) {
        Activity activity = currentActivity();
        // Only the top entry is examined, and it must be of exactly class cls and not finishing;
        // an empty stack gives false.
        return activity != null && !activity.isFinishing() && activity.getClass().equals(cls);
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            // finish only requests closing, so killing the process right after means the
            // activities' later lifecycle callbacks are not guaranteed to run.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
