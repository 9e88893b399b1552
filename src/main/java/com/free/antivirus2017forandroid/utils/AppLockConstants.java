/*
 * Preference key names for app-lock settings; PinLockDialog reads patternVibration to decide
 * whether keypresses vibrate.
 */
package com.free.antivirus2017forandroid.utils;

public class AppLockConstants {
    public static String lockTime = "lock_time";
    public static String patternVisible = "pattern_visible";
    public static String patternVibration = "pattern_vibration";
    public static String quickAccess = "quick_access";
}
