/*
 * Returns the current DisplayMetrics; TakePhoteActivity reads the screen width in pixels from it.
 */
package com.solvador.cdl.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CameraUtils {
    public static DisplayMetrics getScreenWH(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
