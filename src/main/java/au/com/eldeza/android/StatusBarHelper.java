/*
 * Sets status bar layout and light-icon flags on an activity window, with the path chosen by
 * RomUtils.getRomType(). Type 3, and type 1 with version 7 or later, go straight to
 * applyStatusBarFlags. Type 1 below 7 and type 2 first apply applyLegacyStatusBarFlags, then set a
 * window flag by reflection, and fall back to applyStatusBarFlags if that fails. Any other type
 * leaves the window unchanged.
 */
package au.com.eldeza.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarHelper {

    /**
     * With apiCompat on SDK 21 and up, polite and fullscreen both true keep the layout stable,
     * both false or fullscreen alone extend the layout under the status bar, and polite alone
     * returns with no change. Dark adds the light-status-bar flag only from SDK 23, where that
     * flag exists. Without apiCompat only the light flag or zero is set, which clears every other
     * visibility flag.
     */
    @TargetApi(11)
    private static void applyStatusBarFlags(Activity activity, boolean polite, boolean fullscreen,
                                            boolean apiCompat, boolean dark) {
        // Any exception is ignored, so a failure leaves the window as it was.
        try {
            if (apiCompat) {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= 21) {
                    if (polite && fullscreen) {
                        if (dark && Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } else if (!polite && !fullscreen) {
                        if (dark && Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } else {
                        // Here exactly one of polite and fullscreen is true. The polite-only case
                        // returns, and the fullscreen-only case gets the full-screen layout.
                        if (polite || !fullscreen) {
                            return;
                        }
                        if (dark && Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                }
            } else {
                View decorView = activity.getWindow().getDecorView();
                if (dark && Build.VERSION.SDK_INT >= 23) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(0);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The parameters map in order onto polite, fullscreen, apiCompat and dark of
     * applyStatusBarFlags. The booleans the reflective helpers return are dropped.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean proper, boolean fitsSystemWindows,
                                            boolean windowRequestFeature, boolean discipline) {
        switch (RomUtils.getRomType()) {
            case 1:
                // Both branches break, so case 1 never falls into case 2.
                if (RomUtils.getMiuiVersion() >= 7) {
                    applyStatusBarFlags(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
                    break;
                } else {
                    setMiuiStatusBarDark(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
                    break;
                }
            case 2:
                setMeizuStatusBarDark(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
                break;
            case 3:
                applyStatusBarFlags(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
                break;
        }
    }

    private static boolean setMiuiStatusBarDark(Activity activity, boolean proper, boolean fitsSystemWindows,
                                                boolean windowRequestFeature, boolean discipline) {
        // The legacy layout flags are set first, and the reflective flag is then set as well. The
        // fallback below replaces the legacy flags, because setSystemUiVisibility overwrites the
        // whole set.
        applyLegacyStatusBarFlags(activity, proper, fitsSystemWindows);
        Class<? extends Window> windowClass = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // getInt ignores its argument when the field is static, so passing the class object
            // here still reads the value.
            int extraFlagField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // Dark passes the flag as the first argument, and otherwise 0; the second argument is
            // always the flag.
            windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), discipline ? extraFlagField : 0, extraFlagField);
            return true;
        } catch (Exception e) {
            applyStatusBarFlags(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
            return false;
        }
    }

    private static boolean setMeizuStatusBarDark(Activity activity, boolean proper, boolean fitsSystemWindows,
                                                 boolean windowRequestFeature, boolean discipline) {
        boolean result;
        // A null activity returns false without touching any window.
        if (activity != null) {
            applyLegacyStatusBarFlags(activity, proper, fitsSystemWindows);
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkIconField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                int value = darkIconField.getInt(null);
                int first = meizuFlagsField.getInt(lp);
                // value ^ -1 equals ~value, so a false dark clears only that bit: with first
                // 0b0110 and value 0b0100 the result is 0b0010. A true dark ORs the bit in.
                meizuFlagsField.setInt(lp, discipline ? first | value : (value ^ -1) & first);
                // setAttributes passes the changed layout params back to the window.
                activity.getWindow().setAttributes(lp);
                result = true;
                try {
                    // On success, a RomUtils version of 7 or later also gets the standard flags,
                    // and they are applied anyway if the version lookup throws. In both cases
                    // result stays true.
                    if (RomUtils.getFlymeVersion() >= 7) {
                        applyStatusBarFlags(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
                    }
                } catch (Exception e) {
                    applyStatusBarFlags(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
                }
            } catch (Exception e) {
                result = false;
                applyStatusBarFlags(activity, proper, fitsSystemWindows, windowRequestFeature, discipline);
            }
        } else {
            result = false;
        }
        return result;
    }

    private static void applyLegacyStatusBarFlags(Activity activity, boolean proper, boolean fitsSystemWindows) {
        // Below SDK 16 nothing happens. Proper and fitsSystemWindows both true keep a stable
        // layout, and proper false gives the full-screen layout whatever fitsSystemWindows is.
        // Proper true with fitsSystemWindows false changes nothing.
        if (Build.VERSION.SDK_INT >= 16) {
            if (proper && fitsSystemWindows) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (!proper && !fitsSystemWindows) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else if (!proper && fitsSystemWindows) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }
}
