package au.com.eldeza.android;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tells which system ROM the device runs, for StatusBarHelper: 1 MIUI, 2 Flyme, 3 any other
 * ROM on API 23 or later, 0 otherwise.
 */
public class RomUtils {

    public static int getRomType() {
        if (!getProperty("ro.miui.ui.version.name").isEmpty()) return 1;
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) return 2;
        return Build.VERSION.SDK_INT >= 23 ? 3 : 0;
    }

    /** "V12" gives 12; an unknown version gives 0. */
    public static int getMiuiVersion() {
        return firstNumber(getProperty("ro.miui.ui.version.name"));
    }

    /** The first number in the display id, e.g. "Flyme 8.1.5.0A" gives 8. */
    public static int getFlymeVersion() {
        return firstNumber(Build.DISPLAY);
    }

    private static int firstNumber(String s) {
        String digits = s == null ? "" : s.replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
