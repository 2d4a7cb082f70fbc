package com.telvador.yuntu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，所有键存在同一个文件里。
 * 不带默认值的读取：String 为 null，int 和 long 为 -1，boolean 为 false。
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "yuntu";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, -1);
    }

    public static boolean putLong(Context context, String key, long value) {
        return getPreferences(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * 清除所有键（退出登录、登录失效时用）。
     */
    public static boolean clear(Context context) {
        return getPreferences(context).edit().clear().commit();
    }
}
