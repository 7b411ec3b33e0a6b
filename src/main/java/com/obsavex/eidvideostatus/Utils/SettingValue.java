/*
 * Wraps the app's SharedPreferences file in a lazily created singleton with typed save and get
 * overloads. getInstance must run first, because it alone sets the static preferences and editor
 * that every other method uses. loadSettingValue then copies the stored values into the static
 * fields.
 */
package com.obsavex.eidvideostatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingValue {

    /**
     * Same file name as UtilsFile.SettingsSharedName, so both classes read and write one preference
     * file.
     */
    public static final String SettingsSharedName = "VIDEOSTATUS";
    static SettingValue instance;
    public static android.content.SharedPreferences settingsPreferences;
    public static android.content.SharedPreferences.Editor settingsEditor;

    static Context userContext;
    public static Boolean RegistrationStatus;
    public static String str_currDate = "currDate";
    public static String str_RegistrationStatus = "RegistrationStatus";
    public static String str_RateusCount = "RateusCount";
    public static String str_isRateus = "isRateus";
    public static String str_first = "first";
    public static String str_tokan = "tokan";
    public static String str_fcmToken = "fcmToken";
    /**
     * Each save calls commit(), which writes to disk synchronously on the calling thread before
     * returning.
     */
    public void saveSetting(String Key, String Data) {
        settingsEditor.putString(Key, Data);
        settingsEditor.commit();
    }
    public void saveSetting(String Key, Boolean Data) {
        settingsEditor.putBoolean(Key, Data);
        settingsEditor.commit();
    }

    public void saveSetting(String Key, int Data) {
        settingsEditor.putInt(Key, Data);
        settingsEditor.commit();
    }

    /**
     * Unlike the other getters this one is static, but it still needs getInstance to have set
     * settingsPreferences.
     */
    public static String getSetting(String Key, String defaultValue) {
        return settingsPreferences.getString(Key, defaultValue);
    }

    public boolean getSetting(String Key, boolean defaultData) {
        return settingsPreferences.getBoolean(Key, defaultData);
    }
    public int getSetting(String Key, int defaultData) {
        return settingsPreferences.getInt(Key, defaultData);
    }

    public void loadSettingValue() {

        // Keys that are absent yield the defaults given here: false, 0 or an empty string.
        RegistrationStatus = getSetting(str_RegistrationStatus, false);
        RateusCount = getSetting(str_RateusCount, 0);
        isRateus = getSetting(str_isRateus, false);
        fcmToken = getSetting(str_fcmToken, "");
        first = getSetting(str_first, 0);

    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static SettingValue getInstance(Context usContext) {
        if (instance == null) {
            userContext = usContext;
            settingsPreferences = userContext.getSharedPreferences(SettingsSharedName, Context.MODE_PRIVATE);

            settingsEditor = settingsPreferences.edit();
            instance = new SettingValue();
        }
        return instance;
    }

    public static int RateusCount;
    public static Boolean isRateus;
    public static int first;
    public static String fcmToken;
    public static String tokan;

    public static String currDate;
}
