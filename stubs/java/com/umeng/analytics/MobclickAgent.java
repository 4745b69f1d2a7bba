/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), written for this app: the real 7.x jar
 * needs the Umeng common SDK, which fails to load under Robolectric. Only the members the app calls;
 * page and session events are kept in memory (the pages currently open) and sent nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_DUM_NORMAL
    }

    private static boolean activityDurationTrack = true;
    private static EScenarioType scenarioType;
    private static final List<String> openPages = new ArrayList<String>();
    private static int resumedSessions;

    public static void openActivityDurationTrack(boolean enabled) {
        activityDurationTrack = enabled;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static synchronized void onPageStart(String page) {
        openPages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static synchronized void onResume(Context context) {
        resumedSessions++;
    }

    public static synchronized void onPause(Context context) {
        resumedSessions--;
    }

}
