/*
 * Returns the default display's width in physical pixels, not dp, via the WindowManager system
 * service and a DisplayMetrics filled in place.
 */
package com.free.antivirus2017forandroid.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
    //==================================================================================================================
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The value follows the current orientation, so it changes after rotation.
        return outMetrics.widthPixels;
    }
}
