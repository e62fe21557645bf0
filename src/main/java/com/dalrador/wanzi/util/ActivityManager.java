/*
 * Registry of live activities keyed by simple class name (the text after the last dot), held by
 * one lazily created instance. Callers add activities, and the finish methods finish them and drop
 * their entries. A second map flags registered activities whose data changed, and isDataChanged
 * clears a flag as it reads it. Because the key is the simple name, a second activity with the
 * same simple name replaces the first. Both maps are plain HashMaps with no locking.
 */
package com.dalrador.wanzi.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity 管理器
 */
public class ActivityManager {
    /**
     * Simple class name to activity; filled by add and emptied by the finish methods.
     */
    private HashMap<String, Activity> mMap;
    /**
     * Activities flagged by setNotifyDataChangedActivity, removed again by isDataChanged.
     */
    private HashMap<String, Activity> mNotifyMap;

    /**
     * Holder class: sActivityManager is created when getInstance first touches ClassInstance, and
     * class initialisation runs only once.
     */
    static class ClassInstance {
        static ActivityManager sActivityManager = new ActivityManager();
    }

    private ActivityManager() {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        if (mNotifyMap == null) {
            mNotifyMap = new HashMap<>();
        }
    }

    public static ActivityManager getInstance() {
        return ClassInstance.sActivityManager;
    }

    /**
     * 获取 Activity 列表
     */
    public ArrayList<Activity> getActivityList() {
        ArrayList<Activity> list = new ArrayList<>();
        // Order follows HashMap iteration, not the order activities were added.
        for (String key : mMap.keySet()) {
            list.add(mMap.get(key));
        }
        return list;
    }

    public void add(Activity act) {
        // The key comes from getStringName, e.g. a local class name "ui.main.MainActivity" is
        // stored as "MainActivity".
        mMap.put(getStringName(act), act);
    }


    public void finishActivity(String clsName) {
        if (mMap.containsKey(clsName)) {
            mMap.get(clsName).finish();
            mMap.remove(clsName);
        }
    }


    /**
     * Reduces the class name to its last segment, e.g. com.x.ReadActivity to ReadActivity, so it
     * matches the key add used.
     */
    public void finishActivity(Class clazz) {
        String[] name = clazz.getName().split("\\.");
        if (name.length > 0) {
            finishActivity(name[name.length - 1]);
        }
    }


    public void finishAllActivity() {
        // Null entries are skipped, but the whole map is cleared afterwards either way.
        for (String key : mMap.keySet()) {
            Activity act = mMap.get(key);
            if (act != null) {
                act.finish();
            }
        }
        mMap.clear();
    }


    public boolean whetherHasActivity(Class clazz) {
        String[] name = clazz.getName().split("\\.");
        if (name.length > 0) {
            String cls = name[name.length - 1];
            return mMap.containsKey(cls);
        }
        return false;
    }

    /**
     * Copies every entry into a new map and removes each finished one, so only the entry keyed
     * clsName (plus any null entries) survives; mMap is then refilled from that copy.
     */
    public void finishAllOtherActivity(String clsName) {
        HashMap<String, Activity> map = new HashMap<>();
        for (String key : mMap.keySet()) {
            Activity act = mMap.get(key);
            map.put(key, act);
            if (act != null && !key.equals(clsName)) {
                act.finish();
                map.remove(getStringName(act));
            }
        }
        mMap.clear();
        mMap.putAll(map);
    }

    public String getStringName(Activity act) {
        String clsName = act.getLocalClassName();
        String[] clsPart = clsName.split("\\.");
        if (clsPart.length > 0) {
            clsName = clsPart[clsPart.length - 1];
        }
        return clsName;
    }

    public Activity getActivity(Class cls) {
        String name = getClassName(cls);
        return mMap.get(name);
    }

    private String getClassName(Class clazz) {
        String[] cls = clazz.getName().split("\\.");
        if (cls.length > 0) {
            return cls[cls.length - 1];
        }
        return null;
    }

    /**
     * 通知数据设置发生变化的页面
     */
    public void setNotifyDataChangedActivity(String clsName) {
        // Only a currently registered activity can be flagged; an unknown name is ignored.
        if (mMap.containsKey(clsName)) {
            mNotifyMap.put(clsName, mMap.get(clsName));
        }
    }


    public void setNotifyDataChangedActivity(Class clazz) {
        String[] name = clazz.getName().split("\\.");
        if (name.length > 0) {
            setNotifyDataChangedActivity(name[name.length - 1]);
        }
    }

    /**
     * 判断传入类是否通知过数据变化
     */
    public boolean isDataChanged(String clsName) {
        // Reading consumes the flag: the first call after flagging returns true, later calls false
        // until the activity is flagged again.
        boolean isChanged = mNotifyMap.containsKey(clsName);
        if (isChanged) {
            mNotifyMap.remove(clsName);
        }
        return isChanged;
    }

}
