/*
 * Keeps settings in the private "app_pref" SharedPreferences, and each write is applied at once.
 * The control apps live under "app_controls" as one comma-joined string, which every list
 * operation reads, edits and writes back whole.
 */
package com.solravex.inoty.os12.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's settings; the control apps are one comma-joined string of package names.
 */
public class AppPref {
    private final SharedPreferences pref;

    private AppPref(Context context) {
        pref = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    /**
     * Each call wraps the same named preferences in a new object, so all instances share the
     * stored values.
     */
    public static AppPref getPref(Context context) {
        return new AppPref(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return pref.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    // A new list: changing it does not change what is stored.
    public ArrayList<String> getAppControls() {
        // An unset or empty string splits to an empty list, not a list with one blank entry.
        return new ArrayList<>(Arrays.asList(TextUtils.split(pref.getString("app_controls", ""), ",")));
    }

    public void addApp(String package_name) {
        ArrayList<String> list = getAppControls();
        // Nothing checks for duplicates, so adding a package twice stores it twice.
        list.add(package_name);
        putString("app_controls", TextUtils.join(",", list));
    }

    /**
     * The position indexes the stored order. One outside it throws IndexOutOfBoundsException
     * before anything is written.
     */
    public void remove(int position) {
        ArrayList<String> list = getAppControls();
        list.remove(position);
        putString("app_controls", TextUtils.join(",", list));
    }
}
